/*
 * Carries two Long-keyed maps between Android components as one Parcelable: exams in map and
 * per-item question lists in questionListMap. writeToParcel writes them in that order, and the
 * Parcel constructor reads them back into LinkedHashMaps, so the insertion order survives the
 * trip.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
用于传递Map
 */

public class QuestionMap implements Parcelable {

    //试题
    public Map<Long, ExamEntity> map = new LinkedHashMap<>();

    //解析，每一题的集合
    public Map<Long, List<QuestionEntity>> questionListMap = new LinkedHashMap<>();

    public Map<Long, ExamEntity> getMap() {
        return map;
    }

    public void setMap(Map<Long, ExamEntity> map) {
        this.map = map;
    }

    public Map<Long, List<QuestionEntity>> getQuestionListMap() {
        return questionListMap;
    }

    public void setQuestionListMap(Map<Long, List<QuestionEntity>> hashMap) {
        this.questionListMap = hashMap;
    }

    public QuestionMap(Parcel in) {
        // Field initializers run before this body, so both maps already exist to be filled. Each
        // class loader lets Parcel find the classes of the stored values.
        in.readMap(getMap(), ExamEntity.class.getClassLoader());
        in.readMap(getQuestionListMap(), QuestionEntity.class.getClassLoader());
    }

    public QuestionMap(){
    }

    public static final Creator<QuestionMap> CREATOR = new Creator<QuestionMap>() {
        @Override
        public QuestionMap createFromParcel(Parcel in) {
            return new QuestionMap(in);
        }

        @Override
        public QuestionMap[] newArray(int size) {
            return new QuestionMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);
        dest.writeMap(questionListMap);
    }
}
