/*
 * Mutable holder for one past-paper year row: a nullable Long id and a display name.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 真题年份（题库表 paper_year_list）
 */
public class PaperYearListEntity {
    public Long id;
    public String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
