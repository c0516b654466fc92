/*
 * Per-question statistics and the user's answer, keyed by the question id held in id.
 * AnswerCardAdapter looks entries up by question id. It prefers a non-empty userAnswer from here
 * over the question's own answer when choosing a circle's colour. Serializable, and every field
 * type it holds is Serializable.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

/**
 * 试题的做题统计与用户答案
 */
public class ExamEntity implements Serializable {
    /**
     * A primitive long, so an entry never filled reads 0 rather than null.
     */
    public long id;
    /**
     * Only non-empty text counts as an answer in AnswerCardAdapter. Null or empty falls back to
     * the question's stored answer.
     */
    public String userAnswer;
    /**
     * The int counters all start at 0. correct and favoriteNum have no setter but can be written
     * through the public fields.
     */
    public int correct;
    public int doNum;
    public int errorNum;
    public int personDoNum;
    public int personErrorNum;
    public int favoriteNum;
    public int commentNum;
    public int examPosition;
    public String analyzeSectionId;
    public String videoImg;
    public String videoUrl;
    public String imgUrl;

    public long getId() {
        return id;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getCorrect() {
        return correct;
    }

    public int getDoNum() {
        return doNum;
    }

    public void setDoNum(int doNum) {
        this.doNum = doNum;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getPersonDoNum() {
        return personDoNum;
    }

    public void setPersonDoNum(int personDoNum) {
        this.personDoNum = personDoNum;
    }

    public int getPersonErrorNum() {
        return personErrorNum;
    }

    public void setPersonErrorNum(int personErrorNum) {
        this.personErrorNum = personErrorNum;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getExamPosition() {
        return examPosition;
    }

    public void setExamPosition(int examPosition) {
        this.examPosition = examPosition;
    }

    public String getAnalyzeSectionId() {
        return analyzeSectionId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
