/*
 * The presenter takes a user, a keyword and a page number, and hands the loaded page to the view's
 * show method for that kind.
 */
package app.core.mvp.school.search;

import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.base.BaseView;

/**
 * Search of posts (forum) and articles by keyword.
 */
public interface SearchContract {

    interface SearchView extends BaseView {
        void showForumList(CommunityEntity entity);

        void showArticleList(ExaminationEntity entity);
    }

    interface Presenter {
        void loadForumList(String userId, String keyword, int page);

        void loadArticleList(String userId, String keyword, int page);
    }
}
