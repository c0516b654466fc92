/*
 * Represents a recite item that can hold a tree of child items in childList, and is passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in matching order. childList is written with writeList, so each child is written as a Parcelable
 * value and rebuilt through this same CREATOR, recursively down the tree.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*
背诵实体
 */

public class ReciteEntity implements Parcelable {
    public long id;//id
    public String name;//名称
    public Long subjectId;//所属课程表id
    public String subjectName;//所属课程表名称
    public int num;//数量
    public int subjectSort;//所属课程表中在所属课程表列表中的位置
    public int sort;//选中的位置
    /**
     * Starts empty rather than null, so getChildList can be used without a null check until
     * setChildList assigns something else.
     */
    public List<ReciteEntity> childList = new ArrayList<>();//子背诵list

    public List<ReciteEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<ReciteEntity> childList) {
        this.childList = childList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSubjectSort() {
        return subjectSort;
    }

    public void setSubjectSort(int subjectSort) {
        this.subjectSort = subjectSort;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Reads must follow writeToParcel in order and type. subjectId is preceded by a flag byte, so a
     * null subjectId stays null when restored.
     */
    public ReciteEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        subjectId = in.readByte() == 0 ? null : in.readLong();
        subjectName = in.readString();
        num = in.readInt();
        subjectSort = in.readInt();
        sort = in.readInt();
        // Fills the list already created by the field initializer. The class loader lets Parcel
        // find ReciteEntity for each child, and that child's own children are read the same way.
        in.readList(getChildList(), ReciteEntity.class.getClassLoader());

    }

    public ReciteEntity(){
    }

    public static final Creator<ReciteEntity> CREATOR = new Creator<ReciteEntity>() {
        @Override
        public ReciteEntity createFromParcel(Parcel in) {
            return new ReciteEntity(in);
        }

        @Override
        public ReciteEntity[] newArray(int size) {
            return new ReciteEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        if (subjectId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(subjectId);
        }
        dest.writeString(subjectName);
        dest.writeInt(num);
        dest.writeInt(subjectSort);
        dest.writeInt(sort);
        // writeList tags each element with its class name before its data, which the matching
        // readList needs in order to pick the CREATOR.
        dest.writeList(childList);
    }
}
