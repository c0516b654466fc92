/*
 * Shows a three-column grid of training-B text books for the saved user and subject, with a header
 * row offering cache and collection shortcuts. The base lazy-fragment flags drive loading:
 * initLazyView marks the view prepared, and lazyLoad does the first fetch once the fragment is
 * visible. Later lazyLoad and onResume calls, swipe refresh and an OK return from the content
 * screen fetch again, and every fetch goes through the presenter's loadAudioVip for lastUserId.
 * Tapping a book routes on its lock: no lock or a zero count opens the content screen, a web URL
 * opens a web page, and a positive count asks for shares. Each finished share is reported through
 * presenter.syncModuleLock, and onSyncSuccess lowers the count by one, updating the dialog or
 * closing it.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_bank.adapters.ZXTrainingBAdapter;
import com.lorvono.ydcharter.question_bank.training_b.TrainingBCacheActivity;
import com.lorvono.ydcharter.question_bank.training_b.TrainingBCollectActivity;
import com.lorvono.ydcharter.question_bank.training_b.TrainingBContentActivity;

import app.dialog.LockShareDialog;
import app.api.ApiConfig;
import g.t.a.p.bookmining.BookMiningContract;
import g.t.a.p.bookmining.BookMiningPresenter;
import app.util.SpUtils;

import java.util.List;

/**
 * 专项 - 训练B
 */
