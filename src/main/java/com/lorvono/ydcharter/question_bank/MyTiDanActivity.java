/*
 * Screen listing the user's question lists in a two-column grid with pull-to-refresh and loading
 * and error states. The list loads from the presenter when the view is set up and again on each
 * refresh, and every result goes to showFormList. Tapping a row asks the presenter for that record
 * by id; showForm then opens a detail, single-detail or buy screen by purchase state and type.
 */
package com.lorvono.ydcharter.question_bank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.TiDanEntity;
import com.lorvono.ydcharter.question_bank.adapters.MyTiDanAdapter;

import app.quiz.presenter.FormContract;
import app.quiz.presenter.FormPresenterImpl;

import java.util.List;

/**
 * 我的题单
 */
public class MyTiDanActivity extends BaseActivity<FormPresenterImpl> implements FormContract.FormListView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Assigned only in getPresenter, so initView and onRefresh need getPresenter to have run
     * first, or they hit a null presenter.
     */
    public FormPresenterImpl presenter;
    public String tag;
    // 每行数量
    public final int spanCount = 2;
    /**
     * Null until the first showFormList call, which creates it and wires the item click listener.
     */
    public MyTiDanAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_tidan;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        title.setText("我的题单");
        // 设置刷新控件颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple
                , android.R.color.holo_blue_bright
                , android.R.color.holo_orange_light
                , android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        // The StateView is injected into the refresh layout and passed to the base class, which
        // uses it for the loading and error states.
        StateView stateView = StateView.inject(refreshLayout);
        setStateView(stateView, false);

        // 设置RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // spanCount of 2 gives two items per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        presenter.loadFormList(userId);
    }

    /**********************************************************************************************
     *****************************************P层回调*********************************************
     *********************************************************************************************/
    @Override
    public FormPresenterImpl getPresenter() {
        presenter = new FormPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showFormList(List<TiDanEntity> list) {
        // The adapter is built once; later loads swap its data with setNewData, so the click
        // listener is never added twice.
        if (null == adapter) {
            adapter = new MyTiDanAdapter(this, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setNewData(list);
        }
        // A null list counts as a failed load and shows the network state, and it still reaches
        // the adapter first. Any other list hides the loading state.
        if (null == list) {
            showError();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showFormDetail(TiDanEntity data) {

    }

    /**
     * The passed entity wraps the real record: its purchase flag is always copied onto the nested
     * questionForm, but the paper record id only when non-empty, so an empty one keeps the id
     * questionForm already holds.
     */
    @Override
    public void showForm(TiDanEntity entity) {
        boolean isOk1 = entity.isIsOk();
        String paperRecordId = entity.getPaperRecordId();
        TiDanEntity questionForm = entity.getQuestionForm();
        questionForm.setIsOk(isOk1);
        if (!TextUtils.isEmpty(paperRecordId)) {
            questionForm.setPaperRecordId(paperRecordId);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", questionForm);
        // 已购买
        if (isOk1) {
            int type = questionForm.getType();
            switch (type) {
                case 0:
                    openActivityForResultWithBundle(TiDanSingleDetailsActivity.class, bundle, 2);
                    break;
                case 1:
                    openActivityForResultWithBundle(TiDanDetailsActivity.class, bundle, 2);
                    break;
                default:
                    break;
            }
        } else {
            int type = questionForm.getType();
            switch (type) {
                case 0:
                    openActivityForResultWithBundle(TiDanSingleDetailsActivity.class, bundle, 2);
                    break;
                case 1:
                    openActivityWithBundle(TiDanBuyDetailsActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the back layout is handled here, by closing
        // the screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads the whole list for the same user, and the reply reuses the existing adapter.
        presenter.loadFormList(userId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The row is used only for its id; the full record is requested again from the presenter
        // instead of being opened directly.
        TiDanEntity form = (TiDanEntity) adapter.getItem(position);
        presenter.loadForm(userId, form.getId());
    }

}
