/*
 * Read-only holder for one topic tag's name.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 话题标签
 */
public class TabEntity {
    public String name;

    public String getName() {
        return name;
    }
}
