/*
 * Read-only holder for a paper submission result: the record id and an int state.
 */
package com.lorvono.ydcharter.entitys;

/**
 * 交卷结果
 */
public class SubmitPaperEntity {
    public String paperRecordId;
    public int state;

    public String getPaperRecordId() {
        return paperRecordId;
    }

    public int getState() {
        return state;
    }
}
