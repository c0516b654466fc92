/*
 * Shows the textbook list in a three-column grid loaded through the presenter, and routes a tapped
 * book by its lock. A non-empty H5 link opens a web page, a positive share count opens a share
 * dialog, and any other book opens its content screen for a result. A finished share is synced
 * through the presenter, and the presenter's success callback lowers the remaining count and then
 * updates or closes the dialog. The textBook field holds the last tapped book, and the share, sync
 * and result callbacks all act on it, so they rely on a book having been tapped first.
 */
package com.lorvono.ydcharter.question_bank.textbook;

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
import app.dialog.LockShareDialog;
import app.database.exam.ExamDatabase;
import app.textbook.mvp.TextBookContract;
import app.textbook.mvp.TextBookPresenterImpl;

import java.util.List;

/**
 * 教材页面
 */
public class TextBookActivity extends BaseActivity<TextBookPresenterImpl> implements TextBookContract.TextBookView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public TextBookPresenterImpl presenter;
    public TextBookAdapter adapter;
    /**
     * Last tapped book, set in the item click listener and read by onResult, showSyncSuccess and
     * onActivityResult.
     */
    public TextBookEntity textBook;
    public LockShareDialog shareDialog;
    /**
     * Request code for the content screen; onActivityResult applies a returned position only when
     * this code comes back.
     */
    public final int requestCode = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_book;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.question_book));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        // The injected state view sits over the refresh layout, and showTextBooks uses it to show
        // the empty state.
        setStateView(StateView.inject(refreshLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Both loads run here on first display and again on every pull to refresh.
        presenter.cacheBookMiningUsers(userId);
        presenter.loadTextBooks(userId);
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);
        leftLayout.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int posotion) {
                textBook = TextBookActivity.this.adapter.getItem(posotion);
                LockEntity lockEntity = textBook.getLock();
                if (lockEntity != null) {
                    String h5Url = lockEntity.getH5Url();
                    // A null or empty h5Url means the book is shown natively; a non-empty one
                    // opens ShareWebActivity whatever the share count is.
                    if (TextUtils.isEmpty(h5Url)) { // 原生页面
                        // A positive count means shares are still owed before the content opens:
                        // num 2 shows the dialog, while num 0 opens the book.
                        if (lockEntity.getNum() > 0) {
                            showShareDialog(lockEntity);
                        } else {
                            Bundle bundle = new Bundle();
                            // The book travels as a Serializable extra, so TextBookEntity must
                            // stay serializable for this bundle to work.
                            bundle.putSerializable("entity", textBook);
                            openActivityForResultWithBundle(TextBookContentActivity.class, bundle, requestCode);
                        }
                    } else { // H5页面
                        Bundle bundle = new Bundle();
                        bundle.putString("h5Url", h5Url);
                        openActivityWithBundle(ShareWebActivity.class, bundle);
                    }
                } else {
                    // A book with no lock opens directly, the same way as one whose share count
                    // has reached zero.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", textBook);
                    openActivityForResultWithBundle(TextBookContentActivity.class, bundle, requestCode);
                }

            }
        });
    }

    @Override
    public TextBookPresenterImpl getPresenter() {
        // Builds the presenter and attaches this activity as the view that receives showTextBooks
        // and showSyncSuccess; the presenter field set here is the one used by initView and the
        // callbacks.
        presenter = new TextBookPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the share API's hold on this activity before the base teardown runs.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.cacheBookMiningUsers(userId);
        presenter.loadTextBooks(userId);
    }

    /**
     * 展示教材列表
     */
    @Override
    public void showTextBooks(List<TextBookEntity> list) {
        // A non-empty list disables pull to refresh, then creates the adapter on the first load or
        // replaces its data on later loads. A null or empty list shows the empty state instead.
        if (list != null && list.size() > 0) {
            refreshLayout.setEnabled(false);
            if (adapter == null) {
                adapter = new TextBookAdapter(this, list);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }
        } else {
            stateView.showEmpty();
        }
    }

    /**
     * 分享至平台之后的回调
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        super.onResult(platform);
        // Reports a finished share for the last tapped book under the "bookMining_lock" module;
        // success comes back through showSyncSuccess.
        presenter.syncModuleLock(userId, textBook.getId(), "bookMining_lock");
    }

    /**
     * 分享完毕之后减少需要分享的次数
     */
    @Override
    public void showSyncSuccess() {
        LockEntity lockEntity = textBook.getLock();
        if (lockEntity != null) {
            // Each confirmed share lowers the count by one. For example, 3 becomes 2 and the
            // button then names 2; at 0 the dialog closes and the next tap opens the book
            // directly.
            lockEntity.setNum(lockEntity.getNum() - 1);
            adapter.notifyDataSetChanged();
            // The label is refreshed only while the dialog is open, using the same wording per
            // lock type as showShareDialog.
            if (shareDialog.isShowing()) {
                int num = lockEntity.getNum();
                if (num > 0) {
                    String lockType = lockEntity.getLockType();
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
     * 展示弹窗
     */
    private void showShareDialog(LockEntity entity) {
        int num = entity.getNum();
        final String lockType = entity.getLockType();
        // Confirm picks the share platform from the lock type. An unrecognised lock type does
        // nothing on confirm and leaves the button label unset.
        shareDialog = new LockShareDialog(this) {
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

            @Override
            public void onClose() {
                shareDialog.dismiss();
            }
        };
        shareDialog.show();
        // The label names the remaining share count in the wording that matches the lock type.
        if ("weChatGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }
    }

    /**
     * 分享给友盟平台
     */
    public void shareToPlatform(LockEntity entity, SHARE_MEDIA platform) {
        // The share URL template is filled with appType, the lock's otherId, its type, and appType
        // again, so this order must match the placeholders in ApiConfig.LOCK_SHARE_URL.
        String url = String.format(ApiConfig.LOCK_SHARE_URL, appType, entity.getOtherId(), entity.getType(), appType);
        UMWeb web = new UMWeb(url);
        web.setTitle(entity.getShareTitle());//标题
        web.setThumb(new UMImage(this, R.drawable.share_logo));  //缩略图
        web.setDescription(entity.getShareDescribe());//描述
        // The callback is this activity, so a completed share arrives in onResult and starts the
        // lock sync.
        new ShareAction(this).withMedia(web).setPlatform(platform)
                .setCallback(this).share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library receives the results of screens it launched itself.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                // The position reported by the content screen, or 0 if absent, is stored as the
                // book's user index, redrawn, and sent to the presenter.
                int position = data.getIntExtra("position", 0);
                textBook.setUser_index(position);
                adapter.notifyDataSetChanged();
                presenter.fetchBookMining(userId, textBook.getId(), position);
                // Only the first stored favourite book id is passed on for deletion; when none are
                // stored, nothing is deleted.
                List<String> favoriteBookIds = ExamDatabase.getInstance().getFavoriteBookIds();
                if (favoriteBookIds != null && favoriteBookIds.size() > 0) {
                    presenter.deleteBookMiningIds(userId, favoriteBookIds.get(0));
                }
            }
        }
    }
}
