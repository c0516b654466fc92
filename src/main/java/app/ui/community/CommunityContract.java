package app.ui.community;

import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.TabEntity;

import app.base.BaseView;

import java.util.List;

/**
 * Contract for the topic list screen. The presenter pushes channel tabs and paged topic results
 * into the view.
 */
public interface CommunityContract {
  interface View extends BaseView {
    void showTabs(List<TabEntity> tabEntities);

    void showCommunity(CommunityEntity communityEntity);
  }

  interface Presenter {
    /**
     * 获取话题分页数据
     *
     * @param userId       用户ID
     * @param professionId 专业ID
     * @param subjectId    科目ID
     * @param searchText   搜索字符串
     * @param page         当前页码
     */
    void loadCommunityTopics(String userId, String professionId, String subjectId, String searchText, int page);

    /**
     * 加载频道
     */
    void loadTabs(String professionId);
  }
}
