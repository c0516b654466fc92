/*
 * Parcelable holder for one subject: its id, name and number of questions. writeToParcel writes
 * id, name and questionNum in that order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按科目测试
 */

public class ExamSubjectEntity implements Parcelable {

    public Long id;
    public int questionNum;
    public String name;

    public ExamSubjectEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes id, so id must be set before parceling. name is written second even
        // though it is declared after questionNum, and the constructor below keeps this exact
        // write order.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.questionNum);
    }

    public ExamSubjectEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.questionNum = in.readInt();
    }

    public static final Creator<ExamSubjectEntity> CREATOR = new Creator<ExamSubjectEntity>() {
        @Override
        public ExamSubjectEntity createFromParcel(Parcel source) {
            return new ExamSubjectEntity(source);
        }

        @Override
        public ExamSubjectEntity[] newArray(int size) {
            return new ExamSubjectEntity[size];
        }
    };
}
