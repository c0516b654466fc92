/*
 * Parcelable node in a tree of year-based test entries. Each entry holds a year label, a flag, two
 * counts and question ids, and nests further entries of the same type in childSections.
 * writeToParcel writes the scalar fields and then the child list; the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 按年份测试
 */

public class ExamYearEntity implements Parcelable {


    public String year;
    public String flag;
    public int num;
    public int userNum;
    public String questionIds;
    /**
     * Initialized to an empty list so that readList in the Parcel constructor has a target to
     * append to.
     */
    public List<ExamYearEntity> childSections = new ArrayList<>();


    public ExamYearEntity() {
    }


    public List<ExamYearEntity> getChildSections() {
        return childSections;
    }

    public String getFlag() {
        return flag;
    }

    public int getNum() {
        return num;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public int getUserNum() {
        return userNum;
    }

    public String getYear() {
        return year;
    }

    public void setChildSections(List<ExamYearEntity> childSections) {
        this.childSections = childSections;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every scalar here is a String or a primitive int, so a null year, flag or questionIds
        // comes back as null; the order must match the constructor below.
        dest.writeString(this.year);
        dest.writeString(this.flag);
        dest.writeInt(this.num);
        dest.writeInt(this.userNum);
        dest.writeString(this.questionIds);
        dest.writeList( this.childSections);
    }

    public ExamYearEntity(Parcel in) {
        this.year = in.readString();
        this.flag = in.readString();
        this.num = in.readInt();
        this.userNum = in.readInt();
        this.questionIds = in.readString();
        // Each child is rebuilt through this class's CREATOR with this class's loader, recursing
        // once per nesting level.
        in.readList( this.getChildSections(), ExamYearEntity.class.getClassLoader());
    }

    public static final Creator<ExamYearEntity> CREATOR = new Creator<ExamYearEntity>() {
        @Override
        public ExamYearEntity createFromParcel(Parcel source) {
            return new ExamYearEntity(source);
        }

        @Override
        public ExamYearEntity[] newArray(int size) {
            return new ExamYearEntity[size];
        }
    };
}
