package app.subjecttest;

import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;

import app.base.BaseView;

import java.util.List;

public interface SubjectTestContract {
    interface SubjectTestPresenter {
        void loadSubjectTest(String token, String subject);
        /**
         * The implementation reads the first argument as the subject and passes the third to
         * getPaperList.
         */
        void loadPaperList(String subjectTest, String token, String subject, int pharmacistLevel);
    }

    interface SubjectTestView extends BaseView{
        void showSubjectTest(SubjectTestEntity entity);
        void showPaperList(List<PaperEntity> list);
    }
}
