/*
 * Sets up a Umeng share board with its title from the share_name string, the panel at the bottom,
 * circular item backgrounds, and no cancel button or page indicator.
 */
package app.dialog;

import android.content.Context;

import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.lorvono.ydcharter.R;

/**
 * 分享面板配置
 */
public class ShareBoardConfigHelper extends ShareBoardConfig {
    public ShareBoardConfigHelper(Context context) {
        super();
        setTitleText(context.getResources().getString(R.string.share_name));
        setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        setCancelButtonVisibility(false);
        setIndicatorVisibility(false);
    }
}
