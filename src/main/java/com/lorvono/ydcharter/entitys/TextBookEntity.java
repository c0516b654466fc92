/*
 * Holds a textbook, audio or knowledge-point subject, with ids and names for itself and its parent
 * subject, ordering values, an audio URL, a favorite flag, a lock and nested entries. It
 * implements both Serializable and Parcelable. The Parcel path writes fields in a fixed order that
 * the Parcel constructor must mirror, uses writeSerializable for the lock, and uses writeTypedList
 * with CREATOR for the nested list.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 教材、音频、知识点科目
 */
public class TextBookEntity implements Serializable, Parcelable {
    public String id;
    public String name;
    public String subjectId;
    public String subjectName;
    public String parentSubjectId;
    /**
     * Has a setter but no getter, yet it is still carried through both Parcel and Java
     * serialization.
     */
    public String parentSubjectName;
    public String otherId;
    public int sort;
    public int user_index;
    public String audioUrl;
    public boolean isFavorite;
    public LockEntity lock;
    public List<TextBookEntity> vipList;

    public TextBookEntity() {
    }

    /**
     * Field order must match writeToParcel exactly. The typed list is read last with this class's
     * CREATOR, so nested entries are rebuilt recursively. A null list written by writeTypedList
     * comes back from createTypedArrayList as null.
     */
    public TextBookEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        subjectId = in.readString();
        subjectName = in.readString();
        parentSubjectId = in.readString();
        parentSubjectName = in.readString();
        otherId = in.readString();
        sort = in.readInt();
        user_index = in.readInt();
        audioUrl = in.readString();
        // Stored as one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
        isFavorite = in.readByte() != 0;
        // The lock travels through Java serialization inside the Parcel, so LockEntity must be
        // Serializable; a null lock comes back as null.
        lock = (LockEntity) in.readSerializable();
        vipList = in.createTypedArrayList(CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getParentSubjectId() {
        return parentSubjectId;
    }

    public void setParentSubjectId(String parentSubjectId) {
        this.parentSubjectId = parentSubjectId;
    }

    public void setParentSubjectName(String parentSubjectName) {
        this.parentSubjectName = parentSubjectName;
    }

    public String getOtherId() {
        return otherId;
    }

    public int getSort() {
        return sort;
    }

    public int getUser_index() {
        return user_index;
    }

    public void setUser_index(int user_index) {
        this.user_index = user_index;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public LockEntity getLock() {
        return lock;
    }

    public List<TextBookEntity> getVipList() {
        return vipList;
    }

    public void setVipList(List<TextBookEntity> vipList) {
        this.vipList = vipList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(parentSubjectId);
        dest.writeString(parentSubjectName);
        dest.writeString(otherId);
        dest.writeInt(sort);
        dest.writeInt(user_index);
        dest.writeString(audioUrl);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeSerializable(lock);
        dest.writeTypedList(vipList);
    }

    /**
     * Declared after the constructor that uses it, but it is set when the class initializes, so it
     * is ready before any instance can be unparceled.
     */
    public static final Creator<TextBookEntity> CREATOR = new Creator<TextBookEntity>() {
        @Override
        public TextBookEntity createFromParcel(Parcel in) {
            return new TextBookEntity(in);
        }

        @Override
        public TextBookEntity[] newArray(int size) {
            return new TextBookEntity[size];
        }
    };
}
