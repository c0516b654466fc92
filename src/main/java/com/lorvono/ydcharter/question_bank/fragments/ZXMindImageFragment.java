/*
 * Shows the mind-map subjects in the shared book grid, driven by a MindMapPresenterImpl that is
 * bound to this fragment as its view. loadBooks records the user with the presenter and then
 * requests the textbooks, whose reply arrives in showTextBooks and goes to the grid. A lock sync
 * uses the "mindMap_lock" module and reports back through onModuleLocked. When a content screen
 * returns, the user's position is saved, and the first stored favorite mind-map id, if there is
 * one, is passed to deleteMindMaps.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.question_bank.mindimage.MindImageContentActivity;

import app.database.exam.ExamDatabase;
import app.mindmap.presenter.MindMapContract;
import app.mindmap.presenter.MindMapPresenterImpl;

import java.util.List;

/**
 * 专项 tab "思维导图": the mind-map subjects, as on the mind-map screen.
 */
public class ZXMindImageFragment extends BookGridFragment<MindMapPresenterImpl> implements MindMapContract.MindMapView {

    @Override
    public MindMapPresenterImpl getPresenter() {
        // Each call builds a new presenter and attaches this fragment before returning it, so
        // replies reach this view.
        MindMapPresenterImpl presenter = new MindMapPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void loadBooks(String userId) {
        presenter.saveMindMapUsers(userId);
        presenter.loadTextBooks(userId);
    }

    @Override
    public void showTextBooks(List<TextBookEntity> list) {
        showBooks(list);
    }

    @Override
    public Class<?> getContentActivity() {
        return MindImageContentActivity.class;
    }

    @Override
    public void syncLock(String userId, String bookId) {
        presenter.lockModule(userId, bookId, "mindMap_lock");
    }

    @Override
    public void onModuleLocked() {
        onLockSynced();
    }

    @Override
    public void onContentResult(TextBookEntity book, int position) {
        presenter.updateUserIndex(getUserId(), book.getId(), position);
        // Only the first id of the list is sent. A null or empty list skips the call.
        List<String> ids = ExamDatabase.getInstance().getFavoriteMindMapIds();
        if (ids != null && ids.size() > 0) {
            presenter.deleteMindMaps(getUserId(), ids.get(0));
        }
    }
}
