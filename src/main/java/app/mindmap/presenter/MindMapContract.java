/*
 * Pairs the mind-map screen's callbacks with the presenter calls. In MindMapPresenterImpl only
 * loadTextBooks (through showTextBooks) and lockModule (through onModuleLocked) report back to the
 * view.
 */
package app.mindmap.presenter;

import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.base.BaseView;

import java.util.List;

public interface MindMapContract {
    interface MindMapView extends BaseView{
        void showTextBooks(List<TextBookEntity> list);
        void onModuleLocked();
    }
    interface MindMapPresenter{
        void loadTextBooks(String userId);
        void updateUserIndex(String userId,String id,int state);
        void lockModule(String userId, String id, String moduleLock);
        void saveMindMapUsers(String userId);
        void deleteMindMaps(String userId, String ids);
    }

}
