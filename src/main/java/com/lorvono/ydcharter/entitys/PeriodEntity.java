/*
 * Read-only holder for one membership duration option, with its id, name, price, description texts
 * and a number of days.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 会员时长
 */
public class PeriodEntity {
    public String id;
    public String name;
    public String price;
    /**
     * days is the only numeric field; price stays a String.
     */
    public int days;
    public String content;
    public String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getDays() {
        return days;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }
}
