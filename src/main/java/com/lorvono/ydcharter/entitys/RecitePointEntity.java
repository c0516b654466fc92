/*
 * Holds one recite paragraph and passes it between Android components as a Parcelable. It stores
 * the paragraph's text, hidden text, exam probability, page, year types, suffix, recommend and
 * favourite marks, the knowledge point it belongs to, and two position indexes. Outside the Parcel
 * code it is only public fields with getters and setters. The two nullable Long fields use
 * Parcel's tagged value format, while the thirteen fields otherwise travel as plain strings and
 * ints.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 背诵自然段
 */

public class RecitePointEntity implements Parcelable {
    //id
    public Long    id;
    //内容
    public String  content;
    //隐藏的内容
    public String  hideContent;
    //考试概率
    public int     testProbability;
    //页码
    public String  pageNumber;
    //真题年份
    public String  yearTypes;
    //后缀字符
    public String  characterSuffix;
    //是否特殊标注
    public int     isRecommend;
    //是否收藏
    public int     isFavorite;
    //知识点id
    public Long    pointId;
    //知识点名称
    public String  pointName;
    //在背诵集合中的位置
    public int     current;
    //所有集合中的位置
    public int     allPosition;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHideContent() {
        return hideContent;
    }

    public void setHideContent(String hideContent) {
        this.hideContent = hideContent;
    }

    public int getTestProbability() {
        return testProbability;
    }

    public void setTestProbability(int testProbability) {
        this.testProbability = testProbability;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getYearTypes() {
        return yearTypes;
    }

    public void setYearTypes(String yearTypes) {
        this.yearTypes = yearTypes;
    }

    public String getCharacterSuffix() {
        return characterSuffix;
    }

    public void setCharacterSuffix(String characterSuffix) {
        this.characterSuffix = characterSuffix;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Long getPointId() {
        return pointId;
    }

    public void setPointId(Long pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getAllPosition() {
        return allPosition;
    }

    public void setAllPosition(int allPosition) {
        this.allPosition = allPosition;
    }

    /**
     * Reads must mirror writeToParcel in order and type. A field added to one must be added at the
     * same position in the other. id and pointId are read as nullable values, so a restored entity
     * keeps null for them when they were written as null.
     */
    public RecitePointEntity(Parcel in) {
        // readValue reads the type tag and returns a boxed Long, or null for a null tag. The cast
        // can fail if this slot holds another type, as happens when reads and writes fall out of
        // step.
        id = (Long) in.readValue(Long.class.getClassLoader());
        content = in.readString();
        hideContent = in.readString();
        testProbability = in.readInt();
        pageNumber = in.readString();
        yearTypes = in.readString();
        characterSuffix = in.readString();
        isRecommend = in.readInt();
        isFavorite = in.readInt();
        pointId = (Long) in.readValue(Long.class.getClassLoader());
        pointName = in.readString();
        current = in.readInt();
        allPosition = in.readInt();

    }

    /**
     * Leaves every field at its default: null for objects and 0 for ints.
     */
    public RecitePointEntity(){
    }

    /**
     * Used by Android to rebuild instances and arrays of this type from a Parcel.
     */
    public static final Creator<RecitePointEntity> CREATOR = new Creator<RecitePointEntity>() {
        @Override
        public RecitePointEntity createFromParcel(Parcel in) {
            return new RecitePointEntity(in);
        }

        @Override
        public RecitePointEntity[] newArray(int size) {
            return new RecitePointEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue first writes a type tag and then the value. For a null id only the null tag
        // is written, which is what lets the reader hand back null.
        dest.writeValue(id);
        dest.writeString(content);
        dest.writeString(hideContent);
        // testProbability, isRecommend, isFavorite, current and allPosition are primitive ints, so
        // they travel as plain ints and restore as 0 when they were never set.
        dest.writeInt(testProbability);
        dest.writeString(pageNumber);
        dest.writeString(yearTypes);
        dest.writeString(characterSuffix);
        dest.writeInt(isRecommend);
        dest.writeInt(isFavorite);
        dest.writeValue(pointId);
        dest.writeString(pointName);
        dest.writeInt(current);
        dest.writeInt(allPosition);
    }
}
