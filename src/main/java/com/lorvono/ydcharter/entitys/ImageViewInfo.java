/*
 * Preview item for the XUI image preview. getUrl answers IPreviewInfo, and bounds stays null until
 * setBounds supplies a rectangle.
 */
package com.lorvono.ydcharter.entitys;

import android.graphics.Rect;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * 图片预览：地址与缩略图在屏幕上的位置
 */
public class ImageViewInfo implements IPreviewInfo {
    public String url;
    public Rect bounds;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
