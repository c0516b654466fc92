/*
 * Lists a question form's wrong questions, notes or favourites, chosen by the "type" extra, as an
 * expandable list of sections and points. initView reads the form id and type, builds the request
 * parameters and loads the list, which is loaded again on restart and on refresh. Tapping a point
 * opens the answer card with that point's question ids under request code 31, and an OK result
 * from it is passed on as this screen's own result.
 */
package com.lorvono.ydcharter.question_bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.FormInfoEntity;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;

import app.api.ResultSubscriber;
import app.exam.adapter.PastExamAdapter;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 题单批注：我的错题，我的笔记，我的收藏
 */

public class TiDanErrorNoteCollectActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;
    @BindView(R.id.title)
    public TextView title;

    public PastExamAdapter adapter;

    /**
     * Built once in initView with userId and formId and reused for every load;
     * ApiClient.signExamParams is applied to it before each request.
     */
    public Map<String, Object> params;
    /**
     * One of "error", "note" or "favorite". It sets the title and is sent as the list kind in
     * listQuestionFormByType.
     */
    public String type;
    public String formId;

    public StateView stateView;
    /**
     * Index of the open group, or -1 after it collapses. It starts at 0 though no group is
     * expanded at first, so a first click on group 0 returns false and falls to the list's default
     * toggle.
     */
    public int lastExpandedGroup;
    public int selectedGroup;
    public int selectedChild;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_note_collect;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up or loaded and the list stays empty.
        if (bundle == null)
            return;
        formId = bundle.getString("formId");
        type = bundle.getString("type");

        // Any other type leaves the title as the layout sets it.
        if ("error".equals(type)) {
            title.setText("错题");
        } else if ("note".equals(type)) {
            title.setText("笔记");
        } else if ("favorite".equals(type)) {
            title.setText("收藏");
        }

        stateView = StateView.inject(relativeLayout);

        setStateView(stateView, false);

        params = new HashMap<>();
        params.put("userId", userId);
        params.put("formId", formId);
        loadFormList();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableList.setOnGroupCollapseListener(this);
        expandableList.setOnGroupClickListener(this);
        expandableList.setOnChildClickListener(this);
    }


    private void loadFormList() {
        ApiClient.signExamParams(params);
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the views are updated.
        setSubscription(ApiClient.getApiService().listQuestionFormByType(type, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<FormInfoEntity>>() {
                    @Override
                    public void onSuccess(List<FormInfoEntity> forms, String msg) {
                        try {
                            if (forms != null && forms.size() > 0) {
                                // The adapter is created on the first non-empty result with
                                // question counts shown, and later results replace its forms. An
                                // empty result keeps whatever list is shown and only closes the
                                // loading dialog.
                                if (adapter == null) {
                                    adapter = new PastExamAdapter(TiDanErrorNoteCollectActivity.this, forms);
                                    adapter.setShowQuestionCount(true);
                                    expandableList.setAdapter(adapter);
                                } else {
                                    adapter.setForms(forms);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                dismissLoadingDialog();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                        showError();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opens when the subscription starts and closes on
                        // completion; the failure paths show the error state instead.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished answer card at request 31 sets this screen's result to OK without finishing
        // it, so the caller sees OK when the user leaves; TiDanDetailsActivity then reloads its
        // form info.
        if (requestCode == 31) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (lastExpandedGroup == groupPosition)
            lastExpandedGroup = -1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        selectedGroup = groupPosition;

        FormInfoEntity group = (FormInfoEntity) adapter.getGroup(groupPosition);
        int questionNum = group.getQuestionNum();   // 父节点下无试题时不展开
        // Sections without questions consume the click and never expand. Another section collapses
        // the open one and opens itself, and a click on the open one is left to the list, which
        // collapses it and calls onGroupCollapse.
        if (questionNum <= 0) {
            return true;
        }
        if (lastExpandedGroup != groupPosition) {
            expandableList.collapseGroup(lastExpandedGroup);
            expandableList.expandGroup(groupPosition);
            lastExpandedGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;

        FormInfoEntity groupForm = (FormInfoEntity) adapter.getGroup(groupPosition);
        FormInfoEntity childForm = (FormInfoEntity) adapter.getChild(groupPosition, childPosition);
        if (childForm.getQuestionNum() <= 0) {
            showToast("该节点下暂无试题");
        } else {
            Bundle bundle = new Bundle();
            // examType 31 and request code 31 match onActivityResult above; the question ids come
            // ready-made from the point, whereas TiDanDetailsActivity builds them from the paper's
            // middle list.
            bundle.putInt("examType", 31);
            bundle.putString("formId", childForm.getFormId());
            bundle.putString("formInfoId", childForm.getId());
            bundle.putString("title", groupForm.getName());
            bundle.putString("pointName", childForm.getName());
            bundle.putString("questionIds", childForm.getQuestionIds());
            openActivityForResultWithBundle(AnswerCardActivity.class, bundle, 31);
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }

    }


    @Override
    public void onRestart() {
        // Reloading whenever the activity comes back to the front, such as after the answer card
        // closes, keeps the counts current.
        super.onRestart();

        loadFormList();
    }

    @Override
    public void onRefresh() {
        // A refresh from the base class reloads with the same parameters.
        super.onRefresh();
        loadFormList();
    }
}
