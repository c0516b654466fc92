/*
 * Describes one exam-application record: the school, the exam area and major as id and name pairs,
 * chances, per-subject scores, a total, a minimum, a rank and the user's own score, all held as
 * Strings. The same type also acts as a container, because applyExamList holds further instances
 * of this class, so one object can carry a whole list of records. Getters and setters read and
 * write the public fields directly, without parsing or validation.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

public class ApplyExamInfoEntity implements Serializable {

    public String schoolName;
    public String examAreaId;
    public String examAreaName;
    public String examMajorId;
    public String examMajorName;
    /**
     * Chances is text like everything else here, so any numeric use needs parsing by the caller.
     */
    public String chances;
    public String englishScore;
    public String minScore;
    public String paperScore;
    public String politicsScore;
    /**
     * The total is stored on its own and is not computed from the English, politics and paper
     * scores; nothing here keeps them consistent.
     */
    public String sumScore;
    public String rank;
    /**
     * Nested list of the same type, null until set, so readers must check before iterating; an
     * element may itself hold another list.
     */
    public List<ApplyExamInfoEntity> applyExamList;
    /**
     * Held as text like the other scores, so comparing it with minScore needs numeric parsing
     * first; a plain string comparison would rank "95" above "100".
     */
    public String userScore;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getExamAreaId() {
        return examAreaId;
    }

    public void setExamAreaId(String examAreaId) {
        this.examAreaId = examAreaId;
    }

    public String getExamAreaName() {
        return examAreaName;
    }

    public void setExamAreaName(String examAreaName) {
        this.examAreaName = examAreaName;
    }

    public String getExamMajorId() {
        return examMajorId;
    }

    public void setExamMajorId(String examMajorId) {
        this.examMajorId = examMajorId;
    }

    public String getExamMajorName() {
        return examMajorName;
    }

    public void setExamMajorName(String examMajorName) {
        this.examMajorName = examMajorName;
    }

    public String getChances() {
        return chances;
    }

    public void setChances(String chances) {
        this.chances = chances;
    }

    public String getEnglishScore() {
        return englishScore;
    }

    public void setEnglishScore(String englishScore) {
        this.englishScore = englishScore;
    }

    public String getMinScore() {
        return minScore;
    }

    public void setMinScore(String minScore) {
        this.minScore = minScore;
    }

    public String getPaperScore() {
        return paperScore;
    }

    public void setPaperScore(String paperScore) {
        this.paperScore = paperScore;
    }

    public String getPoliticsScore() {
        return politicsScore;
    }

    public void setPoliticsScore(String politicsScore) {
        this.politicsScore = politicsScore;
    }

    public String getSumScore() {
        return sumScore;
    }

    public void setSumScore(String sumScore) {
        this.sumScore = sumScore;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public List<ApplyExamInfoEntity> getApplyExamList() {
        return applyExamList;
    }

    public void setApplyExamList(List<ApplyExamInfoEntity> applyExamList) {
        this.applyExamList = applyExamList;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }
}
