package com.lorvono.ydcharter.entitys;

/**
 * 专业（身份）
 */
public class AppSubjectEntity {
    public String id;
    public String name;
    public String keyword;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Two entries are the same profession when their ids match, so a selection survives a reload
     * of the list.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AppSubjectEntity && id != null && id.equals(((AppSubjectEntity) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
