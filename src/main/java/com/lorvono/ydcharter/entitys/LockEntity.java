/*
 * Serializable holder describing one lock: the kind of item it applies to and that item's id, a
 * count, whether the item is locked, and the title, description and address used when sharing it.
 * It has only fields and accessors.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

/**
 * 锁详情
 */

public class LockEntity implements Serializable {
    public String type;// 类型 文章（ARTICLE） 评论（COMMENT） 习题（CHAPTER_QUESTION）
    public String otherId;
    public int num;  //  解锁数量
    /**
     * Stored as a String rather than an int or a boolean, so callers compare it with String
     * equals.
     */
    public String lockType; //是否锁定  0 免费 1锁定
    public String shareTitle; //  分享标题
    public String shareDescribe; //  分享描述
    public String h5Url; // 分享地址

    public String getH5Url() {
        return h5Url;
    }

    public String getLockType() {
        return lockType;
    }

    public int getNum() {
        return num;
    }

    public String getOtherId() {
        return otherId;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getType() {
        return type;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setShareDescribe(String shareDescribe) {
        this.shareDescribe = shareDescribe;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
