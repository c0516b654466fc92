/*
 * Holds one chart image row (ids, name, image URL, parent name and a favorite value) and lets it
 * travel through an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR builds new instances from a Parcel through that
 * constructor.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新版图表（题库表 new_mind_map）
 */
public class MindImageEntity implements Parcelable {
    public Long id;
    public Long subjectId;
    public String name;
    public String imageUrl;
    public String parentName;
    public Long isFavorite;

    public MindImageEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Long fields go through
     * readValue, so a null id, subjectId or isFavorite comes back as null, which readLong could
     * not give.
     */
    public MindImageEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        subjectId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        imageUrl = in.readString();
        parentName = in.readString();
        isFavorite = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public Long getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Long isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor,
        // or every field after it is read from the wrong bytes.
        dest.writeValue(id);
        dest.writeValue(subjectId);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(parentName);
        dest.writeValue(isFavorite);
    }

    public static final Creator<MindImageEntity> CREATOR = new Creator<MindImageEntity>() {
        @Override
        public MindImageEntity createFromParcel(Parcel in) {
            return new MindImageEntity(in);
        }

        @Override
        public MindImageEntity[] newArray(int size) {
            return new MindImageEntity[size];
        }
    };
}
