/*
 * Read-only holder for a mock exam ranking: one user's profile, paper, score and time, plus rank
 * and total pairs at three scopes (overall, exam school and exam major), each with a nested list
 * of the same type.
 */
package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 模考排名
 */
public class MockRankEntity {
    public String avatar;
    public String nickname;
    public String paperName;
    /**
     * userScore is the only numeric field; ranking and every total are Strings, so any numeric
     * comparison needs parsing first.
     */
    public double userScore;
    public String useTime;
    public String ranking;
    public String total;
    public String examSchoolRanking;
    public String examSchoolTotal;
    public String examMajorRanking;
    public String examMajorTotal;
    /**
     * The three lists nest this same type, so the same fields serve both the summary and each
     * ranked row.
     */
    public List<MockRankEntity> totalList;
    public List<MockRankEntity> examSchoolList;
    public List<MockRankEntity> examMajorList;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPaperName() {
        return paperName;
    }

    public double getUserScore() {
        return userScore;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getRanking() {
        return ranking;
    }

    public String getTotal() {
        return total;
    }

    public String getExamSchoolRanking() {
        return examSchoolRanking;
    }

    public String getExamSchoolTotal() {
        return examSchoolTotal;
    }

    public String getExamMajorRanking() {
        return examMajorRanking;
    }

    public String getExamMajorTotal() {
        return examMajorTotal;
    }

    public List<MockRankEntity> getTotalList() {
        return totalList;
    }

    public List<MockRankEntity> getExamSchoolList() {
        return examSchoolList;
    }

    public List<MockRankEntity> getExamMajorList() {
        return examMajorList;
    }
}
