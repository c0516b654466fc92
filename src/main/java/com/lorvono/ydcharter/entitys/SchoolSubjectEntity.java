package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 院校、专业（本地 json）
 */
public class SchoolSubjectEntity {
    public String id;
    public String name;
    public List<SchoolSubjectEntity> schools;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SchoolSubjectEntity> getSchools() {
        return schools;
    }

    /**
     * The option picker shows each item's toString(), so an entry shows its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
