/*
 * Reads case sections for appType from the local exam database, groups them with groupBySubject
 * and shows them in an expandable list. loadData runs when the views are set up, on a pull, and on
 * resume when markNeedRefresh was called or the user id changed. A tapped section opens
 * AnswerCardActivity under request code 20. The done count it returns is written into that section
 * and summed again into its group.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseNewLazyFragment;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;

import app.database.exam.ExamDatabase;
import app.exam.adapter.SectionListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 病例分析 (west and east): the case questions by rough point, grouped by their parent point. A
 * point opens its answer card and reports back how many of its questions are done.
 */
public class TiKuCaseFragment extends BaseNewLazyFragment {
    public SwipeRefreshLayout refreshLayout;
    public ExpandableListView expandableListView;
    public SectionListAdapter adapter;
    /**
     * The last tapped group and section; onActivityResult writes the returned count into them.
     */
    public SubjectSectionEntity group;
    public SubjectSectionEntity child;
    /**
     * The user id the list was last built for. onResume reloads when the current id differs, as
     * after login or logout.
     */
    public String loadedUserId;

    /**
     * Sections become children of one entry per subject, which sums their counts.
     */
    public static List<SubjectSectionEntity> groupBySubject(List<SubjectSectionEntity> sections) {
        // The sections list must not be null. LinkedHashMap keeps subjects in the order of their
        // first section. Sections A (subject 1), B (subject 2) and C (subject 1) give subject 1
        // with children A and C, then subject 2 with B. Subject 1's num and userNum grow by A's
        // values and then by C's.
        Map<Long, SubjectSectionEntity> groups = new LinkedHashMap<>();
        for (SubjectSectionEntity section : sections) {
            SubjectSectionEntity subject = groups.get(section.getSubjectId());
            if (subject == null) {
                subject = new SubjectSectionEntity();
                subject.setSubjectId(section.getSubjectId());
                subject.setSubjectName(section.getSubjectName());
                subject.setChildSections(new ArrayList<>());
                groups.put(section.getSubjectId(), subject);
            }
            subject.getChildSections().add(section);
            subject.setNum(subject.getNum() + section.getNum());
            subject.setUserNum(subject.getUserNum() + section.getUserNum());
        }
        return new ArrayList<>(groups.values());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_child, container, false);
    }

    @Override
    public void initData() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        expandableListView = rootView.findViewById(R.id.expandableListView);
        refreshLayout.setOnRefreshListener(this);
        bindRefreshLayout(refreshLayout);
        adapter = new SectionListAdapter(getContext(), null, "_case");
        expandableListView.setAdapter(adapter);
        expandableListView.setOnChildClickListener(this);
        // The list is filled as soon as the views are set up.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after a first load: a pending markNeedRefresh, or a different logged-in user,
        // rebuilds the list from the database.
        if (isLoaded && (needRefresh || !TextUtils.equals(loadedUserId, getUserId()))) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    /**
     * Only raises the flag; the reload happens on the next onResume.
     */
    public void markNeedRefresh() {
        needRefresh = true;
    }

    private void loadData() {
        // The flag is cleared and the user id recorded before the read, so onResume compares
        // against this load.
        needRefresh = false;
        userId = getUserId();
        loadedUserId = userId;
        // The database read runs on the calling thread.
        adapter.setSectionList(groupBySubject(ExamDatabase.getInstance().getSubjectSections(appType)));
        adapter.notifyDataSetChanged();
        // Refreshing is stopped on every load, not only after a pull.
        stopRefreshing();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Checks the id captured by the last loadData. A logged-out tap opens login and keeps the
        // earlier selection.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            return false;
        }
        group = (SubjectSectionEntity) adapter.getGroup(groupPosition);
        child = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
        // A section with no questions only shows a toast, but group and child have already been
        // replaced.
        if (child.getNum() <= 0) {
            showToast("该节点下暂无试题");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("examType", 20);
            bundle.putParcelable("entity", child);
            openActivityForResultWithBundle(AnswerCardActivity.class, bundle, 20);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing "count" extra sets the section's done count to 0.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null && child != null) {
            child.setUserNum(data.getIntExtra("count", 0));
            int userNum = 0;
            // The group's done count is summed again over all its sections rather than adjusted.
            // Sections at 3 and 1, where the second comes back as 5, make the group 8.
            for (SubjectSectionEntity section : group.getChildSections()) {
                userNum += section.getUserNum();
            }
            group.setUserNum(userNum);
            adapter.notifyDataSetChanged();
        }
    }
}
