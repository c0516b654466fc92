/*
 * Declares the view that receives one page of exam data or a favourite list, and the presenter
 * that loads them by type and page or by user.
 */
package app.exam;

import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.base.BaseView;

import java.util.List;

/**
 * 试卷和文章列表
 */
public interface ExamContract {
    interface ExamView extends BaseView {
        void showExamination(ExaminationEntity examinationEntity);

        void showExaminationList(List<ExaminationEntity> examinationEntities);
    }

    interface ExamPresenter {
        void loadExamination(String userId, String typeId,int page);

        void loadArticleList(String userId);
    }
}
