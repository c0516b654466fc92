/*
 * Mutable holder for one locally stored answer record: the question id, the user's answer, a
 * creation time string and a note, with plain getters and setters.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 离线做题记录、笔记
 */
public class OffQuestionEntity {
    /**
     * Boxed Long, so an unset id stays null instead of 0.
     */
    public Long id;
    public String userAnswer;
    public String createTime;
    public String note;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
