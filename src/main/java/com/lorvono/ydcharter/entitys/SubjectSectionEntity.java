/*
 * Models a practice node that is either a chapter section or a subject wrapper, with ids, names, a
 * question-id string, a total and a done count, an expand flag, and child sections. It travels
 * through a Parcel. The Parcel constructor must read the fields in the same order writeToParcel
 * writes them, and it recurses into childSections.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 按章节（考点小节）练习：小节或科目，带题目id与做题数
 */
public class SubjectSectionEntity implements Parcelable {
    public Long id;
    public String name;
    public Long subjectId;
    public String subjectName;
    public String questionIds;
    public int num;
    public int userNum;
    /**
     * Stored in the Parcel as a single byte, 1 for true and 0 for false; on reading, any nonzero
     * byte counts as true.
     */
    public boolean isExpand;
    /**
     * Filled only on a subject wrapper, with its sections.
     */
    public ArrayList<SubjectSectionEntity> childSections = new ArrayList<>();

    public SubjectSectionEntity() {
    }

    /**
     * childSections is already an empty ArrayList from its initializer when this runs, so readList
     * appends into it. Each element is rebuilt through this class's CREATOR, recursing for nested
     * sections.
     */
    public SubjectSectionEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        subjectId = (Long) in.readValue(Long.class.getClassLoader());
        subjectName = in.readString();
        questionIds = in.readString();
        num = in.readInt();
        userNum = in.readInt();
        isExpand = in.readByte() != 0;
        in.readList(childSections, SubjectSectionEntity.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public ArrayList<SubjectSectionEntity> getChildSections() {
        return childSections;
    }

    /**
     * If the list is set to null, writeToParcel writes a null list. readList then adds nothing, so
     * the rebuilt object holds an empty list, not null.
     */
    public void setChildSections(ArrayList<SubjectSectionEntity> childSections) {
        this.childSections = childSections;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(subjectId);
        dest.writeString(subjectName);
        dest.writeString(questionIds);
        dest.writeInt(num);
        dest.writeInt(userNum);
        dest.writeByte((byte) (isExpand ? 1 : 0));
        // Must stay the last write, to match readList as the constructor's final read. Each child
        // is written as a Parcelable, so children can nest to any depth.
        dest.writeList(childSections);
    }

    public static final Creator<SubjectSectionEntity> CREATOR = new Creator<SubjectSectionEntity>() {
        @Override
        public SubjectSectionEntity createFromParcel(Parcel in) {
            return new SubjectSectionEntity(in);
        }

        @Override
        public SubjectSectionEntity[] newArray(int size) {
            return new SubjectSectionEntity[size];
        }
    };
}
