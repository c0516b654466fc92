/*
 * Parcelable holder for one home-page list item and, through articleList, for the nested items
 * shown under it; a single type serves both as the container and as its entries. It carries ids,
 * ordering and type codes, counters for comments, favorites, locks and shares, and display strings
 * such as title, picture and link. writeToParcel writes articleList first, then the remaining
 * values in a fixed order. The Parcel constructor, reached through CREATOR, reads them in exactly
 * that order. The page field lives in memory only and is not part of the parcel.
 */
package com.lorvono.ydcharter.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页列表实体
 */

public class ExaminationEntity implements Parcelable {

    /**
     * Nested items of the same type. It may be null, and writeTypedList together with
     * createTypedArrayList carries that null across a Parcel, so readers must check it before
     * iterating.
     */
    public List<ExaminationEntity> articleList;
    public String id;
    public String professionId;
    public int isDefault;
    public int type;
    public int sort;
    public int commentNum;// 评论数
    public int favoriteNum; // 收藏数
    public int commentLockNum; // 锁定的评论数
    public int lockNum; // 锁定的收藏数
    public int shareNum; // 分享数

    public String name;
    public String professionName;
    public String title;
    public String description;
    public String picture;
    public String createTime;
    public String author;
    public String source;
    public String link;
    public String appPathDir;
    public String pathDir;
    /**
     * Kept as a String, as are the two lock type fields below, so callers compare it with String
     * equals rather than treating it as a boolean or an int.
     */
    public String isFavorite;
    public String lockType;//锁类型   0免费  1锁定
    public String commentLockType;//评论锁类型   0免费  1锁定
    public String articleTypeName;
    public String hotText;
    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel has page null even when the
     * original had one.
     */
    public PageEntity page;

    public ExaminationEntity() {
    }

    public String getAppPathDir() {
        return appPathDir;
    }

    public List<ExaminationEntity> getArticleList() {
        return articleList;
    }

    public String getArticleTypeName() {
        return articleTypeName;
    }

    public String getAuthor() {
        return author;
    }

    public int getCommentLockNum() {
        return commentLockNum;
    }

    public String getCommentLockType() {
        return commentLockType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public String getHotText() {
        return hotText;
    }

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getLink() {
        return link;
    }

    public int getLockNum() {
        return lockNum;
    }

    public String getLockType() {
        return lockType;
    }

    public String getName() {
        return name;
    }

    public PageEntity getPage() {
        return page;
    }

    public String getPathDir() {
        return pathDir;
    }

    public String getPicture() {
        return picture;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getSort() {
        return sort;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAppPathDir(String appPathDir) {
        this.appPathDir = appPathDir;
    }

    public void setArticleList(List<ExaminationEntity> articleList) {
        this.articleList = articleList;
    }

    public void setArticleTypeName(String articleTypeName) {
        this.articleTypeName = articleTypeName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCommentLockNum(int commentLockNum) {
        this.commentLockNum = commentLockNum;
    }

    public void setCommentLockType(String commentLockType) {
        this.commentLockType = commentLockType;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setHotText(String hotText) {
        this.hotText = hotText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public void setPathDir(String pathDir) {
        this.pathDir = pathDir;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first. Each element is written by its own writeToParcel without a class
        // name, which is why the reader must use this class's CREATOR. A null list is written as
        // length -1.
        dest.writeTypedList(this.articleList);
        // After the list come id and professionId, then the eight ints, then the sixteen remaining
        // Strings. This sequence differs from the declaration order, and the constructor mirrors
        // it exactly.
        dest.writeString(this.id);
        dest.writeString(this.professionId);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.type);
        dest.writeInt(this.sort);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.favoriteNum);
        dest.writeInt(this.commentLockNum);
        dest.writeInt(this.lockNum);
        dest.writeInt(this.shareNum);
        dest.writeString(this.name);
        dest.writeString(this.professionName);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.picture);
        dest.writeString(this.createTime);
        dest.writeString(this.author);
        dest.writeString(this.source);
        dest.writeString(this.link);
        dest.writeString(this.appPathDir);
        dest.writeString(this.pathDir);
        dest.writeString(this.isFavorite);
        dest.writeString(this.lockType);
        dest.writeString(this.commentLockType);
        dest.writeString(this.articleTypeName);
        // hotText is the last value written; a new field must be appended at the same position
        // here and in the constructor so that the two sides stay aligned.
        dest.writeString(this.hotText);
    }

    /**
     * Rebuilds an item by reading values in the order writeToParcel wrote them. page is left null,
     * and articleList is null whenever the writer's list was null.
     */
    public ExaminationEntity(Parcel in) {
        // createTypedArrayList reads the length and returns null for -1; otherwise it calls
        // CREATOR for each element, which recurses into that element's own nested list.
        this.articleList = in.createTypedArrayList(ExaminationEntity.CREATOR);
        this.id = in.readString();
        this.professionId = in.readString();
        this.isDefault = in.readInt();
        this.type = in.readInt();
        this.sort = in.readInt();
        this.commentNum = in.readInt();
        this.favoriteNum = in.readInt();
        this.commentLockNum = in.readInt();
        this.lockNum = in.readInt();
        this.shareNum = in.readInt();
        this.name = in.readString();
        this.professionName = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.picture = in.readString();
        this.createTime = in.readString();
        this.author = in.readString();
        this.source = in.readString();
        this.link = in.readString();
        this.appPathDir = in.readString();
        this.pathDir = in.readString();
        this.isFavorite = in.readString();
        this.lockType = in.readString();
        this.commentLockType = in.readString();
        this.articleTypeName = in.readString();
        this.hotText = in.readString();
    }

    /**
     * Used by Android to rebuild items from a Parcel and to size arrays of them, and used above by
     * createTypedArrayList for the nested items.
     */
    public static final Parcelable.Creator<ExaminationEntity> CREATOR = new Parcelable.Creator<ExaminationEntity>() {
        @Override
        public ExaminationEntity createFromParcel(Parcel source) {
            return new ExaminationEntity(source);
        }

        @Override
        public ExaminationEntity[] newArray(int size) {
            return new ExaminationEntity[size];
        }
    };
}
