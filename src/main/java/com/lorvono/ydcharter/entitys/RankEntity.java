/*
 * Plain Serializable holder for the study leaderboard. It keeps the top-user lists for day, week
 * and year, the current user's rank and previous-period answer count for each period, the number
 * of participants, and a flag per period for showing a reward. It has no logic; the getters and
 * setters only read and assign the public fields. Java serialization writes the lists together
 * with their elements, so UserEntity elements must themselves be serializable or writing fails
 * with NotSerializableException.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 学习排行
 */

public class RankEntity implements Serializable {
    //日排行榜靠前学员信息
    public List<UserEntity>  dayTopList;
    //年排行榜靠前学员信息
    public List<UserEntity>  yearTopList;
    //周排行榜靠前学员信息
    public List<UserEntity>  weekTopList;
    //当前学员日排行
    public int userDayTop;
    //当前学员周排行
    public int userWeekTop;
    //当前学员年排行
    public int userYearTop;
    //当前学员前一天答题数
    public int userDayCorrectPrevious;
    //当前学生前一周答题数
    public int userWeekCorrectPrevious;
    //当前学生前一年答题数
    public int userYearCorrectPrevious;
    //当前排行参与人数
    public int userNum;
    //是否显示日排行领奖
    public boolean isShowDayReward;
    //是否显示周排行领奖
    public boolean isShowWeekReward;
    //是否显示年排行领奖
    public boolean isShowYearReward;

    /**
     * The three top lists have no initializer, so they stay null until set. Callers can see null
     * as well as an empty list.
     */
    public List<UserEntity> getDayTopList() {
        return dayTopList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this entity; the
     * same holds for the week and year setters.
     */
    public void setDayTopList(List<UserEntity> dayTopList) {
        this.dayTopList = dayTopList;
    }

    public List<UserEntity> getYearTopList() {
        return yearTopList;
    }

    public void setYearTopList(List<UserEntity> yearTopList) {
        this.yearTopList = yearTopList;
    }

    public List<UserEntity> getWeekTopList() {
        return weekTopList;
    }

    public void setWeekTopList(List<UserEntity> weekTopList) {
        this.weekTopList = weekTopList;
    }

    public int getUserDayTop() {
        return userDayTop;
    }

    public void setUserDayTop(int userDayTop) {
        this.userDayTop = userDayTop;
    }

    public int getUserWeekTop() {
        return userWeekTop;
    }

    public void setUserWeekTop(int userWeekTop) {
        this.userWeekTop = userWeekTop;
    }

    public int getUserYearTop() {
        return userYearTop;
    }

    public void setUserYearTop(int userYearTop) {
        this.userYearTop = userYearTop;
    }

    public int getUserDayCorrectPrevious() {
        return userDayCorrectPrevious;
    }

    public void setUserDayCorrectPrevious(int userDayCorrectPrevious) {
        this.userDayCorrectPrevious = userDayCorrectPrevious;
    }

    public int getUserWeekCorrectPrevious() {
        return userWeekCorrectPrevious;
    }

    public void setUserWeekCorrectPrevious(int userWeekCorrectPrevious) {
        this.userWeekCorrectPrevious = userWeekCorrectPrevious;
    }

    public int getUserYearCorrectPrevious() {
        return userYearCorrectPrevious;
    }

    public void setUserYearCorrectPrevious(int userYearCorrectPrevious) {
        this.userYearCorrectPrevious = userYearCorrectPrevious;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    /**
     * Boolean getters are named "is" plus the field name, and the field name already starts with
     * "is", which gives names such as isIsShowDayReward.
     */
    public boolean isIsShowDayReward() {
        return isShowDayReward;
    }

    public void setIsShowDayReward(boolean isShowDayReward) {
        this.isShowDayReward = isShowDayReward;
    }

    public boolean isIsShowWeekReward() {
        return isShowWeekReward;
    }

    public void setIsShowWeekReward(boolean isShowWeekReward) {
        this.isShowWeekReward = isShowWeekReward;
    }

    public boolean isIsShowYearReward() {
        return isShowYearReward;
    }

    public void setIsShowYearReward(boolean isShowYearReward) {
        this.isShowYearReward = isShowYearReward;
    }
}
