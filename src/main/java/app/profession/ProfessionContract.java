/*
 * Declares a view that receives the community list for one profession and a presenter that loads
 * it by profession id.
 */
package app.profession;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.base.BaseView;

import java.util.List;

/**
 * 按专业加载社区列表
 */
public interface ProfessionContract {

    interface ProfessionView extends BaseView {
        void showProfessionCommunities(List<CommunityEntity> communityEntities);
    }

    interface ProfessionPresenter {
        void loadProfessionCommunities(String professionId);
    }
}
