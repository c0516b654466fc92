/*
 * Pairs the callbacks a community screen must implement with the presenter calls that drive them:
 * loading the list, sending a letter and changing a follow.
 */
package app.community;

import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Contract definitions for the community module.
 */
public interface CommunityContract {

    interface CommunityView extends BaseView {

        void showCommunityList(List<CommunityEntity> list);

        void onCommentSent();

        /**
         * CommunityPresenterImpl passes back the same flag string it was given, not a value read
         * from the response.
         */
        void showFollowResult(String flag);
    }

    interface CommunityPresenter {

        void loadCommunity(Map<String, Object> params);

        void sendMessage(String userId, String sendUserId, String content);

        void changeFollow(String userId, String otherId, String followType);
    }
}
