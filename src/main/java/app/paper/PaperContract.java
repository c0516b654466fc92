/*
 * Contract for the paper screen: the presenter fetches paper info, fetches paged paper lists and
 * checks a module lock. The view receives these through `showPaperInfoList`, `showPaper` and
 * `onLockChecked`.
 */
package app.paper;

import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;

import app.base.BaseView;

import java.util.List;

/**
 * 试卷契约
 */
public interface PaperContract {
    interface PaperView extends BaseView {
        void showPaperInfoList(List<PaperInfoEntity> list);

        void showPaper(PaperEntity entity);

        void onLockChecked();
    }

    interface PaperPresenter {
        void requestPaperInfoList(final String userId, final String subjectId);

        /**
         * A `currentPage` of 1 marks the first page, which gets its own loading and error states
         * in `PaperPresenterImpl`.
         */
        void requestPaper(String userId, String appType, final int currentPage);

        void checkModuleLock(String userId, String appType);
    }
}
