/*
 * Models a comment: its text, author, the comment it answers, counts, status and flags. The same
 * class also carries a page, query-style values (teacherId, otherId, isQueryTop, limitNum) and
 * three lists of further CommentEntity objects. Because those lists hold the same type, one object
 * can describe a tree of comments of any depth. All fields are public, and each getter or setter
 * touches one field directly.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {
    /**
     * 评论id
     */
    public String id;
    /**
     * Together with parentUserId, parentUsername and parentContent, this describes the comment
     * being answered; they are separate strings, and nothing keeps them in step.
     */
    public String parentId;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 类型:0、标题 1、专业第一层 2、专业第一层	兼容老数据
     */
    public String type;
    /**
     * 医院
     */
    public String hospitalName;
    /**
     * 专业
     */
    public String examSchoolName;
    /**
     * 用户id(需要神操作:删除、举报)
     */
    public String userId;
    /**
     * 用户昵称
     */
    public String username;
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 回复用户id
     */
    public String parentUserId;
    /**
     * 回复用户名称
     */
    public String parentUsername;
    /**
     * 回复的内容
     */
    public String parentContent;
    /**
     * 修改时间
     */
    public String createTime;
    /**
     * 评论时间
     */
    public String createTimeStr;
    /**
     * 评论点赞数
     */
    public int praiseNum;
    /**
     * 评论回复数
     */
    public int commentNum;
    /**
     * 状态:0、无效 1、有效
     */
    public int status;
    /**
     * 是否点赞
     */
    public boolean isPraise;
    /**
     * Paging state for the lists below; null unless it is set.
     */
    public PageEntity page;
    /**
     * Each of the three lists is independent and starts null, so a reader must check each one
     * before iterating; an element may carry its own lists in turn.
     */
    public List<CommentEntity> commentList;
    public List<CommentEntity> childList;
    public List<CommentEntity> commentTopList;

    /**
     * 课程id
     */
    public String teacherId;
    /**
     * 章节id
     */
    public String otherId;
    /**
     * 顶置排序
     */
    public boolean isQueryTop;

    /**
     * A plain int that defaults to 0; nothing here checks its range.
     */
    public int limitNum;

    public boolean isIsQueryTop() {
        return isQueryTop;
    }

    public void setIsQueryTop(boolean queryTop) {
        isQueryTop = queryTop;
    }

    public List<CommentEntity> getCommentTopList() {
        return commentTopList;
    }

    public void setCommentTopList(List<CommentEntity> commentTopList) {
        this.commentTopList = commentTopList;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public void setExamSchoolName(String examSchoolName) {
        this.examSchoolName = examSchoolName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUsername() {
        return parentUsername;
    }

    public void setParentUsername(String parentUsername) {
        this.parentUsername = parentUsername;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    /**
     * createTime and createTimeStr are two separate strings; nothing converts one into the other,
     * so each must be set on its own.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The praise count and isPraise are set independently: a client-side like must update both,
     * because no setter adjusts the other.
     */
    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    /**
     * Any int is accepted; only 0 and 1 carry the meanings given on the field.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public PageEntity getPage() {
        return page;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    /**
     * commentNum is a stored count and is not derived from the size of childList, so the two can
     * differ.
     */
    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<CommentEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<CommentEntity> childList) {
        this.childList = childList;
    }

    /**
     * The type code is held as text, so callers compare strings such as "0" or "1" rather than
     * ints; per the field comment, both "1" and "2" map to the first professional layer.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
