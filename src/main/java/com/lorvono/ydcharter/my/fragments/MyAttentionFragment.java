/*
 * Shows the accounts the signed-in user follows in a refreshable list, and lets the user send any
 * of them a private message. The presenter made in createPresenter loads the list in initView and
 * again on each pull to refresh, always with requestParams keyed by userId. Results come back
 * through showCommunityList, which marks every entry as followed and then creates or refreshes the
 * adapter. A tap on an item's private_letter view opens a CommentDialog whose send action goes to
 * the presenter, and onCommentSent closes that dialog.
 */
package com.lorvono.ydcharter.my.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseNewLazyFragment;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.my.adapters.MyAttentionAdapter;
import com.lorvono.ydcharter.views.LinearDividerDecoration;

import app.dialog.CommentDialog;
import app.community.CommunityContract;
import app.community.CommunityPresenterImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  我的关注
 */
public class MyAttentionFragment extends BaseNewLazyFragment<CommunityPresenterImpl> implements CommunityContract.CommunityView
        ,BaseQuickAdapter.i_2{

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;// 列表控件
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;// 刷新控件

    /**
     * Kept from createPresenter so initView, onRefresh and the dialog's send callback can call it
     * directly.
     */
    public CommunityPresenterImpl presenter;
    public MyAttentionAdapter adapter;// 适配器
    /**
     * Holds only the most recent dialog, so onCommentSent can close it; each private_letter tap
     * replaces it with a new one.
     */
    public CommentDialog commentDialog;
    /**
     * Filled once in initView and then sent unchanged by every reload.
     */
    public Map<String, Object> requestParams = new HashMap<>();

    @Override
    public CommunityPresenterImpl createPresenter() {
        presenter = new CommunityPresenterImpl();
        // Attaching before the presenter is returned means its results reach this fragment's
        // CommunityView methods.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_attention, container, false);
    }

    @Override
    public void initView() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSmartRefreshLayout(refreshLayout);
        setStateView(StateView.inject(refreshLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        LinearDividerDecoration decoration = new LinearDividerDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(getContext(), R.color.color_d2));
        recyclerView.addItemDecoration(decoration);
        // The userId is copied into the map only here, so onRefresh keeps sending this value even
        // if userId changes later.
        requestParams.put("userId", userId);
        presenter.loadCommunity(requestParams);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reuses the same map as the first load, so a refresh asks for exactly the same list.
        presenter.loadCommunity(requestParams);
    }

    @Override
    public void setListeners() {
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 关注列表数据
     */
    @Override
    public void showCommunityList(List<CommunityEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (CommunityEntity entity : entities) {
                // Every entry is set to followed before display, whatever flag it arrived with.
                entity.setIsFollow(true);
            }
            // Only the first non-empty result creates the adapter and hooks both click listeners
            // to this fragment; later results only swap the data, so listeners are never added
            // twice.
            if(adapter == null) {
                adapter = new MyAttentionAdapter(getContext(), entities);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
            } else {
                adapter.setNewData(entities);
            }
        } else {
            // An empty result clears any list already shown and shows the empty view.
            if (adapter != null) {
                adapter.setNewData(entities);
            }
            showEmpty();
        }
    }

    @Override
    public void showFollowResult(String msg) {

    }

    @Override
    public void V1(BaseQuickAdapter adapter, View view, int position) {
        // The item is read before the switch and captured by the dialog listener below, so the
        // message goes to the user at the tapped position.
        CommunityEntity entity = (CommunityEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.private_letter:
                commentDialog = new CommentDialog(getContext());
                commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
                    @Override
                    public void onCancel() {
                        commentDialog.cancel();
                    }

                    @Override
                    public void onPublish(String content) {
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入私信要发送的内容");
                        } else {
                            // A second tap within 300 ms sends nothing more. The dialog stays
                            // open until onCommentSent closes it.
                            if (!isDoubleClick()) {
                                // Passes the item's user id first and the current userId second,
                                // followed by the typed text.
                                presenter.sendMessage(entity.getUserId(), userId, content);
                            }
                        }
                    }
                });
                // The hint names the recipient, e.g. a nickname of Lin gives a hint ending in
                // “Lin”说的话.
                commentDialog.setHint("在这里写下你想对“" + entity.getNickname() + "”说的话");
                commentDialog.setButtonText("发送");
                commentDialog.show();
                break;

        }
    }

    @Override
    public void onCommentSent() {
        // Stays null until the first private_letter tap builds a dialog, so an earlier callback
        // does nothing.
        if(commentDialog != null) {
            commentDialog.cancel();
        }
    }
}
