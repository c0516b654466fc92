/*
 * Drives a book grid. lazyLoad and pull-to-refresh call the subclass's loadBooks, whose result
 * comes back into showBooks. A tap goes through openBook, which sends logged-out users to login
 * and otherwise opens the lock's H5 page, the share dialog, or the content screen for a result.
 * The share result, the count-down in onLockSynced and the returned reading position all act on
 * selectedBook.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_bank.textbook.adapters.TextBookAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.api.ApiConfig;
import app.base.BasePresenter;
import app.dialog.LockShareDialog;

import java.util.List;

/**
 * A 专项 tab that lists books in a 3-column grid and opens a book's content screen. A locked book
 * opens its H5 page, or asks for shares while shares remain; each finished share is reported
 * through syncLock and counted down in onLockSynced. Subclasses supply the data and the screens.
 */
public abstract class BookGridFragment<T extends BasePresenter> extends BaseLazyFragment<T> {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public TextBookAdapter adapter;
    /**
     * Set in openBook only after the null and login checks, so it names the last book tapped by a
     * logged-in user.
     */
    public TextBookEntity selectedBook;
    /**
     * A new dialog replaces this one each time a locked book asks for shares; onLockSynced updates
     * or closes whichever dialog is current.
     */
    public LockShareDialog lockDialog;
    public final int contentRequestCode = 1;

    /**
     * Requests the book list; the result comes back through showBooks.
     */
    public abstract void loadBooks(String userId);

    /**
     * The screen opened for an unlocked book; it receives the book as "entity" and is started for
     * a result.
     */
    public abstract Class<?> getContentActivity();

    /**
     * Called from onResult after each finished share, with the user id and the selected book's id.
     */
    public abstract void syncLock(String userId, String bookId);

    /**
     * The content screen returned the page the user stopped at.
     */
    public abstract void onContentResult(TextBookEntity book, int position);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_b, container, false);
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayout(refreshLayout);
        setStateView((StateView) rootView.findViewById(R.id.stateView), true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new TextBookAdapter(getContext(), null);
        // openBook ignores a null item.
        adapter.setOnItemClickListener((a, view, position) -> openBook(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        // The flag is set before loadBooks so later visibility changes do not request the list
        // again. The load waits until the view exists.
        if (!isDataLoaded && isViewCreated) {
            isDataLoaded = true;
            loadBooks(getUserId());
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadBooks(getUserId());
    }

    public void showBooks(List<TextBookEntity> books) {
        stopRefreshing();
        // Null and an empty list both show the empty state, and in that case the adapter's earlier
        // books are not replaced.
        if (books == null || books.isEmpty()) {
            showEmpty();
        } else {
            showContent();
            adapter.setNewData(books);
        }
    }

    public void openBook(TextBookEntity book) {
        if (book == null) {
            return;
        }
        // Login is checked before selectedBook is set, so a logged-out tap leaves the earlier
        // selection untouched.
        if (TextUtils.isEmpty(getUserId())) {
            openActivity(LoginActivity.class);
            return;
        }
        selectedBook = book;
        LockEntity lock = book.getLock();
        Bundle bundle = new Bundle();
        // The H5 URL outranks the share count. A lock with num 3 and an H5 URL opens the web page,
        // num 3 without a URL shows the dialog, and num 0 without a URL opens the book.
        if (lock != null && !TextUtils.isEmpty(lock.getH5Url())) {
            bundle.putString("h5Url", lock.getH5Url());
            openActivityWithBundle(ShareWebActivity.class, bundle);
        } else if (lock != null && lock.getNum() > 0) {
            showShareDialog(lock);
        } else {
            bundle.putSerializable("entity", book);
            openActivityForResultWithBundle(getContentActivity(), bundle, contentRequestCode);
        }
    }

    public void showShareDialog(LockEntity lock) {
        lockDialog = new LockShareDialog(getContext()) {
            @Override
            public void onConfirm() {
                // An unknown lock type maps to no platform, so confirm then does nothing.
                SHARE_MEDIA platform = platformOf(lock.getLockType());
                if (platform != null) {
                    UMWeb web = new UMWeb(String.format(ApiConfig.LOCK_SHARE_URL, appType, lock.getOtherId(), lock.getType(), appType));
                    web.setTitle(lock.getShareTitle());
                    web.setThumb(new UMImage(getContext(), R.drawable.share_logo));
                    web.setDescription(lock.getShareDescribe());
                    new ShareAction(getActivity()).withMedia(web).setPlatform(platform).setCallback(BookGridFragment.this).share();
                }
            }

            @Override
            public void onClose() {
                dismiss();
            }
        };
        lockDialog.show();
        // The text is set after show. A lock type other than the three handled keeps the dialog's
        // own text.
        updateShareText(lock);
    }

    private static SHARE_MEDIA platformOf(String lockType) {
        if ("weChatGroup".equals(lockType)) {
            return SHARE_MEDIA.WEIXIN;
        } else if ("weChatCircle".equals(lockType)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if ("tentGroup".equals(lockType)) {
            return SHARE_MEDIA.QQ;
        }
        return null;
    }

    private void updateShareText(LockEntity lock) {
        int num = lock.getNum();
        String lockType = lock.getLockType();
        if ("weChatGroup".equals(lockType)) {
            // For num 2 the button reads "分享 2 个微信班级群解锁".
            lockDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(lockType)) {
            lockDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(lockType)) {
            lockDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        super.onResult(platform);
        syncLock(getUserId(), selectedBook.getId());
    }

    /**
     * The server counted one share: one fewer is needed, and at none the dialog closes.
     */
    public void onLockSynced() {
        LockEntity lock = selectedBook == null ? null : selectedBook.getLock();
        if (lock == null) {
            return;
        }
        // The count drops locally with no reload. From 2 it goes to 1 and the button text is
        // rewritten; from 1 it goes to 0 and the dialog closes. The grid is redrawn with the new
        // count.
        lock.setNum(lock.getNum() - 1);
        adapter.notifyDataSetChanged();
        // If the dialog is already closed, only the stored count and the grid change.
        if (lockDialog != null && lockDialog.isShowing()) {
            if (lock.getNum() > 0) {
                updateShareText(lock);
            } else {
                lockDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == contentRequestCode && resultCode == Activity.RESULT_OK && data != null && selectedBook != null) {
            int position = data.getIntExtra("position", 0);
            // A missing "position" extra counts as 0. The position is stored on the book before
            // onContentResult, so the subclass receives the updated book.
            selectedBook.setUser_index(position);
            adapter.notifyDataSetChanged();
            onContentResult(selectedBook, position);
        }
    }
}
