/*
 * Read-only holder for check-in data: an award amount, a check-in count, and a dates list of the
 * same type whose entries carry date and sign strings.
 */
package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 签到
 */
public class SignEntity {
    public double award;
    public int signCount;
    public List<SignEntity> dates;
    public String date;
    public String sign;

    public double getAward() {
        return award;
    }

    public int getSignCount() {
        return signCount;
    }

    public List<SignEntity> getDates() {
        return dates;
    }

    public String getDate() {
        return date;
    }

    public String getSign() {
        return sign;
    }
}
