/*
 * User profile data from login or registration, read through getters only. Most values, isPerfect
 * and currentTime included, are strings, so callers compare or parse text. The class is not
 * Serializable or Parcelable, so it cannot be put into an intent as it is.
 */
package com.lorvono.ydcharter.entitys;

import java.util.Map;

/**
 * 登录、注册返回的用户信息
 */
public class LoginRegisterEntity {
    public String userId;
    public String mobile;
    public String currentTime;
    public String avatar;
    public String nickname;
    public String teacherId;
    /**
     * A string rather than a boolean, so checks must compare text and allow for null.
     */
    public String isPerfect;
    public String examSchoolName;
    public String examMajorName;
    public String examTargetSchoolName;
    public String examTargetMajorName;
    public String examTime;
    public String hospitalName;
    public String departmentName;
    public String workTimeName;
    public String favoriteQuestionIds;
    /**
     * Keys are Long. A lookup with an Integer or String key finds nothing, because Long.equals
     * matches only another Long.
     */
    public Map<Long, String> questionMap;
    public Map<Long, String> questionNoteMap;
    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    public Object userLockNew;

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getIsPerfect() {
        return isPerfect;
    }

    public String getExamSchoolName() {
        return examSchoolName;
    }

    public String getExamMajorName() {
        return examMajorName;
    }

    public String getExamTargetSchoolName() {
        return examTargetSchoolName;
    }

    public String getExamTargetMajorName() {
        return examTargetMajorName;
    }

    public String getExamTime() {
        return examTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getWorkTimeName() {
        return workTimeName;
    }

    public String getFavoriteQuestionIds() {
        return favoriteQuestionIds;
    }

    public Map<Long, String> getQuestionMap() {
        return questionMap;
    }

    public Map<Long, String> getQuestionNoteMap() {
        return questionNoteMap;
    }

    public Object getUserLockNew() {
        return userLockNew;
    }
}
