/*
 * Fills the parent's expandable list with past-paper entries read from the local exam database for
 * the parent's type and appType. The entries are grouped by year through
 * ZhenTiYearExpandFragment.groupByYear, and a tapped paper is handed to AnswerCardActivity.
 */
package com.lorvono.ydcharter.question_bank;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiYearExpandFragment;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;

import app.database.exam.ExamDatabase;
import app.exam.adapter3.ExamYearAdapter;

/**
 * Wrong, annotated or favourite questions of the past papers, by year and paper. A paper opens
 * its answer card (examType 23).
 */
public class YearErrorNoteCollectActivity extends QuestionErrorNoteCollectActivity {
    public ExamYearAdapter yearAdapter;

    @Override
    public void loadList() {
        // The adapter is kept in a field because onChildClick reads the tapped paper back from it
        // by group and child position.
        yearAdapter = new ExamYearAdapter(this, ZhenTiYearExpandFragment.groupByYear(ExamDatabase.getInstance().getExamYears(type, appType)), true);
        expandableList.setAdapter(yearAdapter);
        // The number of year groups is passed to showListState.
        showListState(yearAdapter.getGroupCount());
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("examType", 23);
        bundle.putParcelable("entity", (ExamYearEntity) yearAdapter.getChild(groupPosition, childPosition));
        openActivityWithBundle(AnswerCardActivity.class, bundle);
        // Returning false leaves the click not marked as handled by this listener.
        return false;
    }
}
