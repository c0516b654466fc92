/*
 * Base question screen that keeps a list of questions and a map of per-question statistics keyed
 * by question id. It also keeps the bottom bar for comments, notes and favourites in step with the
 * question shown in the ViewPager. Bar clicks act on questions.get(viewPager.getCurrentItem()):
 * notes and favourites are written to the local ExamDatabase and the in-memory entity first and
 * then sent through PracticePresenter, while comments go only through the presenter and are
 * counted when showCommentResult comes back. showQuestionMap folds locally counted attempts into
 * statistics from the server and then replaces examMap. Leaving by back press or the left button
 * goes through exitWithResult, which uses examType to decide whether to return anything to the
 * caller and what.
 */
package com.lorvono.ydcharter.question_exam;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.QuestionMap;
import com.lorvono.ydcharter.entitys.SubmitPaperEntity;

import app.database.exam.ExamDatabase;
import app.dialog.AnswerCardDialog;
import app.dialog.CommentDialog;
import app.dialog.DialogController;
import app.dialog.ExamStatisticsDialog;
import app.practice.PracticeContract;
import app.practice.PracticePresenter;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the PracticeContract.View2 and AnswerCardDialog.AnswerCardListener methods, only
 * showCommentResult and showQuestionMap have bodies here; the rest are empty.
 */
