/*
 * Read-only holder for a started exam: the record id, the PaperEntity, and its parts as
 * PaperInfoEntity entries whose question strings hold question ids with scores.
 */
package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 开始考试时返回的试卷
 */
public class SubjectTestEntity {
    public String paperRecordId;
    public PaperEntity paper;
    public List<PaperInfoEntity> paperMiddleList;

    public String getPaperRecordId() {
        return paperRecordId;
    }

    public PaperEntity getPaper() {
        return paper;
    }

    public List<PaperInfoEntity> getPaperMiddleList() {
        return paperMiddleList;
    }
}
