/*
 * Serializable holder for splash, popup and activity images with their show flags and link URLs.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

/**
 * 启动图、弹窗图、活动
 */
public class PosterEntity implements Serializable {
    /**
     * The image URL and the show flag each come in two spellings, img_url/imgUrl and
     * is_show/isShow; each spelling is a separate field with no fallback between them.
     */
    public String img_url;
    public String is_show;
    public String jump_url;
    public String url;
    public String imgUrl;
    public String isShow;
    public String more_url;

    public String getImg_url() {
        return img_url;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getMore_url() {
        return more_url;
    }
}
