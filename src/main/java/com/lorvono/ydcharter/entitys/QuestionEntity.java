/*
 * Holds one exam question for display and answering, and carries it between Android components as
 * a Parcelable. Options arrive as one string. setOptions splits it through setOptionsMethod into
 * optionList entries labelled with consecutive letters from 'A', and keeps the previous list when
 * the string is null or empty. writeToParcel and the Parcel constructor must visit the fields in
 * the same order, with a presence byte before each nullable Long. Restoring from a Parcel reads
 * optionList directly instead of re-parsing options, so both the raw string and the parsed list
 * travel together.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题实体
 */

public class QuestionEntity implements Parcelable {
    //试题id
    public Long    id;
    //试题类型
    public int     type;
    //当前试题在列表显示的类型，是否是分割线
    public String  showType;
    //当前试题编号
    public int     noNumber;
    //当前试题的年套题名
    public String  yearNumberType;
    //年份
    public String  year;
    //是否是真题
    public int     real;
    //解析音频的Url
    public String  analyzeAudio;
    //扩展内容类型（视频或图片）
    public int     extendType;
    //视频或图片Url
    public String  extendContent;
    //所属知识点id
    public Long pointId;
    //所属粗分知识点id
    public Long pointRoughId;
    //用户答案
    public String  userAnswer;
    //是否收藏
    public int     isFavorite;
    //我的笔记
    public String note;
    //当前显示的类型标签
    public String  showTag;
    //选择题的选项list
    public List<OptionEntity> optionList = new ArrayList<>();
    //当前试题index
    public int index;
    //在index中所在的位置
    public int currentPosition;
    //试题内容
    public String content;
    //选项
    public String options;
    //答案
    public String answer;
    //解析
    public String analyze;
    //是否需要提交
    public boolean isSubmit = false;
    //视频Url
    public String videoUrl;
    //本地视频Url
    public String localVideoUrl;
    //图片Url
    public String imgUrl;
    //本地图片地址
    public String localImgUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOptions() {
        return options;
    }

    /**
     * Stores the raw string and rebuilds optionList from it only when it is non-empty. A null or
     * empty value keeps whatever optionList held before, so options and optionList can then
     * describe different choices.
     */
    public void setOptions(String options) {
        this.options = options;
        if (!TextUtils.isEmpty(options)) {
            setOptionsMethod(options);
        }
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getExtendContent() {
        return extendContent;
    }

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
    }

    public Long getPointId() {
        return pointId;
    }

    public void setPointId(Long pointId) {
        this.pointId = pointId;
    }

    public Long getPointRoughId() {
        return pointRoughId;
    }

