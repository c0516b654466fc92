/*
 * Holds one choice-question option's letter and text and passes them through a Parcel, writing and
 * reading the two strings in the same order.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择题的一个选项：字母与内容
 */
public class OptionEntity implements Parcelable {
    public String optionChar;
    public String optionContent;

    public OptionEntity() {
    }

    /**
     * Reads optionChar and then optionContent, mirroring writeToParcel. Swapping the order on
     * either side would swap the letter and the text after unparceling.
     */
    public OptionEntity(Parcel in) {
        optionChar = in.readString();
        optionContent = in.readString();
    }

    public String getOptionChar() {
        return optionChar;
    }

    public void setOptionChar(String optionChar) {
        this.optionChar = optionChar;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionChar);
        dest.writeString(optionContent);
    }

    /**
     * Required static field that the Parcel machinery uses to rebuild OptionEntity objects and
     * arrays.
     */
    public static final Creator<OptionEntity> CREATOR = new Creator<OptionEntity>() {
        @Override
        public OptionEntity createFromParcel(Parcel in) {
            return new OptionEntity(in);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };
}
