/*
 * One holder serves courses, their sections and live sessions. Nested lists of the same type carry
 * child entries, and page carries paging data. It is Serializable, so every non-null field it
 * holds, LockEntity and PageEntity included, must be Serializable too, or writing the object fails
 * at run time with NotSerializableException. Any List assigned must likewise be a serializable
 * implementation such as ArrayList.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 课程、章节与直播
 */
public class CourseEntity implements Serializable {
    public String id;
    public String name;
    /**
     * The ids here and in sectionId, subjectId and parentId are strings. Comparing two of them
     * needs equals, not ==. Several have no setter, but the fields are public and can be written
     * directly.
     */
    public String courseId;
    public String courseName;
    public String sectionId;
    public String sectionName;
    public String subjectId;
    public String subjectName;
    public String parentId;
    public String parentName;
    public String type;
    public String logo;
    public String price;
    public String goodsId;
    public String paperId;
    /**
     * playNum, duration and commentNum are text, while classHour, shareNum and lockNum are ints.
     * Arithmetic on the text values needs parsing first and a check for null.
     */
    public String playNum;
    public String duration;
    public int classHour;
    public String showTime;
    public String videoUrl;
    public String mobileVideoUrl;
    public String videoImg;
    public String note;
    public String teachPng;
    /**
     * The getters are named isIsOk, isIsFavorite and isIsStudy. A JavaBeans-style reader strips
     * the is prefix once, so it derives the property names isOk, isFavorite and isStudy, which
     * match the fields.
     */
    public boolean isOk;
    public boolean isFavorite;
    public boolean isStudy;
    public String commentNum;
    public int shareNum;
    public int lockNum;
    public String bookingNum;
    public String liveStatus;
    public String liveStartTimeStr;
    public String liveEndTimeStr;
    /**
     * The three sort fields are ints and read 0 when never filled.
     */
    public int courseSort;
    public int sectionSort;
    public int parentSort;
    public String courseSectionIds;
    public String appSecret;
    public String liveUrl;
    public LockEntity lock;
    public PageEntity page;
    /**
     * All six lists default to null, not empty, so check them before iterating.
     */
    public List<CourseEntity> course;
    public List<CourseEntity> live;
    public List<CourseEntity> courseList;
    public List<CourseEntity> liveList;
    public List<CourseEntity> courseSections;
    public List<CourseEntity> courseTeachPngList;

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

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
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

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getDuration() {
        return duration;
    }

    public int getClassHour() {
        return classHour;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getMobileVideoUrl() {
        return mobileVideoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTeachPng() {
        return teachPng;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isIsStudy() {
        return isStudy;
    }

    public void setIsStudy(boolean isStudy) {
        this.isStudy = isStudy;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getLockNum() {
        return lockNum;
    }

    public String getBookingNum() {
        return bookingNum;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveStartTimeStr() {
        return liveStartTimeStr;
    }

    public String getLiveEndTimeStr() {
        return liveEndTimeStr;
    }

    public int getCourseSort() {
        return courseSort;
    }

    public int getSectionSort() {
        return sectionSort;
    }

    public int getParentSort() {
        return parentSort;
    }

    public String getCourseSectionIds() {
        return courseSectionIds;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public LockEntity getLock() {
        return lock;
    }

    public PageEntity getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this entity.
     */
    public List<CourseEntity> getCourse() {
        return course;
    }

    public List<CourseEntity> getLive() {
        return live;
    }

    public List<CourseEntity> getCourseList() {
        return courseList;
    }

    public List<CourseEntity> getLiveList() {
        return liveList;
    }

    public List<CourseEntity> getCourseSections() {
        return courseSections;
    }

    public List<CourseEntity> getCourseTeachPngList() {
        return courseTeachPngList;
    }
}
