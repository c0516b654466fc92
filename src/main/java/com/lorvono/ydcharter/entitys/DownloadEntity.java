/*
 * Record of one video or audio download, also usable as a wrapper whose three lists group records.
 * Plain mutable fields with getters and setters and no checks. It is Serializable: every list
 * assigned, and each record in it, is written along with the wrapper. A list implementation that
 * is not Serializable makes that write fail.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 视频、音频下载记录（本地库 DOWNLOAD_ENTITY）
 */
public class DownloadEntity implements Serializable {
    /**
     * Boxed, so it can be null, unlike the primitive fields, which read 0 until set.
     */
    public Long id;
    public String vid;
    public String userId;
    public String subjectId;
    public String subjectName;
    public String courseId;
    public String courseName;
    public String parentId;
    public String parentName;
    public String sectionId;
    public String title;
    public String imageUrl;
    public String type;
    public String duration;
    public String speed;
    public String appType;
    /**
     * bitrate and fileType are ints while fileSize, percent and total are longs. Mixing them in
     * int arithmetic needs a cast, or the long values get truncated.
     */
    public int bitrate;
    public long fileSize;
    public long percent;
    public long total;
    public int courseSort;
    public int parentSort;
    public int sectionSort;
    public int fileType;
    public String audioType = "";   // "" for a video (the download lists match AUDIO_TYPE = '')
    /**
     * An int with no default other than 0.
     */
    public int status;
    /**
     * These lists hold DownloadEntity itself. They default to null, so check them before
     * iterating.
     */
    public List<DownloadEntity> downloadList;
    public List<DownloadEntity> downloadSuccessList;
    public List<DownloadEntity> downloadingList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getCourseSort() {
        return courseSort;
    }

    public void setCourseSort(int courseSort) {
        this.courseSort = courseSort;
    }

    public int getParentSort() {
        return parentSort;
    }

    public void setParentSort(int parentSort) {
        this.parentSort = parentSort;
    }

    public int getSectionSort() {
        return sectionSort;
    }

    public void setSectionSort(int sectionSort) {
        this.sectionSort = sectionSort;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DownloadEntity> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<DownloadEntity> downloadList) {
        // Stores the caller's list itself rather than a copy, so later edits to that list show
        // here.
        this.downloadList = downloadList;
    }

    public List<DownloadEntity> getDownloadSuccessList() {
        return downloadSuccessList;
    }

    public void setDownloadSuccessList(List<DownloadEntity> downloadSuccessList) {
        // Same as setDownloadList: the list reference is kept, not copied.
        this.downloadSuccessList = downloadSuccessList;
    }

    public List<DownloadEntity> getDownloadingList() {
        return downloadingList;
    }

    public void setDownloadingList(List<DownloadEntity> downloadingList) {
        // Same as setDownloadList: the list reference is kept, not copied.
        this.downloadingList = downloadingList;
    }
}
