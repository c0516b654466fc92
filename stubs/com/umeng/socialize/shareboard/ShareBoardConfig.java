// Stand-in for UMeng share's share-board settings (social share service that can't be had here): the
// settings are kept; no board is shown (see ShareAction.open).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    public String titleText;
    public int position = SHAREBOARD_POSITION_BOTTOM;
    public int menuItemBackgroundShape = BG_SHAPE_NONE;
    public boolean cancelButtonVisible = true;
    public boolean indicatorVisible = true;

    public ShareBoardConfig setTitleText(String title) {
        titleText = title;
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        indicatorVisible = visible;
        return this;
    }
}
