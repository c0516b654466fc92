/*
 * Shows the user's textbooks in a three-column grid and sends a tap to one of three places, based
 * on the book's lock: an H5 page, a share-to-unlock dialog, or the mind-map content screen opened
 * for a result. The presenter made in getPresenter delivers the list through showTextBooks and
 * confirms unlocks through onModuleLocked. Both initView and onRefresh call saveMindMapUsers
 * before loadTextBooks. The tapped book is kept in textBook, and onResult, onModuleLocked and
 * onActivityResult all read it, so they expect a grid tap to have happened first. Each share
 * result asks the presenter to unlock, and each confirmed unlock lowers the lock's remaining count
 * by one.
 */
package com.lorvono.ydcharter.question_bank.mindimage;

import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_bank.textbook.adapters.TextBookAdapter;

import app.api.ApiConfig;
import app.database.exam.ExamDatabase;
import app.dialog.LockShareDialog;
import app.mindmap.presenter.MindMapContract;
import app.mindmap.presenter.MindMapPresenterImpl;

import java.util.List;

/**
 * 思维导图
 */
public class MindImageActivity extends BaseActivity<MindMapPresenterImpl> implements MindMapContract.MindMapView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set in getPresenter, which also attaches this activity as the view, so every later presenter
     * call in this class goes through this field.
     */
    public MindMapPresenterImpl presenter;
    public TextBookAdapter textBookAdapter;
    /**
     * Request code used when opening the content screen; onActivityResult only acts on results
     * that carry this code together with RESULT_OK.
     */
    public final int requestCode = 4;
    /**
     * Book from the most recent grid tap. It stays null until the first tap, and later callbacks
     * use it as the book the unlock or position update is for.
     */
    public TextBookEntity textBook;
    /**
     * A new dialog is built on each showShareDialog call. onModuleLocked reads this field to
     * update or dismiss the dialog that is currently open.
     */
    public LockShareDialog shareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mind_image;
    }

    @Override
    public MindMapPresenterImpl getPresenter() {
        presenter = new MindMapPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.mind_image));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        setStateView(StateView.inject(refreshLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Same two calls, in the same order, as a pull-to-refresh.
        presenter.saveMindMapUsers(userId);
        presenter.loadTextBooks(userId);
    }

    /**
     * 展示课本列表
     *
     * @param textBooks 课本列表
     */
    @Override
    public void showTextBooks(List<TextBookEntity> textBooks) {
        // A null or empty list only shows the empty state and leaves any existing adapter and its
        // data untouched.
        if (textBooks == null || textBooks.size() <= 0) {
            stateView.showEmpty();
            return;
        }
        // Once books are shown the swipe gesture is turned off, so a pull-to-refresh is only
        // possible while the list is still empty.
        refreshLayout.setEnabled(false);
        // The adapter is created on the first non-empty load; later loads swap their data into
        // that same adapter.
        if (textBookAdapter == null) {
            textBookAdapter = new TextBookAdapter(this, textBooks);
            recyclerView.setAdapter(textBookAdapter);
        } else {
            textBookAdapter.setNewData(textBooks);
        }
    }

    /**
     * 显示分享解锁对话框
     *
     * @param entity 解锁实体类
     */
    private void showShareDialog(LockEntity entity) {
        int num = entity.getNum();
        String lockType = entity.getLockType();
        // On confirm, the lock type picks the platform: "weChatGroup" goes to WeChat,
        // "weChatCircle" to WeChat moments and "tentGroup" to QQ. Any other type does nothing.
        shareDialog = new LockShareDialog(this) {
            @Override
            public void onClose() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if ("weChatGroup".equals(lockType)) {
                    shareToPlatform(entity, SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(lockType)) {
                    shareToPlatform(entity, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals(lockType)) {
                    shareToPlatform(entity, SHARE_MEDIA.QQ);
                }
            }
        };
        shareDialog.show();
        // The button text carries the remaining count; for example num 3 with "weChatGroup" gives
        // "分享 3 个微信班级群解锁". Any other lock type keeps the dialog's default text.
        if ("weChatGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }
    }

    /**
     * 分享成功后请求解锁
     *
     * @param media 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA media) {
        super.onResult(media);
        // The share callback is this activity, so each completed share lands here and asks to
        // unlock the "mindMap_lock" module for the book last tapped.
        presenter.lockModule(userId, textBook.getId(), "mindMap_lock");
    }

    /**
     * 模块解锁成功
     */
    @Override
    public void onModuleLocked() {
        LockEntity lock = textBook.getLock();
        if (lock != null) {
            // The local count drops by one per confirmed unlock and the grid is redrawn. For
            // example 2 becomes 1 and the button is relabelled; 1 becomes 0 and the dialog closes,
            // after which a tap on that book opens its content directly.
            lock.setNum(lock.getNum() - 1);
            textBookAdapter.notifyDataSetChanged();
            if (shareDialog.isShowing()) {
                int num = lock.getNum();
                if (num > 0) {
                    String lockType = lock.getLockType();
                    if ("weChatGroup".equals(lockType)) {
                        shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
                    } else if ("weChatCircle".equals(lockType)) {
                        shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
                    } else if ("tentGroup".equals(lockType)) {
                        shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
                    }
                } else {
                    shareDialog.dismiss();
                }
            }
        }
    }

    /**
     * 分享
     *
     * @param entity   解锁实体类
     * @param platform 分享到的平台
     */
    public void shareToPlatform(LockEntity entity, SHARE_MEDIA platform) {
        // LOCK_SHARE_URL is filled with appType, the lock's other id, its type and appType again,
        // in that order, so the format's placeholders must follow this order.
        UMWeb web = new UMWeb(String.format(ApiConfig.LOCK_SHARE_URL, appType, entity.getOtherId(), entity.getType(), appType));
        web.setTitle(entity.getShareTitle());//标题
        web.setThumb(new UMImage(this, R.drawable.share_logo));  //缩略图
        web.setDescription(entity.getShareDescribe());//描述
        new ShareAction(MindImageActivity.this)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(this)
                .share();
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.saveMindMapUsers(userId);
        presenter.loadTextBooks(userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the share SDK first, before the filter below, so results from the
        // share flow reach it as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // Position chosen in the content screen; it is 0 when the extra is missing.
            int index = intent.getIntExtra("position", 0);
            //设置文本书当前位置
            textBook.setUser_index(index);
            textBookAdapter.notifyDataSetChanged();
            //提交文本书当前位置
            presenter.updateUserIndex(userId, textBook.getId(), index);
            //处理收藏数据
            List<String> ids = ExamDatabase.getInstance().getFavoriteMindMapIds();
            if (ids != null && ids.size() > 0) {
                // Only the first stored favorite id is passed to deleteMindMaps.
                presenter.deleteMindMaps(userId, ids.get(0));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The share SDK is released before the activity's own teardown runs.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);
        leftLayout.setOnClickListener(this);
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                textBook = textBookAdapter.getItem(position);
                LockEntity lock = textBook.getLock();
                if (lock != null) {
                    String h5Url = lock.getH5Url();
                    // A lock with an H5 link always opens that page, and not for a result. Without
                    // a link, a positive count opens the share dialog and a count of zero or less
                    // opens the content screen.
                    if (TextUtils.isEmpty(h5Url)) {
                        if (lock.getNum() > 0) {
                            showShareDialog(lock);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", textBook);
                            // Opened for a result with requestCode, so the position picked there
                            // comes back to onActivityResult.
                            openActivityForResultWithBundle(MindImageContentActivity.class, bundle, requestCode);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("h5Url", h5Url);
                        openActivityWithBundle(ShareWebActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", textBook);
                    openActivityForResultWithBundle(MindImageContentActivity.class, bundle, requestCode);
                }
            }
        };
        recyclerView.addOnItemTouchListener(listener);
    }
}
