/*
 * Wraps a LinkedHashMap from group name to that group's list of chart entries, so groups keep
 * their insertion order, and carries the map through a Parcel with writeMap and readMap.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图表目录：分组名到图表列表，保持插入顺序
 */
public class MindMap implements Parcelable {
    public Map<String, List<MindImageEntity>> map = new LinkedHashMap<>();

    public MindMap() {
    }

    public MindMap(Parcel parcel) {
        // readMap fills the existing LinkedHashMap in place, so read order is kept. The
        // MindImageEntity class loader lets the list elements be rebuilt as that type.
        parcel.readMap(getMap(), MindImageEntity.class.getClassLoader());
    }

    public Map<String, List<MindImageEntity>> getMap() {
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MindMap> CREATOR = new Creator<MindMap>() {
        @Override
        public MindMap createFromParcel(Parcel source) {
            return new MindMap(source);
        }

        @Override
        public MindMap[] newArray(int size) {
            return new MindMap[size];
        }
    };
}
