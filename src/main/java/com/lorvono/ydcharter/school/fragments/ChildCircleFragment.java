/*
 * Shows the circle posts of one category tab inside a parent CircleFragment. The category name and
 * id given to newInstance choose the source: "全部" and ordinary tabs load paged results into
 * showCommunity, and "我的收藏" loads the user's whole list into showCommunityList. The communities
 * list is shared with the adapter and grows page by page, while pageNum holds the next page to ask
 * for and onRefresh sets it back to 1. The detail and publish screens report back through
 * onActivityResult. That either refreshes this tab or asks the parent to notify every registered
 * tab, which then reacts in reloadCommunity or reloadCommunityById. The tab registers with the
 * parent in onAttach and unregisters in onDestroy.
 */
package com.lorvono.ydcharter.school.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.PublishCircleActivity;
import com.lorvono.ydcharter.school.SearchCircleExperienceActivity;
import com.lorvono.ydcharter.school.adapters.CircleAdapter;

import app.forum.ForumContract;
import app.forum.ForumPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class ChildCircleFragment extends BaseFragment<ForumPresenterImpl>
        implements ForumContract.ForumView, CircleFragment.CommunityRefreshListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fabButton)
    public FloatingActionButton fabButton;
    @BindView(R.id.searchButton)
    public FloatingActionButton searchButton;
    public CircleAdapter circleAdapter;
    /**
     * communities holds the rows of every page loaded so far, and the paged adapter is built on
     * this same list. classifyList is the parent's category list, which is handed on to the
     * publish screen.
     */
    public List<CommunityEntity> communities, classifyList;
    /**
     * Row that opened the detail screen, so the returned comment count is written to that same
     * item.
     */
    public int clickedPosition;
    /**
     * Request codes that tell onActivityResult whether the result came from the detail screen or
     * the publish screen.
     */
    public final int forumTypeCode = 3, postTypeCode = 4;
    public CircleFragment parentFragment;
    public StateView stateView;
    public String classifyName, classifyType, classifyId;
    /**
     * Set only for the "全部" tab; it is passed to the adapter through setShowTypeText when the
     * paged adapter is first created.
     */
    public boolean isAllClassify = false;
    /**
     * Next page number to request; it starts at 1 and showCommunity advances it after each page
     * until the last one.
     */
    public int pageNum = 1;
    public ForumPresenterImpl presenter;

    /**
     * The keys "classifyName" and "id" are the ones initData reads back.
     */
    public static ChildCircleFragment newInstance(String classifyName, String classifyId) {
        ChildCircleFragment fragment = new ChildCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classifyName", classifyName);
        bundle.putString("id", classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_community, container, false);
    }

    @Override
    public void initData() {
        // The list is created before the argument check, so it exists even when the fragment has
        // no arguments.
        communities = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without arguments the views are not configured and nothing is loaded.
        if (bundle == null) {
            return;
        }
        classifyName = bundle.getString("classifyName");
        classifyId = bundle.getString("id");
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The state view is injected over the refresh layout and is used to show the empty state
        // in place of the list.
        stateView = StateView.inject(refreshLayout);
        initStateView(stateView, false);
        //根据标签名加载该标签下的圈子列表
        if (TextUtils.equals(classifyName, "全部")) {
            isAllClassify = true;
            presenter.loadCommunityPage(userId, subjectId, classifyId, pageNum);
        } else if (TextUtils.equals(classifyName, "我的收藏")) {
            if (TextUtils.isEmpty(userId)) {
                stateView.showEmpty();
            } else {
                presenter.loadCommunities(userId);
            }
        } else {
            presenter.loadCommunityPage(userId, subjectId, classifyId, pageNum);
        }
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        fabButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The user id is read again on every click, so a login made after the fragment
                // started is picked up.
                userId = getUserId();
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Saved before the detail screen opens; onActivityResult later updates this row.
                clickedPosition = position;
                CommunityEntity entity = circleAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("topicId", entity.getId());
                openActivityForResultWithBundle(CircleDetailsActivity.class, bundle, forumTypeCode);
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.goodLayout) {
                    userId = getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        openActivity(LoginActivity.class);
                        return;
                    }
                    // The position is passed along so onFollowChanged can update the same row.
                    presenter.toggleFollow(userId, circleAdapter.getItem(position).getId(), position);
                }
            }
        });
    }

    @Override
    public ForumPresenterImpl getPresenter() {
        // Assigns the presenter field that every load call in this fragment goes through, and
        // attaches this fragment as its view.
        presenter = new ForumPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        refreshLayout.setEnabled(false);
        // Loads the current pageNum of this category, with the pull-to-refresh gesture switched
        // off.
        presenter.loadCommunityPage(userId, subjectId, classifyId, pageNum);
    }

    @Override
    public void showCommunityList(List<CommunityEntity> list) {
        // A non-empty list replaces the adapter's contents outright. This path sets no load-more
        // listener and does not touch pageNum.
        if (list != null && list.size() > 0) {
            if (circleAdapter == null) {
                // The adapter is built on the list passed in here, not on communities.
                circleAdapter = new CircleAdapter(getContext(), list);
                recyclerView.setAdapter(circleAdapter);
            } else {
                circleAdapter.setNewData(list);
            }
        } else {
            stateView.showEmpty();
        }
    }

    @Override
    public void reloadCommunity() {
        if (TextUtils.equals(classifyName, "我的收藏")) {
            onRefresh();
        }
    }

    @Override
    public void reloadCommunityById(String sendId) {
        //重新加载圈子列表(1.在全部列表  2.和刷新的圈子同个标签)
        if (TextUtils.equals(classifyName, "全部")
                || TextUtils.equals(classifyId, sendId)) {
            onRefresh();
        }
    }

    @Override
    public void onFollowChanged(int position) {
        // The row at the given position is marked as praised and its count goes up by one; for
        // example, 5 becomes 6. The whole list is then redrawn.
        CommunityEntity entity = circleAdapter.getItem(position);
        entity.setIsPraise(true);
        entity.setPraiseNum(entity.getPraiseNum() + 1);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommunity(CommunityEntity entity) {
        PageEntity page = entity.getPage();
        List<CommunityEntity> list = entity.getForumList();
        // Page 1 clears the rows collected earlier, so a refresh replaces the list, while later
        // pages append to it.
        if (pageNum == 1) {
            communities.clear();
        }
        // A null or empty page adds nothing, so the rows already shown stay in place.
        if (list != null && list.size() > 0) {
            communities.addAll(list);
        }
        if (communities != null && communities.size() > 0) {
            // The first adapter is built on communities itself, and its load-more listener is
            // attached only here.
            if (circleAdapter == null) {
                circleAdapter = new CircleAdapter(getContext(), communities);
                circleAdapter.setShowTypeText(isAllClassify);
                recyclerView.setAdapter(circleAdapter);
                recyclerView.scrollToPosition(0);
                circleAdapter.setOnLoadMoreListener(this, recyclerView);
            } else {
                circleAdapter.setNewData(communities);
            }
            // With a total of 3 pages: after page 1, pageNum becomes 2 and load-more stays on;
            // after page 2 it becomes 3; after page 3, pageNum equals the total and load-more is
            // switched off.
            if (pageNum == page.getTotalPageSize()) {
                circleAdapter.setEnableLoadMore(false);
            } else {
                pageNum++;
                circleAdapter.setEnableLoadMore(true);
            }
        } else {
            // The adapter shares the emptied list, so it is told to drop the old rows.
            if (circleAdapter != null) {
                circleAdapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load-more stays off until showCommunity turns it on again from the new page count.
        pageNum = 1;
        if (circleAdapter != null) {
            circleAdapter.setEnableLoadMore(false);
        }
        if (TextUtils.equals(classifyName, "我的收藏")) {
            if (TextUtils.isEmpty(userId)) {
                // When there is no user, the favorites tab clears the rows it already shows before
                // showing the empty state.
                if (circleAdapter != null) {
                    communities.clear();
                    circleAdapter.setNewData(communities);
                }
                stateView.showEmpty();
            } else {
                presenter.loadCommunities(userId);
            }
        } else {
            presenter.loadCommunityPage(userId, subjectId, classifyId, pageNum);
        }
    }

    @Override
    public void onEmptyAction() {
        super.onEmptyAction();
        // The adapter's load-more footer is put into its failed state.
        if (circleAdapter != null) {
            circleAdapter.loadMoreFail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, and for both request codes the code expects data to be
        // non-null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case forumTypeCode:
                    //更新评论数
                    int commentNum = data.getIntExtra("commentNum", 0);
                    // The count is written to the item at clickedPosition, which was saved when
                    // the row was tapped.
                    circleAdapter.getItem(clickedPosition).setCommentNum(commentNum);
                    circleAdapter.notifyDataSetChanged();
                    //刷新[全部、我的收藏标签]下的圈子列表
                    boolean refreshCollect = data.getBooleanExtra("refreshCollect", false);
                    // The favorites tab refreshes itself. Any other tab asks the parent to notify
                    // all registered tabs, and of those only a "我的收藏" tab refreshes in
                    // reloadCommunity.
                    if (TextUtils.equals(classifyName, "我的收藏")) {
                        if (refreshCollect) {
                            onRefresh();
                        }
                    } else {
                        if (refreshCollect) {
                            parentFragment.notifyRefreshListeners();
                        }
                    }
                    break;
                case postTypeCode:
                    // The parent passes the category id of the new post to all registered tabs. In
                    // reloadCommunityById, the "全部" tab and the tab with the same classifyId
                    // refresh.
                    String classifyId = data.getStringExtra("classifyId");
                    parentFragment.notifyRefreshListenersWithId(classifyId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent is cast to CircleFragment. Registration and the category list both depend on
        // the parent being present.
        parentFragment = (CircleFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.setCommunityRefreshListener(this);
            classifyList = parentFragment.getCommunities();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchButton:
                Bundle bundle = new Bundle();
                // The search screen is opened with type "forum".
                bundle.putString("type", "forum");
                openActivityWithBundle(SearchCircleExperienceActivity.class, bundle);
                break;
            case R.id.fabButton:
                bundle = new Bundle();
                bundle.putString("classifyId", classifyId);
                bundle.putString("classifyName", classifyName);
                // The cast requires classifyList to be an ArrayList of Parcelable items.
                bundle.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) classifyList);
                openActivityForResultWithBundle(PublishCircleActivity.class, bundle, postTypeCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the parent, so the parent no longer calls back into this fragment
        // during or after its destruction.
        if (parentFragment != null) {
            parentFragment.unCommunityRefreshListener(this);
        }
        super.onDestroy();
    }

}
