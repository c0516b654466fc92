/*
 * Declares the question-list screen's contract. FormPresenterImpl answers each load call with its
 * matching show method, and on failure passes null to showFormList and showFormDetail.
 */
package app.quiz.presenter;

import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.base.BaseView;

import java.util.List;

public interface FormContract {
    interface FormListView extends BaseView {
        void showFormList(List<TiDanEntity> list);
        void showFormDetail(TiDanEntity tiDan);
        void showForm(TiDanEntity tiDan);
    }

    interface FormPresenter{
        void loadFormList(String userId);
        void loadForm(String userId,String formId);
        void loadFormDetail(String userId);
    }
}
