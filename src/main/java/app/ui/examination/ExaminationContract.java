/*
 * Declares the examination view callbacks and the presenter requests that load examination lists
 * by profession ID; ExaminationPresenter feeds each load request into the matching list callback.
 */
package app.ui.examination;

import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.base.BaseView;

import java.util.List;

public interface ExaminationContract {
  interface View extends BaseView {
    void showExaminations(List<ExaminationEntity> examinations);

    void showExaminationList(List<ExaminationEntity> examinations);
  }

  interface Presenter {
    /**
     * 加载试卷列表
     *
     * @param professionId 专业ID
     */
    void loadExaminations(String professionId);

    /**
     * 获取试卷列表
     *
     * @param professionId 专业ID
     */
    void loadExaminationList(String professionId);
  }
}