    public void setPointRoughId(Long pointRoughId) {
        // A null argument is stored as 0L, so after this setter pointRoughId is not null. The
        // Parcel constructor bypasses this setter and can still restore null.
        this.pointRoughId = pointRoughId==null?0:pointRoughId;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public List<OptionEntity> getOptionList() {
        return optionList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this entity.
     */
    public void setOptionList(List<OptionEntity> optionList) {
        this.optionList = optionList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getAnalyzeAudio() {
        return analyzeAudio;
    }

    public void setAnalyzeAudio(String analyzeAudio) {
        this.analyzeAudio = analyzeAudio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public int getNoNumber() {
        return noNumber;
    }

    public void setNoNumber(int noNumber) {
        this.noNumber = noNumber;
    }

    public String getYearNumberType() {
        return yearNumberType;
    }

    public void setYearNumberType(String yearNumberType) {
        this.yearNumberType = yearNumberType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getReal() {
        return real;
    }

    public void setReal(int real) {
        this.real = real;
    }

    /**
     * Rebuilds the entity in exactly the order writeToParcel wrote it. A byte of 0 before id,
     * pointId or pointRoughId means null; any other value means a long follows. Changing the order
     * in only one of the two methods shifts every later read.
     */
    public QuestionEntity(Parcel parcel) {
        if (parcel.readByte() == 0) {
            id = null;
        } else {
            id = parcel.readLong();
        }
        type = parcel.readInt();
        showType = parcel.readString();
        noNumber = parcel.readInt();
        yearNumberType = parcel.readString();
        year = parcel.readString();
        real = parcel.readInt();
        analyzeAudio = parcel.readString();
        extendType = parcel.readInt();
        extendContent = parcel.readString();

        if (parcel.readByte() == 0) {
            pointId = null;
        } else {
            pointId = parcel.readLong();
        }
        if (parcel.readByte() == 0) {
            pointRoughId = null;
        } else {
            pointRoughId = parcel.readLong();
        }
        userAnswer = parcel.readString();
        isFavorite = parcel.readInt();
        note = parcel.readString();
        showTag = parcel.readString();
        // Uses OptionEntity.CREATOR to rebuild each option written by writeTypedList. A list that
        // was written as null comes back null, replacing the empty list from the field
        // initializer.
        optionList = parcel.createTypedArrayList(OptionEntity.CREATOR);
        index = parcel.readInt();
        currentPosition = parcel.readInt();
        content = parcel.readString();
        options = parcel.readString();
        answer = parcel.readString();
        analyze = parcel.readString();
        // isSubmit travels as a single byte, 1 for true and 0 for false.
        isSubmit = parcel.readByte() != 0;
        videoUrl = parcel.readString();
        localVideoUrl = parcel.readString();
        imgUrl = parcel.readString();
        localImgUrl = parcel.readString();
    }

    /**
     * Lets Android rebuild QuestionEntity instances and arrays from a Parcel, for example when one
     * is passed in an Intent or Bundle.
     */
    public static final Creator<QuestionEntity> CREATOR = new Creator<QuestionEntity>() {
        @Override
        public QuestionEntity createFromParcel(Parcel in) {
            return new QuestionEntity(in);
        }

        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }
    };

    /**
     * Builds an entity field by field; optionList starts as an empty list.
     */
    public QuestionEntity() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing flag 1 followed by the value, or flag 0 alone, lets the reader tell a null id
        // apart from any real id, including 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(type);
        dest.writeString(showType);
        dest.writeInt(noNumber);
        dest.writeString(yearNumberType);
        dest.writeString(year);
        dest.writeInt(real);
        dest.writeString(analyzeAudio);
        dest.writeInt(extendType);
        dest.writeString(extendContent);

        if (pointId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(pointId);
        }
        if (pointRoughId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(pointRoughId);
        }
        dest.writeString(userAnswer);
        dest.writeInt(isFavorite);
        dest.writeString(note);
        dest.writeString(showTag);
        // writeTypedList writes each OptionEntity without its class name, which is why the reader
        // has to name OptionEntity.CREATOR explicitly.
        dest.writeTypedList(optionList);
        dest.writeInt(index);
        dest.writeInt(currentPosition);
        dest.writeString(content);
        dest.writeString(options);
        dest.writeString(answer);
        dest.writeString(analyze);
        dest.writeByte((byte) (isSubmit ? 1 : 0));
        dest.writeString(videoUrl);
        dest.writeString(localVideoUrl);
        dest.writeString(imgUrl);
        dest.writeString(localImgUrl);
    }

    //解析选项,并变成list
    public void setOptionsMethod(String input){
        // Splits on the literal text "#option#" and makes one OptionEntity per piece, in order. c
        // starts at 64, one below 'A', and is incremented before use, so "x#option#y#option#z"
        // yields A=x, B=y and C=z. String.split drops trailing empty pieces, so "x#option#" yields
        // only A=x, while a leading separator produces an empty option A.
        List<OptionEntity> list = new ArrayList<>();
        char c = 64;
        String [] split = input.split("#option#");
        for (int i = 0; i < split.length; i++) {
            OptionEntity optionEntity = new OptionEntity();
            optionEntity.setOptionChar(String.valueOf(backChar(++c)));
            optionEntity.setOptionContent(split[i]);
            list.add(optionEntity);
        }
        // Replaces optionList with the new list instead of appending, so calling setOptions twice
        // does not duplicate options.
        setOptionList(list);
    }

    /**
     * Casts the int to the char with that code; for example, 66 becomes 'B'.
     */
    public char backChar(int i){
        char c = (char)i;
        return c;
    }
}
