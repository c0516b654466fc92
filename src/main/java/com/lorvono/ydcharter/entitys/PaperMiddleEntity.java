/*
 * Holds one part of a paper, with its id, name, title and question string, together with the list
 * of exam questions that belong to it.
 */
package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 试卷中的一部分（题型）及其试题
 */
public class PaperMiddleEntity {
    public String id;
    public String name;
    public String title;
    public String question;
    public List<ExamEntity> questionList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public List<ExamEntity> getQuestionList() {
        return questionList;
    }

    /**
     * The only setter, so the question list can be filled in after the part itself is built.
     */
    public void setQuestionList(List<ExamEntity> questionList) {
        this.questionList = questionList;
    }
}
