/*
 * Holds one serializable node of a weekly-test tree: a subject or knowledge point with its name,
 * id strings and progress counts. It also holds nested lists of the same type for parent and child
 * points. Only isChoice, pointIds and parentPointList have setters and can change after the object
 * is filled; every other field is read through getters only.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 周测科目、考点与记录
 */
public class WeekTestEntity implements Serializable {
    public String id;
    public String name;
    public String subjectName;
    public String weekTest;
    /**
     * pointIds and childPointIds are single strings, not lists; nothing here splits or joins them.
     */
    public String pointIds;
    public String childPointIds;
    public String paperRecordId;
    /**
     * isChoice is an int flag, 0 until set; setIsChoice lets the selection change in place.
     */
    public int isChoice;
    public int percent;
    public String userPointNum;
    public String userDoPointNum;
    /**
     * Both lists nest the same type and stay null until assigned.
     */
    public List<WeekTestEntity> parentPointList;
    public List<WeekTestEntity> pointList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getWeekTest() {
        return weekTest;
    }

    public String getPointIds() {
        return pointIds;
    }

    public void setPointIds(String pointIds) {
        this.pointIds = pointIds;
    }

    public String getChildPointIds() {
        return childPointIds;
    }

    public String getPaperRecordId() {
        return paperRecordId;
    }

    public int getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(int isChoice) {
        this.isChoice = isChoice;
    }

    public int getPercent() {
        return percent;
    }

    public String getUserPointNum() {
        return userPointNum;
    }

    public String getUserDoPointNum() {
        return userDoPointNum;
    }

    public List<WeekTestEntity> getParentPointList() {
        return parentPointList;
    }

    public void setParentPointList(List<WeekTestEntity> parentPointList) {
        this.parentPointList = parentPointList;
    }

    public List<WeekTestEntity> getPointList() {
        return pointList;
    }
}
