/*
 * Read-only holder for one subject or question type in a mock exam report, with counts, accuracy
 * and scores kept as Strings and a nested subjectList of the same type for its children.
 */
package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 模考报告中的科目与题型
 */
public class MockReportSubjectEntity {
    public String name;
    public String info;
    public String num;
    public String correctNum;
    public String accuracy;
    public String sumScore;
    public String userScore;
    /**
     * Nesting the same type lets a subject hold its question types; the list stays null unless it
     * is filled.
     */
    public List<MockReportSubjectEntity> subjectList;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getNum() {
        return num;
    }

    public String getCorrectNum() {
        return correctNum;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getSumScore() {
        return sumScore;
    }

    public String getUserScore() {
        return userScore;
    }

    public List<MockReportSubjectEntity> getSubjectList() {
        return subjectList;
    }
}
