package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 试卷报告
 */
public class BeldeRioEntity {
    public PaperEntity paper;
    public PaperEntity paperRecord;
    public List<PaperMiddleEntity> paperMiddleList;

    public PaperEntity getPaper() {
        return paper;
    }

    public PaperEntity getPaperRecord() {
        return paperRecord;
    }

    public List<PaperMiddleEntity> getPaperMiddleList() {
        return paperMiddleList;
    }
}
