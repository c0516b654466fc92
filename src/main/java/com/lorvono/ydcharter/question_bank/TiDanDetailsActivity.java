/*
 * Shows one question list (题单): a header with logo, name and favourite count, an expandable list
 * of sections and their points, and a switch between test and practice mode. initView fills the
 * screen from the TiDanEntity passed in the intent. Click handlers ask the PaperPresenterImpl for
 * data, and the presenter answers through the PaperView callbacks showSubjectTest, showFormSaved
 * and showFormInfo. The group and child positions stored on a click are read back when a child
 * screen returns, so onActivityResult relies on onChildClick having run first. Leaving through
 * back or the left button reports a favourite change to the caller.
 */
package com.lorvono.ydcharter.question_bank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.FormInfoEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;

import app.api.ApiConfig;
import app.exam.adapter.PastExamAdapter;
import app.quiz.presenter.PaperContract;
import app.quiz.presenter.PaperPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * des    题单详情
 */

public class TiDanDetailsActivity extends BaseActivity<PaperPresenterImpl> implements PaperContract.PaperView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.test_text)
    public TextView testText;
    @BindView(R.id.practice_text)
    public TextView practiceText;
    @BindView(R.id.mode_switch_layout)
    public LinearLayout modeSwitchLayout;
    @BindView(R.id.content_layout)
    public RelativeLayout contentLayout;
    @BindView(R.id.imageView)
    public SimpleDraweeView imageView;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.collect_number_text)
    public TextView collectNumberText;
    @BindView(R.id.collect_text)
    public TextView collectText;
    @BindView(R.id.error_layout)
    public LinearLayout errorLayout;
    @BindView(R.id.note_layout)
    public LinearLayout noteLayout;
    @BindView(R.id.collect_layout)
    public LinearLayout collectLayout;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;

    public PastExamAdapter adapter;
    public PaperPresenterImpl presenter;

    public TiDanEntity entity;
    /**
     * Last clicked group and child; case 30 of onActivityResult uses them to find the node whose
     * finished count it updates.
     */
    public int groupPosition, childPosition;
    /**
     * Names of the last clicked group and child, sent as title and pointName to the answer card in
     * practice mode.
     */
    public String groupName, childName;
    /**
     * Index of the open group, or -1 after it collapses; onGroupClick uses it to collapse the
     * previous group when another one opens.
     */
    public int expandedGroup = 0;  // 第一个展开
    /**
     * False means test mode; it picks the branch showSubjectTest takes and whether the adapter
     * shows answer status.
     */
    public boolean practiceMode = false;   // 练习模式
    /**
     * Favourite state captured once in initView; finishWithResult compares the current state
     * against it to decide whether to send a result.
     */
    public boolean isFavorite = false;

    public Bundle bundle;

    /**
     * Request code for TiDanSingleDetailsActivity; the favourite state that screen returns is
     * applied in onActivityResult.
     */
    public final int singleDetailsRequestCode = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tidan_details;
    }

    @Override
    public void initView() {
        // The caller must supply a TiDanEntity under "entity"; most handlers below read this
        // field.
        entity = (TiDanEntity) getIntent().getSerializableExtra("entity");

        // The cast requires the layout background to be a GradientDrawable; the stroke is removed
        // and the fill is set to white.
        GradientDrawable drawable = ((GradientDrawable) modeSwitchLayout.getBackground());
        drawable.setStroke(0, Color.TRANSPARENT);
        drawable.setColor(ContextCompat.getColor(this, R.color.white));
        // Test mode is the starting mode, so the test tab gets the highlighted background here.
        testText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);

        // The logo is a path appended to ApiConfig.imageBaseUrl to form the full image address.
        imageView.setImageURI(Uri.parse(ApiConfig.imageBaseUrl + entity.getLogo()));
        name.setText(entity.getName());
        collectNumberText.setText(entity.getFavoriteNum() + "人 收藏");
        // The assignment inside the condition both picks the label and records the starting
        // favourite state in isFavorite.
        if (isFavorite = entity.isIsFavorite()) {
            collectText.setText("已收藏");
        } else {
            collectText.setText("收藏");
        }
        List<FormInfoEntity> forms = entity.getFormInfoList();
        // With no forms the adapter stays null, which the mode switch handlers check for; group 0
        // is expanded only when a list exists.
        if (forms != null && forms.size() > 0) {
            adapter = new PastExamAdapter(this, forms);
            expandableListView.setAdapter(adapter);
            expandableListView.expandGroup(expandedGroup);
        }
    }

    @Override
    public void initData() {
        // The activity itself handles all clicks and the list's group click, child click and
        // collapse events.
        leftLayout.setOnClickListener(this);
        testText.setOnClickListener(this);
        practiceText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);

        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupCollapseListener(this);
    }

    @Override
    public PaperPresenterImpl getPresenter() {
        // The presenter is kept in a field because click handlers and onActivityResult call it
        // directly; attachView routes its answers back to the PaperView methods here.
        presenter = new PaperPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showSubjectTest(String groupId, String childId, SubjectTestEntity entity) {
        bundle = new Bundle();
        // examType 30, like request code 30 below, pairs with the case 30 branch of
        // onActivityResult.
        bundle.putInt("examType", 30);
        bundle.putString("formId", groupId);
        bundle.putString("formInfoId", childId);
        if (practiceMode) {
            bundle.putString("title", groupName);
            bundle.putString("pointName", childName);
            // Builds questionIds from each middle entry's question string by keeping the part
            // before '#' of each comma-separated item; for example "12#a,15#b" gives "12,15,".
            List<PaperInfoEntity> paperMiddleList = entity.getPaperMiddleList();
            if (paperMiddleList != null && paperMiddleList.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (PaperInfoEntity middle : paperMiddleList) {
                    // 获取题id
                    String[] questions = middle.getQuestion().split(",");
                    for (String question : questions) {
                        stringBuffer.append(question.split("#")[0] + ",");
                    }
                }
                // Each entry appends at least one comma, so the delete removes exactly the
                // trailing one; with no entries questionIds is left out of the bundle.
                bundle.putString("questionIds", stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length()).toString());
            }
            // Request code 30 makes the answer card's returned count update the list in
            // onActivityResult.
            openActivityForResultWithBundle(AnswerCardActivity.class, bundle, 30);
        } else {
            String paperRecordId = entity.getPaperRecordId();
            // A record id that parses to a number above zero means the paper was already taken, so
            // its report opens; an empty id or "0" starts the exam instead. Long.parseLong throws
            // on a non-numeric id.
            if (!TextUtils.isEmpty(paperRecordId) && Long.parseLong(paperRecordId) > 0) {
                //查看
                bundle.putString("paperRecordId", paperRecordId);
                openActivityWithBundle(MockReportActivity.class, bundle);
            } else {
                //开始考试
                bundle.putSerializable("entity", entity.getPaper());
                // The exam screen gets the paper and its middle list; the list must be an
                // ArrayList for this cast to succeed.
                bundle.putParcelableArrayList("listEntity", (ArrayList<? extends Parcelable>) entity.getPaperMiddleList());
                openActivityWithBundle(BeginPaperActivity.class, bundle);
            }
        }
    }

    @Override
    public void showFormSaved(String action) {

        // Any action other than "add" counts as removal. The count moves by one locally without
        // being read from the server, and isFavorite keeps its starting value for
        // finishWithResult.
        if (TextUtils.equals(action, "add")) {
            entity.setIsFavorite(true);
            collectText.setText("已收藏");
            entity.setFavoriteNum(entity.getFavoriteNum() + 1);
        } else {
            entity.setIsFavorite(false);
            collectText.setText("收藏");
            entity.setFavoriteNum(entity.getFavoriteNum() - 1);
        }

        collectNumberText.setText(entity.getFavoriteNum() + "人 收藏");
    }

    @Override
    public void showFormInfo(TiDanEntity form) {

        // 保存状态
        boolean isOk = form.isIsOk();
        String paperRecordId = form.getPaperRecordId();

        // The status and record id live on the outer object and are copied onto the inner
        // questionForm; an empty record id is not copied. This local entity shadows the field, so
        // the field and header views keep their values and only the list is refreshed.
        TiDanEntity entity = form.getQuestionForm();
        entity.setIsOk(isOk);
        if (!TextUtils.isEmpty(paperRecordId)) {
            entity.setPaperRecordId(paperRecordId);
        }
        List<FormInfoEntity> forms = entity.getFormInfoList();
        if (forms != null && forms.size() > 0) {
            // The first non-empty result creates the adapter and later ones swap their forms into
            // it; an empty result leaves the current list on screen.
            if (adapter == null) {
                adapter = new PastExamAdapter(this, forms);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.setForms(forms);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 30:
                    if (data == null)
                        return;

                    int count = data.getIntExtra("count", 0);           // 本次完成提数
                    // The positions saved by onChildClick identify the answered point; the
                    // returned count replaces its finished number rather than adding to it.
                    FormInfoEntity group = (FormInfoEntity) adapter.getGroup(groupPosition);
                    FormInfoEntity child = (FormInfoEntity) adapter.getChild(groupPosition, childPosition);
                    child.setFinishNum(count);

                    // 设置父节点的完成题数
                    int total = 0;
                    // Example: sibling points have finished counts 3 and 5 and the second returns
                    // count 4; it is set to 4 and the group total becomes 3 + 4 = 7.
                    for (FormInfoEntity item : group.getChildForm()) {
                        total += item.getFinishNum();
                    }
                    group.setFinishNum(total);
                    adapter.notifyDataSetChanged();
                    break;

                case singleDetailsRequestCode:
                    // Takes the favourite state and count from TiDanSingleDetailsActivity as they
                    // are; missing extras give false and 0.
                    if (data != null) {
                        //是否收藏
                        boolean isFavorite = data.getBooleanExtra("isFavorite", false);
                        int favoriteNum = data.getIntExtra("favoriteNum", 0);
                        entity.setFavoriteNum(favoriteNum);
                        entity.setIsFavorite(isFavorite);
                        if (entity.isIsFavorite()) {
                            collectText.setText("已收藏");
                        } else {
                            collectText.setText("收藏");
                        }

                        collectNumberText.setText(entity.getFavoriteNum() + "人 收藏");
                    }
                    break;
                case 31:
                    // An annotation screen returned OK, so the form info is reloaded from the
                    // server and applied in showFormInfo.
                    presenter.loadFormInfo(userId, entity.getId());
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the left button, so the caller learns of a favourite
        // change either way.
        finishWithResult();
    }

    private void finishWithResult() {
        // Example: opened unfavourited, then favourited and unfavourited again, the states match
        // and no result is set; only a net change returns RESULT_OK with the new state and the
        // form id.
        boolean isF = entity.isIsFavorite();

        if (isF != isFavorite) {
            Intent intent = new Intent();
            intent.putExtra("isFavorite", entity.isIsFavorite());
            intent.putExtra("id", entity.getId());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // These values are read later by showSubjectTest and onActivityResult, so they are set
        // before the presenter call.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        FormInfoEntity group = (FormInfoEntity) adapter.getGroup(groupPosition);
        groupName = group.getName();            //一级节点名字
        FormInfoEntity child = (FormInfoEntity) adapter.getChild(groupPosition, childPosition);
        childName = child.getName();
        // Points with no questions only show a toast; otherwise the presenter loads the test and
        // answers in showSubjectTest.
        if (child.getQuestionNum() <= 0) {
            showToast("该节点下暂无试题");
        } else {
            presenter.loadSubjectTest(userId, child.getPaperId(), child.getFormId(), child.getId());
        }

        // Returning false leaves the click to the list's default handling.
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Marking no group as open makes the next click on this group take the expand branch in
        // onGroupClick.
        if (expandedGroup == groupPosition)
            expandedGroup = -1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.groupPosition = groupPosition;

        FormInfoEntity group = (FormInfoEntity) adapter.getGroup(groupPosition);
        int questionNum = group.getQuestionNum();   // 父节点下无试题时不展开
        // Returning true consumes the click, so a section without questions never expands.
        if (questionNum <= 0) {
            return true;
        }
        // Opening another group collapses the previous one first and returns true to stop the
        // list's own toggle. Clicking the open group returns false, so the list collapses it,
        // which calls onGroupCollapse.
        if (expandedGroup != groupPosition) {
            expandableListView.collapseGroup(expandedGroup);
            expandableListView.expandGroup(groupPosition);
            expandedGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithResult();
                break;

            case R.id.test_text:
                // Each tab acts only when switching away from the other mode, so repeated taps on
                // the active tab do nothing.
                if (practiceMode) {
                    practiceMode = false;
                    testText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                    testText.setTextColor(ContextCompat.getColor(this, R.color.white));
                    practiceText.setBackgroundResource(R.color.transparency);
                    practiceText.setTextColor(ContextCompat.getColor(this, R.color.color_main));

                    if (adapter != null) {
                        adapter.setShowAnswerStatus(practiceMode);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.practice_text:
                if (!practiceMode) {
                    practiceMode = true;
                    practiceText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                    practiceText.setTextColor(ContextCompat.getColor(this, R.color.white));
                    testText.setBackgroundResource(R.color.transparency);
                    testText.setTextColor(ContextCompat.getColor(this, R.color.color_main));

                    if (adapter != null) {
                        adapter.setShowAnswerStatus(practiceMode);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;

            // Sends "del" or "add" depending on the current state; the presenter reports back
            // through showFormSaved.
            case R.id.collect_text:
                if (entity.isIsFavorite()) {
                    presenter.saveQuestionForm(userId, entity.getId(), "del");
                } else {
                    presenter.saveQuestionForm(userId, entity.getId(), "add");
                }
                break;

            case R.id.content_layout:
                bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                bundle.putBoolean("isInfo", true);
                // Uses singleDetailsRequestCode so the favourite state it returns is applied in
                // onActivityResult.
                openActivityForResultWithBundle(TiDanSingleDetailsActivity.class, bundle, singleDetailsRequestCode);
                break;

            // The three annotation screens differ only in type and share request code 31; when one
            // returns OK the form info is reloaded.
            case R.id.error_layout:
                bundle = new Bundle();
                bundle.putString("formId", entity.getId());
                bundle.putString("type", "error");
                openActivityForResultWithBundle(TiDanErrorNoteCollectActivity.class, bundle, 31);
                break;

            case R.id.note_layout:
                bundle = new Bundle();
                bundle.putString("formId", entity.getId());
                bundle.putString("type", "note");
                openActivityForResultWithBundle(TiDanErrorNoteCollectActivity.class, bundle, 31);
                break;

            case R.id.collect_layout:
                bundle = new Bundle();
                bundle.putString("formId", entity.getId());
                bundle.putString("type", "favorite");
                openActivityForResultWithBundle(TiDanErrorNoteCollectActivity.class, bundle, 31);
                break;

            default:
                break;

        }
    }
}
