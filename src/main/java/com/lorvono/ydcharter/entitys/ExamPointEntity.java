/*
 * Plain data node for a tree of test points. Each entity carries its own ids, names and counts,
 * plus a list of child entities of the same type, so a whole tree is built by nesting. It moves
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * recursing into the children.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 按考点测试
 */

public class ExamPointEntity implements Parcelable {

    /**
     * Written with writeLong, which unboxes it, so it must be non-null before the object is
     * parceled; a copy read back from a Parcel therefore always has a non-null id.
     */
    public Long id;
    public String name;
    public int isRecommend;
    public int num;
    public int userNum;
    public String subjectName;
    public String questionIds;
    /**
     * Unlike id, subjectId and parentId go through writeValue, so a null value survives a round
     * trip through a Parcel.
     */
    public Long subjectId;
    public Long parentId;
    /**
     * Starts as an empty list so that readList in the Parcel constructor has a list to append the
     * children to.
     */
    public List<ExamPointEntity> childPoints = new ArrayList<>();

    public ExamPointEntity() {
    }

    public List<ExamPointEntity> getChildPoints() {
        return childPoints;
    }

    public Long getId() {
        return id;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setChildPoints(List<ExamPointEntity> childPoints) {
        this.childPoints = childPoints;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding, removing or
        // moving a field on one side only shifts every value after it.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.num);
        dest.writeInt(this.userNum);
        dest.writeString(this.subjectName);
        dest.writeString(this.questionIds);
        dest.writeValue(this.subjectId);
        dest.writeValue(this.parentId);
        // writeList sends each child through writeValue, which calls this class's writeToParcel
        // again for every nested level.
        dest.writeList(this.childPoints);
    }

    public ExamPointEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.isRecommend = in.readInt();
        this.num = in.readInt();
        this.userNum = in.readInt();
        this.subjectName = in.readString();
        this.questionIds = in.readString();
        this.subjectId = (Long) in.readValue(Long.class.getClassLoader());
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());

        // readList appends to the list returned by getChildPoints, which at this point is still
        // the empty list from the field initializer. The class loader lets each nested entity be
        // found and rebuilt through CREATOR.
        in.readList(  getChildPoints(), ExamPointEntity.class.getClassLoader());
    }

    public static final Creator<ExamPointEntity> CREATOR = new Creator<ExamPointEntity>() {
        @Override
        public ExamPointEntity createFromParcel(Parcel source) {
            return new ExamPointEntity(source);
        }

        @Override
        public ExamPointEntity[] newArray(int size) {
            return new ExamPointEntity[size];
        }
    };
}
