/*
 * One holder serves message counts, a single notice or letter, and a page of notices. noticeList
 * nests entries of the same type, and page carries paging data. It is Serializable, so PageEntity
 * must be Serializable as well, or writing an instance with a page fails.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 消息、私信
 */
public class MessageEntity implements Serializable {
    /**
     * The counts here, letterNum and num are text. Adding or showing them as numbers needs parsing
     * and a null check.
     */
    public String sysNum;
    public String userNum;
    public String letterNum;
    public String type;
    public String title;
    public String info;
    public String content;
    public String image;
    public String otherId;
    public String createTime;
    public String avatar;
    public String nickname;
    public String sendUserId;
    public String otherUserId;
    public String num;
    /**
     * Null until filled, so check it before iterating.
     */
    public List<MessageEntity> noticeList;
    public PageEntity page;

    public String getSysNum() {
        return sysNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getLetterNum() {
        return letterNum;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public String getOtherId() {
        return otherId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        // num is one of the few fields with a setter, so it can be changed on an instance already
        // held.
        this.num = num;
    }

    public List<MessageEntity> getNoticeList() {
        return noticeList;
    }

    public PageEntity getPage() {
        return page;
    }
}
