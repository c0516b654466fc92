/*
 * Shows a subject's communities as tabs over a ViewPager, limited to the ones the current user has
 * chosen. initData reads the cached selection string and asks the presenter for the subject's
 * communities. The presenter answers through showProfessionCommunities, which filters the list,
 * builds the tabs and installs a CircleFragmentAdapter over the chosen entries. The add button
 * hands the full and chosen lists to an edit screen, and its result rebuilds the tabs from the
 * returned list. Page fragments can register CommunityRefreshListener callbacks, and the notify
 * methods pass calls on to them.
 */
package com.lorvono.ydcharter.school.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.school.CircleCompileModuleActivity;
import com.lorvono.ydcharter.school.adapters.CircleFragmentAdapter;

import app.profession.ProfessionContract;
import app.profession.ProfessionPresenterImpl;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment<ProfessionPresenterImpl> implements ProfessionContract.ProfessionView{

    public ProfessionPresenterImpl presenter;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.add_layout)
    public LinearLayout addLayout;

    /**
     * Full list from the last presenter response. It stays null until then, so the add button and
     * callers of getCommunities must allow for null.
     */
    public List<CommunityEntity> communities;
    public CircleFragmentAdapter adapter;
    /**
     * Request codes that onActivityResult uses to tell the two launched screens apart.
     */
    public final int requestCodeSelect = 6;
    public final int requestCodeCompile = 13;
    /**
     * Comma-wrapped ids of the non-default communities the user picked, read from storage under
     * userId + subjectId + "circle". It is empty when nothing is stored.
     */
    public String selectedIds;
    public int selectedIndex = 0;

    /**
     * Created in initData. The registration and notify methods do nothing while it is still null.
     */
    public List<CommunityRefreshListener> refreshListeners;

    /**
     * Entries that back the pager pages. It is rebuilt on each load and replaced by the edit
     * screen's result.
     */
    public List<CommunityEntity> myCommunities;

    @Override
    public void initData() {
        refreshListeners = new ArrayList<>();
        myCommunities = new ArrayList<>();
        // The key joins user id, subject id and a suffix, so each user and subject pair keeps its
        // own selection.
        selectedIds = (String) SpUtils.get(getContext(), userId + subjectId + "circle", "");
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.color_main));
        tabLayout.setupWithViewPager(viewPager);
        initStateView(StateView.inject(refreshLayout), true);
        // Uses the presenter field, so getPresenter must already have run.
        presenter.loadProfessionCommunities(subjectId);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        tabLayout.addOnTabSelectedListener(this);
        addLayout.setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle, container, false);
    }

    @Override
    public void showProfessionCommunities(List<CommunityEntity> communities) {
        this.communities = communities;
        // A null or empty list leaves the old tabs in place and only calls showLoading.
        if (communities != null && communities.size() > 0) {
            // Pull-to-refresh is turned off once communities have arrived.
            refreshLayout.setEnabled(false);
            tabLayout.removeAllTabs();
            myCommunities = new ArrayList<>();
            // Two leading tabs come first, then one per chosen community. Five communities of
            // which two pass the filter give four tabs.
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            for (CommunityEntity entity : communities){
                String communityId = entity.getId();
                // isDefault 0 means the community is always shown. Any other value shows it only
                // when its id is in selectedIds: ",3,7," keeps id 7 but not id 17, because ",17,"
                // is not a substring of it.
                if(entity.getIsDefault() == 0){
                    tabLayout.addTab(tabLayout.newTab());
                    myCommunities.add(entity);
                } else if (!TextUtils.isEmpty(selectedIds)){
                    // selected ids are cached as ",id1,id2,...,"
                    if(selectedIds.contains("," + communityId + ",")){
                        tabLayout.addTab(tabLayout.newTab());
                        myCommunities.add(entity);
                    }
                }
            }
            // The adapter gets myCommunities, so the pages follow the filtered order.
            adapter = new CircleFragmentAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, myCommunities);
            viewPager.setAdapter(adapter);
            tabLayout.getTabAt(0).select();
        } else {
            showLoading();
        }

    }

    public List<CommunityEntity> getCommunities(){
        return communities;
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if(v.getId() == R.id.add_layout){
            if(communities != null && communities.size() > 0){
                Bundle args = new Bundle();
                // Both casts require the lists to be ArrayList instances at runtime.
                args.putParcelableArrayList("entityList", (ArrayList) communities);
                args.putParcelableArrayList("myList", (ArrayList) myCommunities);
                openActivityForResultWithBundle(CircleCompileModuleActivity.class, args, requestCodeCompile);
            }
        }
    }

    @Override
    public ProfessionPresenterImpl getPresenter() {
        // Creates a fresh presenter and attaches this view on each call, storing it in the field
        // that every load call uses.
        presenter = new ProfessionPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadProfessionCommunities(subjectId);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
    }

    /**
     * Applies no filtering, unlike showProfessionCommunities. The tab count is two plus
     * myChoose.size(), and a null or empty list only calls showLoading.
     */
    public void refreshTabs(List<CommunityEntity> myChoose){
        if(myChoose != null && myChoose.size() > 0){
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            for (CommunityEntity entity : myChoose){
                tabLayout.addTab(tabLayout.newTab());
            }
            adapter = new CircleFragmentAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, myCommunities);
            viewPager.setAdapter(adapter);
        } else {
            showLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String uid = getUserId();
        // Reloads only when the signed-in user id differs from the stored one. The selection
        // string is reread under the new key before loading.
        if (!userId.equals(uid)) {
            userId = uid;
            subjectId = getSubjectId();
            selectedIds = (String) SpUtils.get(getActivity(), userId + subjectId + "circle", "");
            presenter.loadProfessionCommunities(subjectId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == requestCodeSelect){
                for(CommunityRefreshListener listener : refreshListeners){
                    // selectedIndex is not changed anywhere in this class, so listeners get the id
                    // at index 0 of the full list.
                    listener.reloadCommunityById(communities.get(selectedIndex).getId());
                }
            } else if(requestCode == requestCodeCompile){
                // Rereads the stored selection so later loads filter with the same ids, then
                // rebuilds the tabs from the list returned under "entityList".
                selectedIds = (String) SpUtils.get(getContext(), userId+subjectId+"circle", "");
                myCommunities = data.getParcelableArrayListExtra("entityList");
                refreshTabs(myCommunities);
            }
        }
    }

    public void notifyRefreshListeners() {
        if (refreshListeners == null) return;
        for (CommunityRefreshListener listener : refreshListeners){
            listener.reloadCommunity();
        }
    }

    public void notifyRefreshListenersWithId(String id) {
        if (refreshListeners == null) return;
        for (CommunityRefreshListener listener : refreshListeners){
            listener.reloadCommunityById(id);
        }
    }

    /**
     * Null listeners are ignored. A listener added twice is notified twice, and each
     * unCommunityRefreshListener call removes one occurrence.
     */
    public void setCommunityRefreshListener(CommunityRefreshListener listener){
        if(refreshListeners != null && listener != null){
            refreshListeners.add(listener);
        }
    }

    public void unCommunityRefreshListener(CommunityRefreshListener listener){
        if(refreshListeners != null && listener != null && refreshListeners.contains(listener)){
            refreshListeners.remove(listener);
        }
    }

    /**
     * Callbacks called by notifyRefreshListeners and notifyRefreshListenersWithId.
     * reloadCommunityById also receives a community id after a requestCodeSelect result.
     */
    public interface CommunityRefreshListener{
        void reloadCommunity();
        void reloadCommunityById(String id);
    }
}
