/*
 * One type serves both as a user's mock-exam registration record and as the option items offered
 * for it. A response object can hold the current record in userExam and the choices in areaList,
 * englishLevelList and examMajorList. Each item in those lists is the same type and uses only its
 * id and name.
 */
package com.lorvono.ydcharter.entitys;

import java.util.ArrayList;

/**
 * 模考报考信息及其选项
 */
public class UserExamInfoEntity {
    /**
     * Self-typed field, so the record nests inside a wrapper of the same class; it is null unless
     * set.
     */
    public UserExamInfoEntity userExam;
    public String id;
    public String name;
    public String examMajorId;
    public String examMajorName;
    public String examAreaId;
    public String examAreaName;
    /**
     * Scores are strings, so comparing or summing them needs parsing first.
     */
    public String politicsScore;
    public String englishScore;
    public String englishLevel;
    public String englishLevelName;
    public ArrayList<UserExamInfoEntity> areaList;
    public ArrayList<UserExamInfoEntity> englishLevelList;
    public ArrayList<UserExamInfoEntity> examMajorList;

    public UserExamInfoEntity getUserExam() {
        return userExam;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExamMajorId() {
        return examMajorId;
    }

    public String getExamMajorName() {
        return examMajorName;
    }

    public String getExamAreaId() {
        return examAreaId;
    }

    public String getExamAreaName() {
        return examAreaName;
    }

    public String getPoliticsScore() {
        return politicsScore;
    }

    public String getEnglishScore() {
        return englishScore;
    }

    public String getEnglishLevel() {
        return englishLevel;
    }

    public String getEnglishLevelName() {
        return englishLevelName;
    }

    public ArrayList<UserExamInfoEntity> getAreaList() {
        return areaList;
    }

    public ArrayList<UserExamInfoEntity> getEnglishLevelList() {
        return englishLevelList;
    }

    public ArrayList<UserExamInfoEntity> getExamMajorList() {
        return examMajorList;
    }

    /**
     * The option picker shows each item's toString(), so an option shows its name.
     */
    @Override
    public String toString() {
        // Returns null when name is unset, and string concatenation then shows the text null.
        return name;
    }
}
