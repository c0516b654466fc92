/*
 * Lists the user's favorite mind images, read from ExamDatabase with the "id" extra, grouped by
 * parent name into an expandable list with the first group open. loadCollects rebuilds the groups
 * each time, both at start and in onRestart, so changes made in the content screen show up on
 * return. A child tap opens the content screen in favorites mode with a flat position and the
 * whole favorites list. Back, the left button and an empty list all finish through returnResult,
 * which sends back the ids that are still favorites.
 */
package com.lorvono.ydcharter.question_bank.mindimage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.MindImageEntity;

import app.database.exam.ExamDatabase;
import app.mindmap.adapter.MindMapAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 思维导图收藏
 */
public class MindImageCollectActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;
    public List<String> groupNames;
    public List<MindImageEntity> collectList;
    /**
     * A LinkedHashMap, so group order matches groupNames, which holds each parent name in the
     * order it is first seen.
     */
    public Map<String, List<MindImageEntity>> groups;
    public String id;
    public MindMapAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_book_catalog;
    }

    @Override
    public void initView() {
        groups = new LinkedHashMap<>();
        groupNames = new ArrayList<>();
        title.setText(getResources().getString(R.string.collect));
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        id = bundle.getString("id");
        loadCollects();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                returnResult();
                break;
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupExpandListener(this);
    }

    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Same flat index as the catalog: -1 + sizes of earlier groups + childPosition + 1; for
        // example, groups of 2 and 5 with group 1 child 0 give 2.
        int selectedPosition = -1;
        for (int i = 0; i < groupPosition; i++) {
            selectedPosition += groups.get(groupNames.get(i)).size();
        }
        selectedPosition = selectedPosition + (childPosition + 1);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", true);
        bundle.putInt("position", selectedPosition);
        // The full favorites list is passed along with the index, and isCollect marks the content
        // screen as opened from favorites.
        bundle.putParcelableArrayList("collectList", (ArrayList<? extends Parcelable>) collectList);
        openActivityWithBundle(MindImageContentActivity.class, bundle);
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding one group collapses all the others, including the group 0 opened by
        // loadCollects.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                expandableList.collapseGroup(i);
            }
        }
    }

    /**
     * 加载收藏
     */
    private void loadCollects() {
        // Cleared first so a reload from onRestart does not add duplicate groups or entries.
        groups.clear();
        groupNames.clear();
        collectList = ExamDatabase.getInstance().getFavoriteMindImages(id);
        if (collectList != null && collectList.size() > 0) {
            for (MindImageEntity entity : collectList) {
                String parentName = entity.getParentName();
                if (groups.containsKey(parentName)) {
                    List<MindImageEntity> list = groups.get(parentName);
                    list.add(entity);
                } else {
                    groupNames.add(parentName);
                    List<MindImageEntity> list = new ArrayList<>();
                    list.add(entity);
                    groups.put(parentName, list);
                }
            }
            adapter = new MindMapAdapter(this, groups, groupNames);
            expandableList.setAdapter(adapter);
            // Group 0 always exists here, because the list is non-empty.
            expandableList.expandGroup(0);
        } else {
            showToast("无收藏数据");
            // With no favorites, the screen closes at once, and its result carries no idList.
            returnResult();
        }
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // idList is only added when favorites remain, and each id is turned into a string with +
        // "".
        if (collectList != null && collectList.size() > 0) {
            ArrayList<String> idList = new ArrayList<>();
            for (MindImageEntity entity : collectList) {
                idList.add(entity.getId() + "");
            }
            bundle.putStringArrayList("idList", idList);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-reads favorites from the database each time the screen comes back into view.
        loadCollects();
    }
}
