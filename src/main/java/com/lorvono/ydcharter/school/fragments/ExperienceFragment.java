/*
 * Shows a subject's information modules as tabs over a ViewPager, above a notice bar that rotates
 * its titles every four seconds. initData reads the cached module ids and asks the presenter for
 * the modules. showExaminations filters them into myList, builds the tabs and the
 * ExperienceFragmentAdapter, and on the first response also requests the notice list.
 * showExaminationList then starts a Timer whose ticks post to NoticeHandler, which advances
 * noticeIndex and updates the text on the handler's thread. Hiding the fragment pauses rotation,
 * showing it reloads when the subject changed, and onResume reloads when the user changed.
 */
package com.lorvono.ydcharter.school.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.school.CompileModuleActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.school.adapters.ExperienceFragmentAdapter;
import com.lorvono.ydcharter.views.AutoVerticalScrollTextView;

import app.ui.examination.ExaminationContract;
import app.ui.examination.ExaminationPresenter;
import app.util.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExperienceFragment extends BaseFragment<ExaminationPresenter> implements ExaminationContract.View {

    public ExaminationPresenter presenter;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.add_layout)
    public LinearLayout addLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.notice_content)
    public AutoVerticalScrollTextView noticeContent;
    @BindView(R.id.notice_layout)
    public LinearLayout noticeLayout;

    public ExperienceFragmentAdapter adapter;
    /**
     * Created in initData, which must run before notifyRefreshListeners is called.
     */
    public List<ExperienceFragment.ExperienceRefreshListener> refreshListeners;
    public List<ExaminationEntity> entityList;
    public List<ExaminationEntity> noticeList;
    public final int requestCodeDetail = 12;
    public final int requestCodeCompile = 13;
    /**
     * Comma-wrapped ids of the chosen modules, stored under userId + subjectId + "infor". It is
     * empty when nothing is stored yet.
     */
    public String cachedIds;
    public Timer noticeTimer;
    /**
     * True until the notice list answers. Every path that changes user, subject or view sets it
     * back, so the notices are requested again.
     */
    public boolean firstLoad = true;
    /**
     * Read on the Timer thread to skip ticks while the fragment is hidden, and set in
     * onHiddenChanged.
     */
    public boolean noticeEnabled = true;
    public StateView stateView;
    public TimerTask noticeTask;
    public int noticeIndex = 0;
    /**
     * Copy of noticeIndex taken on click, so a detail result updates the notice that was opened
     * even if rotation has moved on.
     */
    public int selectedNoticeIndex = 0;
    public List<ExaminationEntity> myList;
    public boolean visible;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment. Messages posted from the Timer thread are handled there.
     */
    public NoticeHandler noticeHandler = new NoticeHandler(this);

    /**
     * Holds the fragment only weakly, so queued messages do not keep a discarded fragment
     * reachable. Once the fragment is gone, messages go to the base handler.
     */
    public static class NoticeHandler extends Handler {
        public final WeakReference<ExperienceFragment> fragmentRef;

        public NoticeHandler(ExperienceFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ExperienceFragment fragment = fragmentRef.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }

            // Only what == 1 rotates. For example, three notices at index 2 move to (2 + 1) % 3 =
            // 0.
            if (msg.what == 1) {
                try {
                    // The checks cover unbound views and a null or empty list, which also avoids a
                    // modulo by zero.
                    if (fragment.noticeContent != null &&
                            fragment.noticeList != null &&
                            fragment.noticeList.size() > 0) {
                        // advance to the next notice, wrapping around at the end of the list
                        fragment.noticeIndex = (fragment.noticeIndex + 1) % fragment.noticeList.size();
                        fragment.noticeContent.setText(
                                fragment.noticeList.get(fragment.noticeIndex).getTitle()
                        );
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Cancels and drops both the timer and the task so a new pair can be scheduled. It does
     * nothing when neither exists.
     */
    private void cancelNoticeTimer() {
        if (noticeTimer != null) {
            noticeTimer.cancel();
            noticeTimer = null;
        }
        if (noticeTask != null) {
            noticeTask.cancel();
            noticeTask = null;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_infomation, container, false);
    }

    @Override
    public void initData() {
        refreshListeners = new ArrayList<>();
        myList = new ArrayList<>();
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.color_main));
        tabLayout.setupWithViewPager(viewPager);
        stateView = StateView.inject(refreshLayout);
        initStateView(stateView, true);

        // The key joins user id, subject id and a suffix, keeping a separate selection per user
        // and subject.
        cachedIds = (String) SpUtils.get(getContext(), userId + subjectId + "infor", "");
        presenter.loadExaminations(subjectId);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        noticeContent.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    @Override
    public void showExaminations(List<ExaminationEntity> entityList) {
        this.entityList = entityList;
        // The notice list is requested only until its first response for the current view and
        // subject, which clears firstLoad.
        if (firstLoad) {
            // Requested before the null check, so an empty module list still loads the notices.
            presenter.loadExaminationList(subjectId);
        }
        if (entityList != null && entityList.size() > 0) {
            StringBuffer save = new StringBuffer();
            // Turns off pull-to-refresh once modules have arrived.
            refreshLayout.setEnabled(false);
            tabLayout.removeAllTabs();
            myList = new ArrayList<>();
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            for (int i = 0; i < entityList.size(); i++) {
                ExaminationEntity entity = entityList.get(i);
                String id = entity.getId();
                int defaultId = entity.getIsDefault();
                // isDefault 0 is always shown. Otherwise a non-empty cache alone decides. With an
                // empty cache, only isDefault 2 entries are shown and their ids are stored, so the
                // cache exists from the next load on.
                if (defaultId == 0) {
                    tabLayout.addTab(tabLayout.newTab());
                    myList.add(entity);
                } else {
                    if (!TextUtils.isEmpty(cachedIds)) {
                        if (cachedIds.contains("," + id + ",")) {
                            tabLayout.addTab(tabLayout.newTab());
                            myList.add(entity);
                        }
                    } else if (defaultId == 2) {
                        // Example: ids 5 then 9 with isDefault 2 build ",5,9," (closed below).
                        save.append("," + id);
                        tabLayout.addTab(tabLayout.newTab());
                        myList.add(entity);
                    }
                }
            }
            // Writes only when at least one isDefault 2 id was collected; the appended comma
            // closes the list.
            if (!TextUtils.isEmpty(save.toString())) {
                SpUtils.put(getActivity(), userId + subjectId + "infor", save + ",");
            }
            // The adapter gets the filtered myList, so the pages follow its order.
            adapter = new ExperienceFragmentAdapter(getChildFragmentManager(), myList);
            viewPager.setAdapter(adapter);
            tabLayout.getTabAt(0).select();
        } else {
            showLoading();
        }
    }

    @Override
    public void showExaminationList(List<ExaminationEntity> list) {
        firstLoad = false;
        noticeList = list;
        // Stopping any earlier timer first keeps a single rotation running, and it makes the null
        // check below always pass.
        cancelNoticeTimer();
        if (list != null && list.size() > 0) {
            if (noticeTimer == null) {
                noticeTimer = new Timer();
                noticeTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, so view work is handed to noticeHandler
                        // instead of done here.
                        if (!noticeEnabled) {
                            return;
                        }

                        Message message = new Message();
                        message.what = 1;
                        noticeHandler.sendMessage(message);
                    }
                };
                // The first tick comes after 4 s, then one every 4 s.
                noticeTimer.schedule(noticeTask, 4000L, 4000L);
            }
            noticeLayout.setVisibility(View.VISIBLE);
            noticeContent.setText(list.get(0).getTitle());
        } else {
            // A null or empty notice list hides the bar and leaves no timer running.
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.notice_content:
                if (noticeList != null && noticeList.size() > 0) {
                    // Records which notice was opened, for onActivityResult.
                    selectedNoticeIndex = noticeIndex;
                    ExaminationEntity entity = noticeList.get(noticeIndex);
                    Bundle args = new Bundle();
                    args.putString("otherId", entity.getId());
                    openActivityForResultWithBundle(InformationDetailsActivity.class, args, requestCodeDetail);
                }
                break;

            case R.id.add_layout:
                if (entityList != null && entityList.size() > 0) {
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("entityList", (ArrayList) entityList);
                    args.putParcelableArrayList("myList", (ArrayList) myList);
                    // Passes the full and chosen lists; both casts require ArrayList instances at
                    // runtime.
                    openActivityForResultWithBundle(CompileModuleActivity.class, args, requestCodeCompile);
                }
                break;
        }
    }

    @Override
    public ExaminationPresenter getPresenter() {
        // Creates a fresh presenter and attaches this view on each call, storing it in the field
        // that every load call uses.
        presenter = new ExaminationPresenter();
        presenter.attachView(this);
        return presenter;
    }

    public boolean isVisibleToUser() {
        return visible;
    }

    /**
     * Compares against the stored subject id. On a change it resets firstLoad, so the notices
     * reload along with the modules.
     */
    public void refreshIfSchoolChanged() {
        String newSubjectId = getSubjectId();
        if (!subjectId.equals(newSubjectId)) {
            subjectId = newSubjectId;
            firstLoad = true;
            presenter.loadExaminations(subjectId);
        }
    }

    /**
     * Applies no filtering: the tab count is two plus myChoose.size(), and a null or empty list
     * only calls showLoading.
     */
    public void refreshNoticeTabs(List<ExaminationEntity> myChoose) {
        if (myChoose != null && myChoose.size() > 0) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.addTab(tabLayout.newTab());
            for (ExaminationEntity entity : myChoose) {
                tabLayout.addTab(tabLayout.newTab());
            }
            adapter = new ExperienceFragmentAdapter(getChildFragmentManager(), myList);
            viewPager.setAdapter(adapter);
        } else {
            showLoading();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        // visible follows the hidden state for isVisibleToUser. Showing the fragment also resumes
        // rotation and checks for a subject change.
        if (!hidden) {
            noticeEnabled = true;
            refreshIfSchoolChanged();
        } else {
            noticeEnabled = false;
        }
    }

    @Override
    public void onDestroyView() {
        cancelNoticeTimer();
        // Reset so that a recreated view requests the notices again.
        firstLoad = true;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadExaminations(subjectId);
    }

    @Override
    public void onResume() {
        super.onResume();
        String uid = getUserId();
        // Reloads only when the user id changed. The cache is reread under the new key before
        // loading.
        if (!userId.equals(uid)) {
            userId = uid;
            subjectId = getSubjectId();
            firstLoad = true;
            cachedIds = (String) SpUtils.get(getActivity(), userId + subjectId + "infor", "");
            presenter.loadExaminations(subjectId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeDetail) {
                // Copies the comment and favorite counts into the notice opened at
                // selectedNoticeIndex. A missing "entity" extra changes nothing.
                ExaminationEntity entity = (ExaminationEntity) data.getSerializableExtra("entity");
                if (entity != null && noticeList != null && noticeList.size() > 0) {
                    ExaminationEntity newsEntity = noticeList.get(selectedNoticeIndex);
                    newsEntity.setCommentNum(entity.getCommentNum());
                    newsEntity.setFavoriteNum(entity.getFavoriteNum());
                }
            } else if (requestCode == requestCodeCompile) {
                // Rereads the stored selection so later loads match, then rebuilds the tabs from
                // the list returned under "entityList".
                cachedIds = (String) SpUtils.get(getContext(), userId + subjectId + "infor", "");
                myList = data.getParcelableArrayListExtra("entityList");
                refreshNoticeTabs(myList);
            }
        }
    }

    public void notifyRefreshListeners() {
        for (ExperienceFragment.ExperienceRefreshListener listener : refreshListeners) {
            listener.reloadExperience();
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice; each remove call drops one
     * occurrence.
     */
    public void setExperienceRefreshListener(ExperienceFragment.ExperienceRefreshListener listener) {
        if (refreshListeners != null) {
            refreshListeners.add(listener);
        }
    }

    public void unCommunityRefreshListener(ExperienceFragment.ExperienceRefreshListener listener) {
        if (refreshListeners != null && refreshListeners.contains(listener)) {
            refreshListeners.remove(listener);
        }
    }

    public interface ExperienceRefreshListener {
        void reloadExperience();
    }
}
