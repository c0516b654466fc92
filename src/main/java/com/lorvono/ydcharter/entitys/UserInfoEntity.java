/*
 * Holds a user's profile as plain strings, with getters only. It covers nickname, avatar, gender,
 * current and target exam school and major, exam time, and workplace fields for hospital,
 * department and working time. Most choices are stored as an id plus its display name.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 个人资料
 */
public class UserInfoEntity {
    public String nickname;
    public String avatar;
    public String gender;
    /**
     * Each id field pairs with the name field after it; both are strings, and nothing here keeps
     * the two consistent.
     */
    public String examSchoolId;
    public String examSchoolName;
    public String examMajorId;
    public String examMajorName;
    public String examTargetSchoolId;
    public String examTargetSchoolName;
    public String examTargetMajorId;
    public String examTargetMajorName;
    /**
     * examTime is kept as a raw string; no date parsing is done here.
     */
    public String examTime;
    public String hospitalId;
    public String hospitalName;
    public String departmentId;
    public String departmentName;
    public String workTimeId;
    public String workTimeName;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getExamSchoolId() {
        return examSchoolId;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public String getExamMajorId() {
        return examMajorId;
    }

    public String getExamMajorName() {
        return examMajorName;
    }

    public String getExamTargetSchoolId() {
        return examTargetSchoolId;
    }

    public String getExamTargetSchoolName() {
        return examTargetSchoolName;
    }

    public String getExamTargetMajorId() {
        return examTargetMajorId;
    }

    public String getExamTargetMajorName() {
        return examTargetMajorName;
    }

    public String getExamTime() {
        return examTime;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getWorkTimeId() {
        return workTimeId;
    }

    public String getWorkTimeName() {
        return workTimeName;
    }
}
