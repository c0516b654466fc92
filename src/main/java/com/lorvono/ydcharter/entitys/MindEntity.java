/*
 * Plain mutable holder with getters and setters. id is a boxed Long that may be null, while num is
 * an int that reads 0 until set.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 攻克技巧科目（题库表 subject）
 */
public class MindEntity {
    public Long id;
    public String name;
    public int num;
    public String parentName;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
