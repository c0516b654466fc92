/*
 * Shows the textbook interpretations in the shared book grid, driven by a TextBookPresenterImpl
 * that is bound to this fragment as its view. loadBooks caches the user with the presenter and
 * then requests the textbooks; the reply comes back through showTextBooks. A lock sync sends the
 * "bookMining_lock" module and completes in showSyncSuccess. When a content screen returns, the
 * position is fetched for the book, and the first stored favorite book id, if there is one, is
 * passed to deleteBookMiningIds.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.question_bank.textbook.TextBookContentActivity;

import app.database.exam.ExamDatabase;
import app.textbook.mvp.TextBookContract;
import app.textbook.mvp.TextBookPresenterImpl;

import java.util.List;

/**
 * 专项 tab "精讲训练": the textbook interpretations, as on the textbook screen.
 */
public class ZXTrainingAFragment extends BookGridFragment<TextBookPresenterImpl> implements TextBookContract.TextBookView {

    @Override
    public TextBookPresenterImpl getPresenter() {
        // A new presenter is built on each call and this fragment is attached as its view before
        // it is returned.
        TextBookPresenterImpl presenter = new TextBookPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void loadBooks(String userId) {
        presenter.cacheBookMiningUsers(userId);
        presenter.loadTextBooks(userId);
    }

    @Override
    public void showTextBooks(List<TextBookEntity> textBooks) {
        showBooks(textBooks);
    }

    @Override
    public Class<?> getContentActivity() {
        return TextBookContentActivity.class;
    }

    @Override
    public void syncLock(String userId, String bookId) {
        presenter.syncModuleLock(userId, bookId, "bookMining_lock");
    }

    @Override
    public void showSyncSuccess() {
        onLockSynced();
    }

    @Override
    public void onContentResult(TextBookEntity book, int position) {
        presenter.fetchBookMining(getUserId(), book.getId(), position);
        // Only element 0 is used. A null or empty list sends nothing.
        List<String> ids = ExamDatabase.getInstance().getFavoriteBookIds();
        if (ids != null && ids.size() > 0) {
            presenter.deleteBookMiningIds(getUserId(), ids.get(0));
        }
    }
}
