/*
 * Holds one section of a paper's structure, its id, name, title and question string, and passes it
 * through a Parcel in a fixed field order.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 试卷结构中的一部分（题库表 paper_info）：question 为 "题目id#分值" 以逗号连接
 */
public class PaperInfoEntity implements Parcelable {
    public Long id;
    public String name;
    public String title;
    /**
     * Under the format described above, two questions with ids 12 and 15 worth 2 and 3 points
     * would read 12#2,15#3. Nothing in this class parses or checks that format.
     */
    public String question;

    public PaperInfoEntity() {
    }

    public PaperInfoEntity(Parcel in) {
        // id uses readValue to match writeValue, which keeps a null id. The three strings follow
        // in the same order writeToParcel writes them.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        title = in.readString();
        question = in.readString();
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(question);
    }

    public static final Creator<PaperInfoEntity> CREATOR = new Creator<PaperInfoEntity>() {
        @Override
        public PaperInfoEntity createFromParcel(Parcel in) {
            return new PaperInfoEntity(in);
        }

        @Override
        public PaperInfoEntity[] newArray(int size) {
            return new PaperInfoEntity[size];
        }
    };
}
