/*
 * Mutable data holder for one image row with id, subject id, name, URL, a favorite value and a
 * sort key, read and written through getters and setters with no other logic.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 攻克技巧图片（题库表 mind_map）
 */
public class MindImagesEntity {
    public Long id;
    public Long subjectId;
    public String name;
    public String imageUrl;
    /**
     * Unlike the Long isFavorite in MindImageEntity, this is a primitive int, so it defaults to 0
     * and can never be null.
     */
    public int isFavorite;
    public int sort;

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

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
