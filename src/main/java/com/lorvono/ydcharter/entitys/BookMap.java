/*
 * Wraps a map from String keys to lists of BookContentEntity so it can be passed as a Parcelable.
 * The map starts as a LinkedHashMap, which keeps insertion order. writeToParcel writes it with
 * writeMap, and the Parcel constructor reads the entries back, using BookContentEntity's class
 * loader to rebuild the values.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookMap implements Parcelable {
    public Map<String,List<BookContentEntity>> getMap() {
        return map;
    }

    /**
     * Replacing the map also replaces the LinkedHashMap default, so the order writeToParcel writes
     * in is whatever the supplied map iterates in.
     */
    public void setMap(Map<String,List<BookContentEntity>> map) {
        this.map = map;
    }

    public Map<String,List<BookContentEntity>> map = new LinkedHashMap<>();

    public BookMap() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);

    }
    public BookMap(Parcel parcel){
        // 读入到字段初始化的 LinkedHashMap 中
        parcel.readMap(getMap(), BookContentEntity.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BookMap> CREATOR = new Creator<BookMap>() {
        @Override
        public BookMap createFromParcel(Parcel source) {
            return new BookMap(source);
        }

        @Override
        public BookMap[] newArray(int size) {
            return new BookMap[size];
        }
    };
}
