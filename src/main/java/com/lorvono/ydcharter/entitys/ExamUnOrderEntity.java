/*
 * Serializable holder linking a section id to a string of question ids, with an optional boxed
 * record id; toString renders all three fields.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

public class ExamUnOrderEntity implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable while the field layout stays compatible.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Boxed, so it can be null, unlike sectionId, which is a primitive and defaults to 0.
     */
    public Long id;
    public long sectionId;
    public String questionIds;

    public ExamUnOrderEntity() {
    }

    public ExamUnOrderEntity(Long id, long sectionId, String questionIds) {
        this.id = id;
        this.sectionId = sectionId;
        this.questionIds = questionIds;
    }

    public Long getId() {
        return id;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public String toString() {
        return "ExamUnOrderEntity{" +
                "id=" + id +
                ", sectionId=" + sectionId +
                ", questionIds='" + questionIds + '\'' +
                '}';
    }
}
