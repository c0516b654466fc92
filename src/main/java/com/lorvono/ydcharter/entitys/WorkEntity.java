/*
 * A serializable option with a long id, 0 until set, and a display name.
 */
package com.lorvono.ydcharter.entitys;

import java.io.Serializable;

/**
 * 科室、工作年限等选项
 */
public class WorkEntity implements Serializable {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