public class BaseQuestionActivity extends BaseActivity<PracticePresenter> implements PracticeContract.View2, AnswerCardDialog.AnswerCardListener {
    //夜间模式
    public boolean nightMode = false;
    //是否为第一次做题
    public boolean firstExam = false;
    //是否加载过试卷试题数据
    public boolean paperLoaded = false;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public RelativeLayout rightLayout;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.currentNumber)
    public TextView currentNumber;
    @BindView(R.id.allNumber)
    public TextView allNumber;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.submit)
    public Button submit;
    @BindView(R.id.all_comment_number)
    public TextView allCommentNumber;
    @BindView(R.id.note_image)
    public ImageView noteImage;
    @BindView(R.id.note_text)
    public TextView noteText;
    @BindView(R.id.note_layout)
    public LinearLayout noteLayout;
    @BindView(R.id.collect_image)
    public ImageView collectImage;
    @BindView(R.id.collect_text)
    public TextView collectText;
    @BindView(R.id.collect_layout)
    public LinearLayout collectLayout;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    /**
     * Read from the intent extra "examType" in initView; values 30, 31 and 32 add formId and
     * formInfoId to favourite and note requests, and exitWithResult uses it to choose what to
     * return.
     */
    public int examType;
    //全部试题
    public List<QuestionEntity> questions;
    /**
     * Same instance that getPresenter returns; every server call in this class goes through this
     * reference.
     */
    public PracticePresenter practicePresenter;
    public String examTitle;
    /**
     * Together with formInfoId, only sent with favourite and note requests when examType is 30, 31
     * or 32, and exposed through getFormId and getFormInfoId.
     */
    public String formId;
    public String formInfoId;
    //试题统计数据
    public Map<Long, ExamEntity> examMap;
    public ExamStatisticsDialog statisticsDialog;
    public CommentDialog commentDialog;
    public CommentDialog noteDialog;
    public Bundle extras;
    /**
     * setQuestionContentListener skips registration while this list is null, so it must be
     * assigned before any listener can be added; showCommentResult calls onCommentAdded on each
     * entry.
     */
    public List<QuestionContentListener> questionContentListeners;
    public List<PaperContentListener> paperContentListeners;
    //最近一次发表评论的试题id
    private Long commentQuestionId;

    @Override
    public int getLayoutId() {
        // Defaults to false when "isNight" was never stored; the same flag also picks the
        // comment-count background colour in initView.
        nightMode = (Boolean) SpUtils.get(this, "isNight", false);
        if (nightMode) {
            setTheme(R.style.NightTheme);
        }
        return R.layout.activity_begin_question;
    }

    @Override
    public PracticePresenter getPresenter() {
        practicePresenter = new PracticePresenter();
        practicePresenter.attachView(this);
        return practicePresenter;
    }

    @Override
    public void initView() {
        // examMap starts empty, so getExamEntity returns null until statistics arrive, and
        // showQuestionMap can read local entries from it without a null check.
        examMap = new HashMap<>();
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.mipmap.test_scantron);

        // The background must be a GradientDrawable or this cast throws; a stroke width of 0
        // removes its border so only the fill colour shows.
        GradientDrawable bgShape = (GradientDrawable) allCommentNumber.getBackground();
        bgShape.setStroke(0, 0);
        if (nightMode) {
            bgShape.setColor(getResources().getColor(R.color.color_232226));
        } else {
            bgShape.setColor(getResources().getColor(R.color.color_f0f5f7));
        }
        extras = getIntent().getExtras();
        // With no extras the exit dialog is shown and the method returns before examType and
        // firstExam are read, leaving them at 0 and false.
        if (extras == null) {
            showExitDialog("暂无试题");
            return;
        }
        examType = extras.getInt("examType");
        // Defaults to true when no "firstExam" value was stored.
        firstExam = (boolean) SpUtils.get(this, "firstExam", true);
    }

    @Override
    public void initData() {
        // Every view registered here sends its clicks to onClick, which switches on the view id.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        allCommentNumber.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * 更新收藏
     *
     * @param entity     数据库实体类
     * @param id         试题id
     * @param isFavorite 是否收藏
     */
    public void updateFavorite(QuestionEntity entity, long id, boolean isFavorite) {
        // The request map carries userId and questionId, plus the form ids for examType 30 to 32;
        // the presenter is told which way to toggle through isFavorite.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", userId);
        requestMap.put("questionId", id);
        if (examType == 30 || examType == 32 || examType == 31) {
            requestMap.put("formId", formId);
            requestMap.put("formInfoId", formInfoId);
        }
        // The local row and the in-memory entity change before the server request, so the icon
        // flips at once; nothing here waits for the presenter's result. The 1 or 0 stored is the
        // same value getIsFavorite is compared against in updateCollectAndNoteState and onClick.
        ExamDatabase.getInstance().executeSql("update question set is_favorite= " + (isFavorite ? 1 : 0) + " where id=" + id);
        if (isFavorite) {
            entity.setIsFavorite(1);
            collectImage.setBackgroundResource(R.mipmap.test_collection_s);
            collectText.setTextColor(getResources().getColor(R.color.color_main));
        } else {
            entity.setIsFavorite(0);
            collectImage.setBackgroundResource(R.mipmap.test_collection);
            collectText.setTextColor(getResources().getColor(R.color.color_9b));
        }
        practicePresenter.toggleFavorite(requestMap, isFavorite);
    }

    /**
     * Returns null when examMap has no statistics for the id, for example while examMap is still
     * the empty map created in initView.
     */
    public ExamEntity getExamEntity(Long id) {
        return examMap.get(id);
    }

    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void showExamList(List<ExamEntity> items) {

    }

    @Override
    public void showCommentResult(CommentEntity commentEntity) {
        // The comment count is raised by one locally instead of being reloaded. The count of the
        // question the comment was posted on is raised only when examMap holds an entry for it.
        ExamEntity ee = commentQuestionId == null ? null : examMap.get(commentQuestionId);
        if (ee != null) {
            ee.setCommentNum(ee.getCommentNum() + 1);
        }
        // The comment dialog is closed only here, after the presenter reports the posted comment,
        // and then each registered question listener is told of it.
        if (commentDialog != null) {
            commentDialog.cancel();
        }
        if (questionContentListeners != null && questionContentListeners.size() > 0) {
            for (QuestionContentListener listener : questionContentListeners) {
                listener.onCommentAdded();
            }
        }
    }

    @Override
    public void showSubmitPaperResult(SubmitPaperEntity items) {
    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onSubmitFinished() {

    }

    @Override
    public void onSubmitClick() {

    }

    @Override
    public void showQuestionMap(Map<Long, ExamEntity> items) {
        // paperLoaded becomes true even when items is null or empty; in that case examMap is left
        // as it was.
        paperLoaded = true;
        if (items != null && items.size() > 0) {
            for (Map.Entry<Long, ExamEntity> item : items.entrySet()) {
                ExamEntity server = item.getValue();
                ExamEntity local = examMap.get(item.getKey());
                if (local != null) {
                    // Only the user's own local attempts are carried over. A local entry with
                    // personDoNum 2 and personErrorNum 1 turns server counts doNum 10, personDoNum
                    // 3, errorNum 4 and personErrorNum 0 into 12, 5, 5 and 1. Error counts are
                    // added only when the attempt count is above 0.
                    int myCount = local.getPersonDoNum();
                    if (myCount > 0) {
                        server.setDoNum(server.getDoNum() + myCount);
                        server.setPersonDoNum(server.getPersonDoNum() + myCount);
                        int myError = local.getPersonErrorNum();
                        if (myError > 0) {
                            server.setErrorNum(server.getErrorNum() + myError);
                            server.setPersonErrorNum(server.getPersonErrorNum() + myError);
                        }

                    }
                }
            }
            // The server map replaces examMap, so local entries whose ids are absent from items
            // are dropped.
            examMap = items;
        }
    }

    public String getFormId() {
        return formId;
    }

    public String getFormInfoId() {
        return formInfoId;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }


    /**
     * position must be a valid index into questions; a null or empty list leaves the icons
     * unchanged.
     */
    public void updateCollectAndNoteState(int position) {
        if (questions != null && questions.size() > 0) {
            QuestionEntity ee = questions.get(position);
            if (ee != null) {
                //更新收藏和笔记状态
                if (ee.getIsFavorite() == 1) {
                    collectImage.setBackgroundResource(R.mipmap.test_collection_s);
                    collectText.setTextColor(getResources().getColor(R.color.color_main));
                } else {
                    collectImage.setBackgroundResource(R.mipmap.test_collection);
                    collectText.setTextColor(getResources().getColor(R.color.color_9b));
                }
                if (TextUtils.isEmpty(ee.getNote())) {//如果没记笔记
                    noteImage.setBackgroundResource(R.mipmap.test_edit_note);
                    noteText.setTextColor(getResources().getColor(R.color.color_9b));
                } else {//如果有笔记
                    noteImage.setBackgroundResource(R.mipmap.test_note_s);
                    noteText.setTextColor(getResources().getColor(R.color.color_main));
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button; the positive button
     * finishes the activity and the negative one does nothing here.
     */
    public void showExitDialog(String message) {
        DialogController controller = new DialogController() {
            @Override
            public void onPositiveClick() {
                BaseQuestionActivity.this.finish();
            }

            @Override
            public void onNegativeClick() {
            }
        };
        controller.setCancelable2(false);
        controller.showDialogWithStyle(this, true, "提示信息", message, "退出", "取消");
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitWithResult instead of the default handling, so an examType not
        // listed there, such as 0 after missing extras, leaves the activity open on back press.
        exitWithResult();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, before the switch handles the ids of this
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout://返回
                exitWithResult();
                break;
            case R.id.all_comment_number://评论
                // With no questions loaded, the comment, note and favourite buttons do nothing.
                if (questions != null && questions.size() > 0) {
                    commentDialog = new CommentDialog(BaseQuestionActivity.this);
                    commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onCancel() {
                            commentDialog.cancel();
                        }

                        @Override
                        public void onPublish(String comment) {
                            if (TextUtils.isEmpty(comment)) {
                                showToast("请输入评论内容");
                            } else {
                                if (checkNetwork()) {
                                    // The id is taken at publish time and kept in
                                    // commentQuestionId, so showCommentResult raises the count of
                                    // the question the comment was written for even if the page
                                    // changed meanwhile.
                                    commentQuestionId = questions.get(viewPager.getCurrentItem()).getId();
                                    // Nothing is sent when checkNetwork returns false; the comment
                                    // type string is "question" followed by appType.
                                    practicePresenter.addComment(userId, commentQuestionId, "question" + appType, comment);
                                }
                            }
                        }
                    });
                    commentDialog.show();
                }
                break;
            case R.id.note_layout://笔记
                if (questions != null && questions.size() > 0) {
                    String note = StringUtils.safeString(questions.get(viewPager.getCurrentItem()).getNote());
                    noteDialog = new CommentDialog(BaseQuestionActivity.this);
                    noteDialog.setCommentClickListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onCancel() {
                            noteDialog.cancel();
                        }

                        @Override
                        public void onPublish(String comment) {
                            // The question is looked up again on save, so the note goes to
                            // whichever page is current at that moment.
                            Long qid = questions.get(viewPager.getCurrentItem()).getId();
                            // 转义单引号，避免笔记内容破坏SQL语句
                            String escapedNote = comment == null ? null : comment.replace("'", "''");
                            ExamDatabase.getInstance().executeSql("update question set note='" + escapedNote + "' where id=" + qid);
                            // Updating the in-memory question as well as the row keeps
                            // updateCollectAndNoteState showing the right note icon when the user
                            // pages back.
                            questions.get(viewPager.getCurrentItem()).setNote(comment);
                            if (TextUtils.isEmpty(comment)) {
                                noteImage.setBackgroundResource(R.mipmap.test_edit_note);
                                noteText.setTextColor(getResources().getColor(R.color.color_9b));
                            } else {
                                noteImage.setBackgroundResource(R.mipmap.test_note_s);
                                noteText.setTextColor(getResources().getColor(R.color.color_main));
                            }
                            Map<String, Object> requestMap = new HashMap<>();
                            requestMap.put("userId", userId);
                            requestMap.put("questionId", qid);
                            requestMap.put("content", comment);
                            // Same rule as updateFavorite: only examType 30, 31 and 32 send the
                            // form ids.
                            if (examType == 30 || examType == 32 || examType == 31) {
                                requestMap.put("formId", formId);
                                requestMap.put("formInfoId", formInfoId);
                            }
                            practicePresenter.saveNote(requestMap);
                            noteDialog.cancel();
                        }
                    });
                    noteDialog.setText(note);
                    noteDialog.setHint("在这里记录你的笔记");
                    noteDialog.setButtonText("保存");
                    noteDialog.show();
                }
                break;
            case R.id.collect_layout://收藏
                if (questions != null && questions.size() > 0) {
                    QuestionEntity question = questions.get(viewPager.getCurrentItem());
                    Long questionId = question.getId();
                    // Toggles the favourite: a current flag of 1 removes it, any other value adds
                    // it.
                    if (question.getIsFavorite() == 1) {
                        updateFavorite(question, questionId, false);
                    } else {
                        updateFavorite(question, questionId, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回时根据不同版块类型，判断是否回传结果
     */
    private void exitWithResult() {
        // Types 17, 13, 16, 18, 22, 23 and 31 just finish without setting a result.
        if (examType == 17) {
            finish();
        } else if (examType == 13 ||
                examType == 16 ||
                examType == 18 ||
                examType == 22 ||
                examType == 23 ||
                examType == 31) {
            finish();
        } else if (examType == 14 ||
                examType == 15 ||
                examType == 29 ||
                examType == 32) {
            // For 14, 15, 29 and 32 the statistics map is wrapped in a QuestionMap and returned as
            // the parcelable extra "questionMap", so the caller receives the counts merged by
            // showQuestionMap and raised by showCommentResult.
            QuestionMap questionMap = new QuestionMap();
            questionMap.setMap(examMap);
            Intent it = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("questionMap", questionMap);
            it.putExtras(bundle);
            setResult(RESULT_OK, it);
            finish();
        } else if (examType == 20 ||
                examType == 21 ||
                examType == 30) {
            //回传已提交的试题数量
            int count = 0;
            // Example: ten questions with three marked submitted return "count" 3. With a null or
            // empty list no result is set before finishing, so the caller receives Activity's
            // default canceled result.
            if (questions != null && questions.size() > 0) {
                for (QuestionEntity te : questions) {
                    if (te.isSubmit()) {
                        count++;
                    }
                }
                Intent it = new Intent();
                it.putExtra("count", count);
                setResult(RESULT_OK, it);
            }
            finish();
        } else if (examType == 25 || examType == 26) {
            // 25 and 26 return RESULT_OK with no data; for any examType not listed in this method
            // nothing happens and the activity stays open.
            setResult(RESULT_OK);
            finish();
        }
    }

    public void setQuestionContentListener(QuestionContentListener listener) {
        // Null listeners are ignored, and the same listener added twice is stored twice.
        if (questionContentListeners != null && listener != null) {
            questionContentListeners.add(listener);
        }
    }

    public void setPaperQuestionContentListener(PaperContentListener listener) {
        if (paperContentListeners != null && listener != null) {
            paperContentListeners.add(listener);
        }
    }

    public void unQuestionContentListener(QuestionContentListener listener) {
        if (questionContentListeners != null && listener != null) {
            // An unknown listener is ignored, and only the first matching entry is removed.
            if (questionContentListeners.contains(listener)) {
                questionContentListeners.remove(listener);
            }
        }
    }

    public void unPaperQuestionContentListener(PaperContentListener listener) {
        if (paperContentListeners != null && listener != null) {
            if (paperContentListeners.contains(listener)) {
                paperContentListeners.remove(listener);
            }
        }
    }

    /**
     * Registered through setQuestionContentListener; showCommentResult calls onCommentAdded on
     * each registered one.
     */
    public interface QuestionContentListener {
        void onQuestionChanged();

        void onQuestionReset();

        void onCommentAdded();
    }

    /**
     * Added through setPaperQuestionContentListener and removed through
     * unPaperQuestionContentListener.
     */
    public interface PaperContentListener {
        void onPaperContentChanged();
    }
}
