/*
 * Contract for the work list screen: the presenter loads works by type and parent id, and the view
 * shows them.
 */
package app.work.list;

import com.lorvono.ydcharter.entitys.WorkEntity;

import app.base.BaseView;

import java.util.List;

public interface WorkListContract {
    interface View2 extends BaseView{
        void showWorks(List<WorkEntity> workEntityList);
    }
    interface Presenter{
        void loadWorks(String type, long parentId);
    }
}
