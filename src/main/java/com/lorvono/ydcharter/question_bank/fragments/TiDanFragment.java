/*
 * Shows question forms as groups in a refreshable list. The presenter's loadFormDetail result
 * arrives in showFormDetail, which rebuilds the shared groups list and always appends a fixed
 * feature group last. A child click either opens a feature screen or asks the presenter for that
 * form; the reply in showForm opens a detail or purchase screen for a result. onActivityResult
 * then edits the favourites group locally or reloads everything. The presenter field is assigned
 * in getPresenter, so that must run before initData or any click handler.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.TiDanEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.question_bank.TiDanBuyDetailsActivity;
import com.lorvono.ydcharter.question_bank.TiDanDetailsActivity;
import com.lorvono.ydcharter.question_bank.MyTiDanActivity;
import com.lorvono.ydcharter.question_bank.TiDanMoreActivity;
import com.lorvono.ydcharter.question_bank.TiDanSingleDetailsActivity;
import com.lorvono.ydcharter.question_bank.adapters.TiDanAdapter;
import com.lorvono.ydcharter.question_bank.mindimage.MindImageActivity;
import com.lorvono.ydcharter.question_bank.textbook.TextBookActivity;
import com.lorvono.ydcharter.question_bank.training_b.TrainingBActivity;
import com.lorvono.ydcharter.study.StudyActivity;

import app.quiz.presenter.FormContract;
import app.quiz.presenter.FormPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class TiDanFragment extends BaseFragment<FormPresenterImpl> implements
        TiDanAdapter.TiDanItemListener
        , BaseQuickAdapter.OnItemChildClickListener
        , FormContract.FormListView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter and this fragment share one list.
     */
    public List<TiDanEntity> groups;
    public TiDanAdapter adapter;
    public FormPresenterImpl presenter;
    /**
     * Request codes that onActivityResult uses to decide between a local favourites update
     * (details) and a full reload (buy details, more).
     */
    public final int buyDetailsRequestCode = 1;
    public final int detailsRequestCode = 2;
    public final int moreRequestCode = 3;
    public Bundle bundle;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tidan, container, false);
    }

    @Override
    public void initView() {
        // Pull-to-refresh gestures call onRefresh below, which reloads the list.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        groups = new ArrayList<>();
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        initStateView(StateView.inject(refreshLayout),true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // userId comes from the base class and may still be empty here; onResume reloads once it
        // changes.
        presenter.loadFormDetail(userId);
    }

    @Override
    public FormPresenterImpl getPresenter() {
        // Builds a new presenter on every call and attaches this fragment as its view, so its
        // callbacks land in the show methods below.
        presenter = new FormPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.more_layout: {
                // A group named 我的收藏 opens the plain favourites screen with no result expected.
                // Any other group is passed to TiDanMoreActivity for a result, so coming back OK
                // triggers a reload.
                TiDanEntity entity = (TiDanEntity) adapter.getItem(position);
                if (entity != null && TextUtils.equals(entity.getName(), "我的收藏")) {
                    openActivity(MyTiDanActivity.class);
                } else if (entity != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    openActivityForResultWithBundle(TiDanMoreActivity.class, bundle, moreRequestCode);
                }
                break;
            }
        }
    }

    @Override
    public void onChildItemClick(BaseQuickAdapter adapter, View view, int groupPosition, int childPosition) {
        // With no user, every child click goes to login instead; the new id is picked up in
        // onResume.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
        } else {
            // The parameter adapter hides the field, so this.adapter is used. The last group is
            // the feature group that showFormDetail always appends.
            if (groupPosition == this.adapter.getItemCount() - 1) {//专项功能跳转
                // Child order matches the labels built in showFormDetail: 0 opens
                // TextBookActivity, 1 MindImageActivity, 2 TrainingBActivity (labelled 音频听课), 3
                // StudyActivity.
                switch (childPosition) {
                    case 3:
                        openActivity(StudyActivity.class);
                        break;
                    case 2:
                        openActivity(TrainingBActivity.class);
                        break;
                    case 1:
                        openActivity(MindImageActivity.class);
                        break;
                    case 0:
                        openActivity(TextBookActivity.class);
                        break;
                }
            } else {
                TiDanEntity entity = groups.get(groupPosition).getQuestionFormList().get(childPosition);
                // Only the id is sent; the full form comes back through showForm.
                presenter.loadForm(userId, entity.getId());
            }
        }
    }

    @Override
    public void showFormDetail(TiDanEntity entity) {
        // Clearing first means a null entity or empty subject list still leaves exactly one group,
        // the feature group. A 我的收藏 group survives a reload only if the subject list itself
        // contains it.
        groups.clear();
        if (entity != null) {
            List<TiDanEntity> subjectEntities = entity.getSubjectList();
            if (subjectEntities != null && subjectEntities.size() > 0) {
                groups.addAll(subjectEntities);
            }
        }
        TiDanEntity job = new TiDanEntity();
        job.setName("专项功能");
        List<TiDanEntity> jobs = new ArrayList<>();
        String label = "";
        // Each of the four iterations sets label before use, so the empty starting value is never
        // stored.
        for (int i = 0; i < 4; i++) {
            TiDanEntity temp = new TiDanEntity();
            switch (i) {
                case 0:
                    label = "教材解读";
                    break;
                case 1:
                    label = "思维导图";
                    break;
                case 2:
                    label = "音频听课";
                    break;
                case 3:
                    label = "学习";
                    break;
            }
            temp.setName(label);
            jobs.add(temp);
        }
        job.setQuestionFormList(jobs);
        groups.add(job);
        // The first result creates the adapter and registers both click listeners; later results
        // only swap in the refilled list.
        if (adapter == null) {
            adapter = new TiDanAdapter(getContext(), groups);
            recyclerView.setAdapter(adapter);
            adapter.setChildItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
        } else {
            adapter.setNewData(groups);
        }
    }

    @Override
    public void showFormList(List<TiDanEntity> entities) {
    }

    @Override
    public void showForm(TiDanEntity entity) {
        // The reply wraps the real form: its isOk flag and paper record id are copied onto the
        // inner form before it is passed on. An empty paper id leaves the inner form's own value
        // in place.
        boolean isOk = entity.isIsOk();
        String paperId = entity.getPaperRecordId();
        entity = entity.getQuestionForm();
        entity.setIsOk(isOk);
        if (!TextUtils.isEmpty(paperId)) {
            entity.setPaperRecordId(paperId);
        }
        bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        // Owned forms use detailsRequestCode, so returning favourite changes are applied locally.
        // Unowned ones use buyDetailsRequestCode, so a purchase triggers a full reload. Type 1
        // opens a multi-form screen, type 0 the single screen, and any other type opens nothing.
        if (isOk) {
            switch (entity.getType()) {
                case 1:
                    openActivityForResultWithBundle(TiDanDetailsActivity.class, bundle, detailsRequestCode);
                    break;
                case 0:
                    openActivityForResultWithBundle(TiDanSingleDetailsActivity.class, bundle, detailsRequestCode);
                    break;
            }
        } else {
            switch (entity.getType()) {
                case 1:
                    openActivityForResultWithBundle(TiDanBuyDetailsActivity.class, bundle, buyDetailsRequestCode);
                    break;
                case 0:
                    openActivityForResultWithBundle(TiDanSingleDetailsActivity.class, bundle, buyDetailsRequestCode);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case detailsRequestCode:
                    boolean isFavorite;
                    String id;
                    if (data != null) {
                        isFavorite = data.getBooleanExtra("isFavorite", false);
                        id = data.getStringExtra("id");
                        // Relies on a favourites group, when present, sitting at index 0. The
                        // search starts after it, so the found form is the object held in a
                        // subject group.
                        TiDanEntity jobEntity = groups.get(0);
                        int start = TextUtils.equals(jobEntity.getName(), "我的收藏") ? 1 : 0;
                        if (isFavorite) {
                            TiDanEntity tempEntity = null;
                            // Stops at the first child, in group order, whose id matches.
                            for (int i = start; i < groups.size(); i++) {
                                TiDanEntity entity = groups.get(i);
                                List<TiDanEntity> entities = entity.getQuestionFormList();
                                for (TiDanEntity temp : entities) {
                                    if (TextUtils.equals(temp.getId(), id)) {
                                        tempEntity = temp;
                                        break;
                                    }
                                }
                                if (tempEntity != null) {
                                    break;
                                }
                            }
                            // Example: groups [我的收藏(A), Math(A, B), 专项功能] and B favourited gives
                            // [我的收藏(B, A), Math(A, B), 专项功能]. With no favourites group yet, a new
                            // one holding only B is inserted at index 0.
                            if (tempEntity != null) {
                                if (TextUtils.equals(jobEntity.getName(), "我的收藏")) {
                                    if (!jobEntity.getQuestionFormList().contains(tempEntity)) {
                                        jobEntity.getQuestionFormList().add(0, tempEntity);
                                    }
                                } else {
                                    jobEntity = new TiDanEntity();
                                    jobEntity.setName("我的收藏");
                                    List<TiDanEntity> tempEntities = new ArrayList<>();
                                    tempEntities.add(tempEntity);
                                    jobEntity.setQuestionFormList(tempEntities);
                                    groups.add(0, jobEntity);
                                }
                                if (adapter != null) {
                                    adapter.setNewData(groups);
                                }
                            }
                        } else {
                            // Un-favouriting only matters when a favourites group exists;
                            // otherwise nothing changes.
                            if (TextUtils.equals(jobEntity.getName(), "我的收藏")) {
                                List<TiDanEntity> entities = jobEntity.getQuestionFormList();
                                for (TiDanEntity entity : entities) {
                                    if (TextUtils.equals(entity.getId(), id)) {
                                        // Breaking right after the removal keeps the for-each from
                                        // advancing over the modified list, which would throw
                                        // ConcurrentModificationException.
                                        entities.remove(entity);
                                        break;
                                    }
                                }
                                // Once the last favourite is removed, the whole group is dropped,
                                // so index 0 is again a subject group.
                                if (entities == null || entities.size() <= 0) {
                                    groups.remove(jobEntity);
                                }
                                if (adapter != null) {
                                    adapter.setNewData(groups);
                                }
                            }
                        }
                    }
                    break;
                case buyDetailsRequestCode:
                case moreRequestCode:
                    // Purchases and edits on the more screen can change many groups, so the whole
                    // list is fetched again.
                    presenter.loadFormDetail(userId);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadFormDetail(userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the stored user differs from the current one, e.g. after logging in
        // from the prompt in onChildItemClick; the new id is saved first so later resumes do not
        // reload again.
        String id = getUserId();
        if (!TextUtils.equals(userId, id)) {
            userId = id;
            presenter.loadFormDetail(id);
        }
    }
}
