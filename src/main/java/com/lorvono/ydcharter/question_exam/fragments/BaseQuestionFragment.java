/*
 * Base screen for one exam question. initData reads night mode, exam type and position, and sets
 * up the WebView. initView sends clicks on the main views to onClick. A caller must assign
 * question and exam before calling refreshView (objective questions) or refreshSubjectivity
 * (subjective ones), because both dereference them unchecked. These fill in the stem, userAnswer
 * and the comment count, and for type-2 questions they build selectedOptions. Once a question is
 * submitted, showAnalysis adds statistics, a video link and the analysis HTML, while pause and
 * view teardown stop and release any audio player.
 */
package com.lorvono.ydcharter.question_exam.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.ExamEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.main.CommentListActivity;
import com.lorvono.ydcharter.question_exam.ErrorCorrectionActivity;
import com.lorvono.ydcharter.question_exam.PhotoActivity;
import com.lorvono.ydcharter.question_exam.VideoAnalysisDetailsActivity;
import com.lorvono.ydcharter.views.NoScrollListView;

import app.api.ApiConfig;
import app.api.ImageOptions;
import app.jalsavio.AnswerHelper;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BaseQuestionFragment extends BaseFragment<app.base.BasePresenter> implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * isNight comes from preferences in initData. submitted is copied from the question in
     * refreshView and decides whether the analysis is shown.
     */
    public boolean isNight, submitted;
    /**
     * Holds one slot per option, in option-list order: the option letter if the user picked it,
     * otherwise "".
     */
    public List<String> selectedOptions;
    /**
     * Not set in this class; refreshView, refreshSubjectivity and showAnalysis dereference it
     * without a null check.
     */
    public QuestionEntity question;
    public ExamEntity exam;
    /**
     * examType and currentPosition come from the fragment arguments. questionType is copied from
     * question.getType(), and a value of 2 triggers buildSelectedOptions.
     */
    public int examType, currentPosition, questionType;
    /**
     * Option letters of the user's answer; it starts empty, so buildSelectedOptions yields
     * all-blank slots until a refresh sets it.
     */
    public String userAnswer = "";

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.typeImage)
    public ImageView typeImage;
    @BindView(R.id.listView)
    public NoScrollListView listView;
    @BindView(R.id.submit_paper)
    public TextView submitPaper;
    @BindView(R.id.comment_number)
    public TextView commentNumber;
    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.statistics_text)
    public TextView statisticsText;
    @BindView(R.id.video_image)
    public ImageView videoImage;
    @BindView(R.id.video_layout)
    public RelativeLayout videoLayout;

    // 主观题
    @BindView(R.id.subjectivity_content_layout)
    public LinearLayout subjectivityContentLayout;
    @BindView(R.id.subjectivity_answer_layout)
    public LinearLayout subjectivityAnswerLayout;
    @BindView(R.id.edit_subjectivity)
    public TextView editSubjectivity;    // 编辑主观题
    @BindView(R.id.subjectivity_content)
    public TextView subjectivityContent;  // 主观题答案内容
    @BindView(R.id.play_pause_image)
    public ImageView playPauseImage;
    @BindView(R.id.audio_anim_image)
    public ImageView audioAnimImage;
    @BindView(R.id.audio_time)
    public TextView audioTime;
    @BindView(R.id.audio_content_layout)
    public LinearLayout audioContentLayout;
    @BindView(R.id.imageRecyclerView)
    public RecyclerView imageRecyclerView;

    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.error_correction)
    public TextView errorCorrection;       // 纠错
    @BindView(R.id.parser_layout)
    public LinearLayout parserLayout;

    /**
     * Each click case replaces this with a fresh Bundle before filling it.
     */
    public Bundle bundle;
    /**
     * Not created here, so stopAudio and onDestroyView check it for null first.
     */
    public MediaPlayer audioPlayer;

    public final int firstIndex = 1, secondIndex = 2;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_question, container, false);
    }

    @Override
    public void initData() {
        isNight = (Boolean) SpUtils.get(getContext(), "isNight", false);
        // getArguments() must be non-null here; a missing key reads as 0.
        examType = getArguments().getInt("examType");
        currentPosition = getArguments().getInt("currentPosition");
        // Saving passwords and file access are both turned off before showAnalysis loads any
        // analysis HTML into this WebView.
        WebSettings ws = webView.getSettings();
        ws.setSavePassword(false);
        ws.setAllowFileAccess(false);
    }

    @Override
    public void initView() {
        // This fragment handles each registered click in onClick. editSubjectivity and
        // playPauseImage have no case there, so their clicks reach only super.onClick.
        listView.setOnItemClickListener(this);
        submitPaper.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        errorCorrection.setOnClickListener(this);
        typeImage.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        editSubjectivity.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
    }

    /**
     * Hides the submit button and shows the analysis block. The statistics line is built from
     * global counts (doNum/errorNum) and personal counts (personDoNum/personErrorNum).
     */
    public void showAnalysis(ExamEntity exam) {
        submitPaper.setVisibility(View.GONE);
        parserLayout.setVisibility(View.VISIBLE);
        // 作答统计
        String answer = question.getAnswer();
        String totalRight, totalRate;
        int base = exam.getDoNum();
        // Right answers are attempts minus errors, e.g. 10 attempts and 4 errors give "6".
        totalRight = "" + (base - exam.getErrorNum());
        int pBase = exam.getPersonDoNum();
        String clientRight = "" + (pBase - exam.getPersonErrorNum());
        String collectNum = "" + exam.getFavoriteNum();
        // With zero attempts the rate is "0" rather than a division by zero.
        if (base > 0) {
            // totalRight holds attempts minus errors, so this is the share answered right, in
            // percent. Example: 8 attempts with 2 errors gives "6", and 6 * 100 / 8 = 75.0, shown
            // as "75.0". 1 right of 3 gives 33.333..., shown as "33.3".
            float rate = Float.parseFloat(totalRight) * 100 / base;
            totalRate = "" + new BigDecimal(rate).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        } else totalRate = "0";
        String clientRate;
        // Same percentage for the user's own attempts: 3 attempts with 1 error give "2", 200 / 3 =
        // 66.66…, shown as "66.7".
        if (pBase > 0) {
            float rate = Float.parseFloat(clientRight) * 100 / pBase;
            clientRate = "" + new BigDecimal(rate).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        } else clientRate = "0";
        // A positive exam id shows the full line. Otherwise the global figures become "?", and the
        // personal ones are shown only if the user has attempted the question.
        if (exam.getId() > 0) {
            statisticsText.setText("本题" + collectNum + "人收藏, 全部考生答" + base + "次, 对" + totalRight + "次, " + "正确率" + totalRate + "%, 本人作答" + pBase + "次, 对" + clientRight + "次, 正确率" + clientRate + "%");
            // The values are passed in the same order they appear in the text, so each one can be
            // highlighted.
            AnswerHelper.highlightStatistics(getContext(), isNight, statisticsText, collectNum, base + "", totalRight, totalRate, pBase + "", clientRight, clientRate);
        } else {
            if (pBase > 0) {
                statisticsText.setText("本题?人收藏, 全部考生答?次, 对?次, 正确率?%, 本人作答" + pBase + "次, 对" + clientRight + "次, 正确率" + clientRate + "%");
                AnswerHelper.highlightStatistics(getContext(), isNight, statisticsText, "?", "?", "?", "?", pBase + "", clientRight, clientRate);
            } else {
                statisticsText.setText("本题?人收藏, 全部考生答?次, 对?次, 正确率?%, 本人作答?次, 对?次, 正确率?%");
                AnswerHelper.highlightStatistics(getContext(), isNight, statisticsText, "?", "?", "?", "?", "?", "?", "?");
            }
        }

        // 视频讲解
        String courseId = exam.getAnalyzeSectionId();
        String cover = StringUtils.nullToEmpty(exam.getVideoImg());
        // The video block is shown only for a non-empty id that parses as a positive long; a
        // non-numeric id makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(courseId) && Long.parseLong(courseId) > 0) {
            videoLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(cover, videoImage, ImageOptions.defaultOptions());
        }
        // 解析
        String analysis = StringUtils.nullToEmpty(question.getAnalyze());
        // A transparent background lets the fragment's own background show behind the HTML.
        webView.setBackgroundColor(0);
        if (!TextUtils.isEmpty(analysis)) {
            if (isNight) {
                // In night mode, bold headings that start with "[" get the class p_title.
                analysis = analysis.replace("<b>[", "<b class=\"p_title\">[");
            }
            // The answer header from answerHeaderHtml is put before the analysis, and the result
            // is loaded as UTF-8 HTML with no base URL.
            webView.loadDataWithBaseURL(null, isNight ? StringUtils.answerHeaderHtml(isNight, answer) + analysis : StringUtils.answerHeaderHtml(isNight, answer) + analysis, "text/html", "utf-8", null);
        } else {
            // With no analysis text, the header is followed by the placeholder "暂无解析" (no analysis
            // yet).
            webView.loadDataWithBaseURL(null, isNight ? StringUtils.answerHeaderHtml(isNight, answer) + "暂无解析" : StringUtils.answerHeaderHtml(isNight, answer) + "暂无解析", "text/html", "utf-8", null);
        }
    }

    public void refreshView() {
        // For image questions, extendContent is a path relative to ApiConfig.IMAGE_BASE_URL.
        if (question.getExtendType() == 1) { // 说明是含图试题
            typeImage.setVisibility(View.VISIBLE);
            String typeUrl = question.getExtendContent();
            ImageLoader.getInstance().displayImage(ApiConfig.IMAGE_BASE_URL + typeUrl, typeImage, ImageOptions.defaultOptions());
        }
        questionType = question.getType();
        // 这些试卷类型只显示题干
        if (examType == 15) {
            name.setText(StringUtils.nullToEmpty(question.getContent()));
        } else if (examType == 29) {
            name.setText(StringUtils.nullToEmpty(question.getContent()));
        } else if (examType == 32) {
            name.setText(StringUtils.nullToEmpty(question.getContent()));
        } else {
            // For other exam types, the stem gets a prefix: yearNumberType when getReal() is 0,
            // otherwise showType. No prefix is added when showType is empty.
            String showType = StringUtils.nullToEmpty(question.getShowType());
            if (!TextUtils.isEmpty(showType)) {
                if (question.getReal() == 0) {
                    String yearNumberType = question.getYearNumberType();
                    name.setText(yearNumberType + " " + StringUtils.nullToEmpty(question.getContent()));
                } else {
                    name.setText(showType + " " + StringUtils.nullToEmpty(question.getContent()));
                }
            } else {
                name.setText(StringUtils.nullToEmpty(question.getContent()));
            }
        }

        // 这些试卷类型的作答取自 exam
        if (examType == 25 || examType == 26 || examType == 14
                || examType == 29 || examType == 15 || examType == 13
                || examType == 32) {
            userAnswer = StringUtils.nullToEmpty(exam.getUserAnswer());
        } else userAnswer = StringUtils.nullToEmpty(question.getUserAnswer());
        submitted = question.isSubmit();
        int comment = exam.getCommentNum();
        // The count is capped as "99+". Zero is shown only for an exam with a positive id;
        // otherwise the text is left as it was.
        if (comment > 99) commentNumber.setText("99+");
        else if (comment > 0) commentNumber.setText(comment + "");
        else if (exam.getId() > 0) commentNumber.setText(comment + "");
        // The analysis is shown right away for a question that was already submitted.
        if (submitted) {
            showAnalysis(exam);
        }
        // This must run after userAnswer is assigned above, because buildSelectedOptions reads it.
        if (questionType == 2) {
            buildSelectedOptions();
        }
    }

    /**
     * Subjective variant of refreshView. It hides the submit button and comments, treats exam
     * types 11, 28 and 30 as stem-only, always reads the answer from question, and never calls
     * showAnalysis.
     */
    public void refreshSubjectivity() {
        submitPaper.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        if (question.getExtendType() == 1) { // 说明是含图试题
            typeImage.setVisibility(View.VISIBLE);
            String typeUrl = question.getExtendContent();
            ImageLoader.getInstance().displayImage(ApiConfig.IMAGE_BASE_URL + typeUrl, typeImage, ImageOptions.defaultOptions());
        }
        questionType = question.getType();
        // 这些试卷类型只显示题干
        if (examType == 11) {
            name.setText(StringUtils.nullToEmpty(question.getContent()));
        } else if (examType == 28) {
            name.setText(StringUtils.nullToEmpty(question.getContent()));
        } else if (examType == 30) {
            name.setText(StringUtils.nullToEmpty(question.getContent()));
        } else {
            String showType = StringUtils.nullToEmpty(question.getShowType());
            if (!TextUtils.isEmpty(showType)) {
                if (question.getReal() == 0) {
                    String yearNumberType = question.getYearNumberType();
                    name.setText(yearNumberType + " " + StringUtils.nullToEmpty(question.getContent()));
                } else {
                    name.setText(showType + " " + StringUtils.nullToEmpty(question.getContent()));
                }
            } else {
                name.setText(StringUtils.nullToEmpty(question.getContent()));
            }
        }
        userAnswer = StringUtils.nullToEmpty(question.getUserAnswer());
        if (questionType == 2) {
            buildSelectedOptions();
        }
    }

    /**
     * Marks an option as chosen (option_yes) or not (option_no) by swapping its background image.
     */
    public void setOptionBackground(TextView view, boolean isSelected) {
        if (isSelected)
            view.setBackgroundResource(R.mipmap.option_yes);
        else view.setBackgroundResource(R.mipmap.option_no);
    }

    /**
     * Reuses the list if it exists so holders keep the same instance. Matching is by substring:
     * userAnswer "AC" over options A–D gives ["A", "", "C", ""]. getOptionList() must be non-null.
     */
    public void buildSelectedOptions() {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        } else {
            selectedOptions.clear();
        }
        if (!TextUtils.isEmpty(userAnswer)) {
            for (int i = 0; i < question.getOptionList().size(); i++) {
                String optionId = question.getOptionList().get(i).getOptionChar(); // 选项字母
                if (userAnswer.contains(optionId)) {
                    selectedOptions.add(optionId);
                } else {
                    selectedOptions.add("");
                }
            }
        } else {
            for (int i = 0; i < question.getOptionList().size(); i++) {
                selectedOptions.add("");
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Returning false means MediaPlayer goes on to call onCompletion after an error.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    private void stopAudio() {
        // Acts only while playing. Pausing and seeking to 0 rewinds the clip so the next play
        // starts from the beginning.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioPlayer.seekTo(0);
            ((AnimationDrawable) audioAnimImage.getDrawable()).stop();
            audioAnimImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_bg));
            playPauseImage.setImageResource(R.drawable.play);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any handling the base class does, then the fragment
        // dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.typeImage:
                bundle = new Bundle();
                // The raw extendContent is passed, without the IMAGE_BASE_URL prefix that
                // refreshView adds.
                bundle.putString("url", question.getExtendContent());
                openActivityWithBundle(PhotoActivity.class, bundle);
                break;
            case R.id.comment_layout:
                // Comments need a connection; CommentListActivity is started with request code 1
                // so its result comes back to this fragment.
                if (NetworkUtils.isNetworkConnected(getContext())) {
                    bundle = new Bundle();
                    bundle.putString("type", "question");
                    bundle.putParcelable("entity", question);
                    openActivityForResultWithBundle(CommentListActivity.class, bundle, 1);
                } else showToast("请联网查看评论");
                break;
            case R.id.error_correction: // 纠错
                bundle = new Bundle();
                bundle.putLong("questionId", question.getId());
                openActivityWithBundle(ErrorCorrectionActivity.class, bundle);
                break;
            case R.id.video_layout: // 视频解析
                bundle = new Bundle();
                bundle.putString("courseId", exam.getAnalyzeSectionId());
                openActivityWithBundle(VideoAnalysisDetailsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // stop() is called only while playing; release() frees the player either way.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) audioPlayer.stop();
            audioPlayer.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Audio stops whenever the fragment pauses, so it never keeps playing off screen.
        stopAudio();
        super.onPause();
    }

}