public class ZXTrainingBFragment extends BaseLazyFragment<BookMiningPresenter> implements BookMiningContract.View, AdapterView.OnItemClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Set by getPresenter and used for every load and lock sync.
     */
    public BookMiningPresenter presenter;
    public String userId;
    public String subjectId;
    public ZXTrainingBAdapter adapter;
    /**
     * Book last tapped in the grid; onResult and onSyncSuccess read its id and lock, so a tap must
     * set it before a share completes.
     */
    public TextBookEntity selectedTextBook;
    /**
     * Share-unlock dialog last shown; onSyncSuccess rewrites its button or dismisses it.
     */
    public LockShareDialog lockDialog;
    @BindView(R.id.stateView)
    public StateView stateView;
    /**
     * Header row built in initHeaderView and added only when lazyLoad creates the adapter.
     */
    public View headerView;
    public final int initialPage = 1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_b, container, false);
    }

    @Override
    public BookMiningPresenter getPresenter() {
        // Each call makes a new presenter, attaches this view to it and stores it in the field, so
        // later loads go through the latest instance.
        presenter = new BookMiningPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // lastUserId is filled only by lazyLoad or onResume from the saved "userId"
                // preference; when it is empty the tap just opens the login screen and ends.
                if (TextUtils.isEmpty(lastUserId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                selectedTextBook = ZXTrainingBFragment.this.adapter.getItem(position);
                LockEntity lock = selectedTextBook.getLock();
                // Routing on the lock: no lock, or a count of zero or less, opens the content
                // screen; a lock with a web URL opens that page whatever the count; otherwise, for
                // example with a count of 2, the dialog asks for two shares.
                if (null != lock) {
                    String h5Url = lock.getH5Url();
                    if (TextUtils.isEmpty(h5Url)) {
                        int num = lock.getNum();
                        if (num > 0) {
                            showShareLockDialog(lock);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", selectedTextBook);
                            // Request code 1 is matched in onActivityResult, which reloads the
                            // grid when the content screen returns RESULT_OK.
                            openActivityForResultWithBundle(TrainingBContentActivity.class, bundle, 1);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("h5Url", h5Url);
                        openActivityWithBundle(ShareWebActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", selectedTextBook);
                    openActivityForResultWithBundle(TrainingBContentActivity.class, bundle, 1);
                }
            }
        });
    }

    @Override
    public void initLazyView() {
        // Must be set before lazyLoad can do its first fetch.
        isPrepared = true;
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        // Three books per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setStateView(stateView, true);
    }

    @Override
    public void lazyLoad() {
        // Preferences are read only once the view is prepared or data has arrived; the subject
        // falls back to "4" when none is saved.
        if (isPrepared || isDataLoaded) {
            userId = (String) SpUtils.get(getActivity(), "userId", "");
            subjectId = (String) SpUtils.get(getContext(), "subjectId", "4");
        }
        // First load runs only when the view is prepared, visible and nothing has loaded yet.
        // isDataLoaded stays false until showTextBooks gets a non-empty list, so after an empty
        // result the next visible lazyLoad tries again.
        if (isPrepared && isVisible && !isDataLoaded) {
            lastUserId = userId;
            lastSubjectId = subjectId;
            if (null == adapter) {
                adapter = new ZXTrainingBAdapter(getContext(), null);
                recyclerView.setAdapter(adapter);
                //创建并添加RecyclerView的HeaderView
                initHeaderView();
                adapter.addHeaderView(headerView);
            }
            presenter.loadAudioVip(lastUserId);
        } else {
            // After data has loaded, a reload happens only when the saved user or subject differs
            // from the one last loaded, such as after a login or a subject switch.
            if (isDataLoaded) {
                if (!userId.equals(lastUserId) || !subjectId.equals(lastSubjectId)) {
                    lastUserId = userId;
                    lastSubjectId = subjectId;
                    presenter.loadAudioVip(lastUserId);
                }
            }
        }
    }

    /**
     * 创建并添加RecyclerView的HeaderView
     */
    private void initHeaderView() {
        // Inflated with a null parent, then the shared question header is reused: the error slot
        // becomes the cache entry with its own icon and text, the notes entry is hidden, and
        // clicks on the cache and collect entries go to onClick.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_question_head, null);
        LinearLayout error_layout = headerView.findViewById(R.id.error_layout);
        ImageView error_image = headerView.findViewById(R.id.error_image);
        TextView error_text = headerView.findViewById(R.id.error_text);
        LinearLayout note_layout = headerView.findViewById(R.id.note_layout);
        LinearLayout collect_layout = headerView.findViewById(R.id.collect_layout);
        View view = headerView.findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);
        error_image.setImageResource(R.mipmap.download_course);
        error_text.setText("缓存");
        note_layout.setVisibility(View.GONE);
        error_layout.setOnClickListener(this);
        collect_layout.setOnClickListener(this);
    }

    /**
     * 分享解锁弹窗
     */
    private void showShareLockDialog(LockEntity lock) {
        // The button text and the share platform both follow lockType: "weChatGroup" shares to
        // WeChat, "weChatCircle" to WeChat Moments and "tentGroup" to QQ. Any other type leaves
        // the button text unset, and confirming then does nothing.
        int num = lock.getNum();
        String lockType = lock.getLockType();
        lockDialog = new LockShareDialog(getContext()) {
            @Override
            public void onClose() {
                lockDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if ("weChatGroup".equals(lockType)) {
                    shareLock(lock, SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(lockType)) {
                    shareLock(lock, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals(lockType)) {
                    shareLock(lock, SHARE_MEDIA.QQ);
                }
            }
        };
        lockDialog.show();
        if ("weChatGroup".equals(lockType)) {
            lockDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(lockType)) {
            lockDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(lockType)) {
            lockDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }
    }

    @Override
    public void showTextBooks(List<TextBookEntity> list) {
        // A non-empty list marks data as loaded and replaces the grid contents; a null or empty
        // list shows the empty state and leaves isDataLoaded as it was.
        if (null != list && list.size() > 0) {
            isDataLoaded = true;
            if (null == adapter) {
                adapter = new ZXTrainingBAdapter(getContext(), list);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }
        } else {
            stateView.showEmpty();
        }
    }

    public void shareLock(LockEntity entity, SHARE_MEDIA shareMedia) {
        //网页分享
        String url = String.format(ApiConfig.LOCK_SHARE_URL, subjectKey, entity.getOtherId(), entity.getType(), subjectKey);
        UMWeb web = new UMWeb(url);
        web.setTitle(entity.getShareTitle());
        web.setThumb(new UMImage(getContext(), R.drawable.share_logo));
        web.setDescription(entity.getShareDescribe());
        new ShareAction(getActivity()).withMedia(web).setPlatform(shareMedia).setCallback(this).share();
    }

    @Override
    public void onSyncSuccess() {
        // Counts one share against the selected book's lock and redraws the grid. With a count of
        // 3, one sync leaves 2 and the open dialog's button reads "分享 2 …"; when the count reaches
        // 0 the dialog is dismissed instead.
        LockEntity lock = selectedTextBook.getLock();
        if (null != lock) {
            lock.setNum(lock.getNum() - 1);
            adapter.notifyDataSetChanged();
            if (lockDialog.isShowing()) {
                int num = lock.getNum();
                if (num > 0) {
                    String lockType = lock.getLockType();
                    if ("weChatGroup".equals(lockType)) {
                        lockDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
                    } else if ("weChatCircle".equals(lockType)) {
                        lockDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
                    } else if ("tentGroup".equals(lockType)) {
                        lockDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
                    }
                } else {
                    lockDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The cache entry opens the cache screen and the collect entry opens the collection
            // screen; any other id gets only the base-class handling.
            case R.id.error_layout:
                openActivity(TrainingBCacheActivity.class);
                break;
            case R.id.collect_layout:
                openActivity(TrainingBCollectActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the content screen opened with request code 1 counts, and only RESULT_OK triggers a
        // reload.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.loadAudioVip(lastUserId);
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh reloads for the user id recorded at the last load, not a freshly read
        // one.
        presenter.loadAudioVip(lastUserId);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        super.onResult(platform);
        // Reports the completed share for the selected book under the "audioVip_lock" module.
        presenter.syncModuleLock(lastUserId, selectedTextBook.getId(), "audioVip_lock");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen rereads the saved user and subject; if the fragment is visible
        // and either has changed, for example after a login elsewhere, the grid reloads for the
        // new values.
        userId = (String) SpUtils.get(getActivity(), "userId", "");
        subjectId = (String) SpUtils.get(getActivity(), "subjectId", "4");
        if (getUserVisibleHint()) {
            if (!userId.equals(lastUserId) || !subjectId.equals(lastSubjectId)) {
                lastUserId = userId;
                lastSubjectId = subjectId;
                presenter.loadAudioVip(lastUserId);
            }
        }
    }

}
