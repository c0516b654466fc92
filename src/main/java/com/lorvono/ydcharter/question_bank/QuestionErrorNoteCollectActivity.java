/*
 * initView reads the type and isPolitics extras, titles the screen, sets the result and loads the
 * list; initData then wires the back button and section taps. loadList asks ExamDatabase for the
 * sections of the current appType and type. It groups them by subject into an expandable list and
 * switches the state view between content and empty. onRestart calls loadList again, so changes
 * made on the answer card show on return.
 */
package com.lorvono.ydcharter.question_bank;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.question_bank.fragments.TiKuCaseFragment;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;

import app.database.exam.ExamDatabase;
import app.exam.adapter.SectionListAdapter;

import java.util.List;

/**
 * The user's wrong ("error"), annotated ("note") or favourite ("collect") questions of the chapter
 * pages, by subject and section, from the local question bank. A section opens its answer card
 * (examType 22). "isPolitics" picks the special-practice questions instead of the real-exam ones.
 * The list is read again on every return, and the caller is told to refresh when this closes.
 */
public class QuestionErrorNoteCollectActivity extends BaseActivity {
    public TextView title;
    public ExpandableListView expandableList;
    public String type;
    public boolean isPolitics;
    public SectionListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_note_collect;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        expandableList = findViewById(R.id.expandableList);
        setStateView(StateView.inject(findViewById(R.id.relativeLayout)), false);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a missing key falls back to "error"; any type other than "note" or
        // "collect" also gets the wrong-question title.
        type = bundle == null ? "error" : bundle.getString("type", "error");
        isPolitics = bundle != null && bundle.getBoolean("isPolitics", false);
        title.setText("note".equals(type) ? "笔记" : "collect".equals(type) ? "收藏" : "错题");
        // Set before any user action, so every exit, by the back button or by system back, returns
        // RESULT_OK to the caller.
        setResult(RESULT_OK);
        loadList();
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        expandableList.setOnChildClickListener(this);
    }

    public void loadList() {
        // isPolitics becomes 1 or 0 in the query; the other literal arguments are passed as they
        // stand.
        List<SubjectSectionEntity> sections = ExamDatabase.getInstance().getSectionsByType(appType, type, 0, isPolitics ? 1 : 0, false);
        adapter = new SectionListAdapter(this, TiKuCaseFragment.groupBySubject(sections));
        expandableList.setAdapter(adapter);
        // Emptiness is judged by subject groups, so no sections at all shows the empty state.
        showListState(adapter.getGroupCount());
    }

    public void showListState(int count) {
        if (count > 0) {
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Bundle bundle = new Bundle();
        // examType 22 and the tapped section entity go to AnswerCardActivity as extras.
        bundle.putInt("examType", 22);
        bundle.putParcelable("entity", (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition));
        openActivityWithBundle(AnswerCardActivity.class, bundle);
        // Returning false reports the click to ExpandableListView as not handled.
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilds the adapter from the database, so sections emptied on the answer card drop out
        // of the list.
        loadList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }
}
