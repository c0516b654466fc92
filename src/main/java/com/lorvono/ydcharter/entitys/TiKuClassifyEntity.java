/*
 * Holds one question-bank category as a plain id and display-name pair.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 题库分类
 */
public class TiKuClassifyEntity {
    public String id;
    public String name;
}
