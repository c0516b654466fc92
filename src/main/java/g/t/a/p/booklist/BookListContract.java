/*
 * Declares one load action for the book list screen and the view callback that receives its list,
 * on top of the shared BaseView methods.
 */
package g.t.a.p.booklist;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.base.BaseView;

import java.util.List;

public interface BookListContract {

    interface Presenter {
        void loadBooks(String userId);
    }

    interface View extends BaseView {
        void showBooks(List<TextBookEntity> textBooks);
    }

}
