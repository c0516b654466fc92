/*
 * Read-only holder for a question bank update URL and one version string per bank. Each bank is
 * its own field, so a new bank needs its own field and getter.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 题库 sql 更新包地址与各题库版本号
 */
public class SqlEntity {
    public String url;
    public String west;
    public String east;
    public String nursing;
    public String charterwest;
    public String pharmacist;

    public String getUrl() {
        return url;
    }

    public String getWest() {
        return west;
    }

    public String getEast() {
        return east;
    }

    public String getNursing() {
        return nursing;
    }

    public String getCharterwest() {
        return charterwest;
    }

    public String getPharmacist() {
        return pharmacist;
    }
}
