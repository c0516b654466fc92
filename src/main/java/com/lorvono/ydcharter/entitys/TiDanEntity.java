/*
 * Serializable holder for a question list with its paper link, user flags, counts and time limit.
 * It also nests further lists of the same type and a single questionForm. Setters exist only for
 * name, record id, the favorite and ok flags, the time limit, the favorite count and the
 * question-form list; every other field is set only through its public field.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 题单
 */
public class TiDanEntity implements Serializable {
    public String id;
    public String name;
    public String logo;
    public String content;
    public int type;
    public String paperId;
    public String paperRecordId;
    /**
     * isFavorite, isOk and isDo are booleans, while isMember and isPredict are ints, so those two
     * are tested against numbers, not true or false.
     */
    public boolean isFavorite;
    public boolean isOk;
    public boolean isDo;
    public int isMember;
    public int isPredict;
    /**
     * A long, the only 64-bit number here; nothing in this class fixes its unit.
     */
    public long limitTime;
    public int favoriteNum;
    public int commentNum;
    /**
     * FormInfoEntity must be Serializable too, because serializing a TiDanEntity with a non-empty
     * formInfoList writes its entries.
     */
    public List<FormInfoEntity> formInfoList;
    public List<TiDanEntity> subjectList;
    public List<TiDanEntity> questionFormList;
    /**
     * A single nested entry of the same type, alongside the list forms in subjectList and
     * questionFormList.
     */
    public TiDanEntity questionForm;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperRecordId() {
        return paperRecordId;
    }

    public void setPaperRecordId(String paperRecordId) {
        this.paperRecordId = paperRecordId;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsDo() {
        return isDo;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getIsPredict() {
        return isPredict;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<FormInfoEntity> getFormInfoList() {
        return formInfoList;
    }

    public List<TiDanEntity> getSubjectList() {
        return subjectList;
    }

    public List<TiDanEntity> getQuestionFormList() {
        return questionFormList;
    }

    public void setQuestionFormList(List<TiDanEntity> questionFormList) {
        this.questionFormList = questionFormList;
    }

    public TiDanEntity getQuestionForm() {
        return questionForm;
    }
}
