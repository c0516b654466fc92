/*
 * Plain holder for a paper report: the paper, a second PaperEntity kept as the record, the middle
 * entries, the subject list and the apply-exam info. It is read through getters only.
 */
package com.lorvono.ydcharter.entitys;

import java.util.List;

/**
 * 试卷报告
 */
public class BeldeRioEntity {
    public PaperEntity paper;
    /**
     * Same type as paper but kept apart from it, so the two are read separately.
     */
    public PaperEntity paperRecord;
    public List<PaperMiddleEntity> paperMiddleList;
    // Mock report only (sent with isNew): results by subject and the recommended schools.
    public List<MockReportSubjectEntity> subjectList;
    public ApplyExamInfoEntity applyExamInfo;

    public PaperEntity getPaper() {
        return paper;
    }

    public PaperEntity getPaperRecord() {
        return paperRecord;
    }

    public List<PaperMiddleEntity> getPaperMiddleList() {
        return paperMiddleList;
    }

    public List<MockReportSubjectEntity> getSubjectList() {
        return subjectList;
    }

    public ApplyExamInfoEntity getApplyExamInfo() {
        return applyExamInfo;
    }
}
