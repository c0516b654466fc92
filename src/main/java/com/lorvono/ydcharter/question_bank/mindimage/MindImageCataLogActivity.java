/*
 * Shows a mind-map catalog as an expandable list, with one group per key of the MindMap passed in
 * the extras and that group's entries as children. On start it expands and scrolls to the group
 * and child of the passed-in selected entry. Group callbacks keep at most one group open. A child
 * tap turns the group and child pair into a single flat index and returns it as the "position"
 * result.
 */
package com.lorvono.ydcharter.question_bank.mindimage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.MindImageEntity;
import com.lorvono.ydcharter.entitys.MindMap;

import app.mindmap.adapter.MindMapAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 思维导图目录
 */
public class MindImageCataLogActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;
    public Map<String, List<MindImageEntity>> groups;
    public MindMapAdapter adapter;
    public List<String> groupNames;
    /**
     * Index of the open group; -1 means no group was opened from a passed-in selection.
     */
    public int selectedGroup = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_book_catalog;
    }

    @Override
    public void initView() {
        groupNames = new ArrayList<>();
        title.setText(getResources().getString(R.string.catalog));
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        MindMap map = bundle.getParcelable("mapEntity");
        MindImageEntity selectedEntity = bundle.getParcelable("entity");
        if (map != null) {
            groups = map.getMap();
            if (groups != null && groups.size() > 0) {
                // Group order follows the iteration order of the map returned by getMap, and the
                // flat index in onChildClick depends on that order.
                for (Map.Entry<String, List<MindImageEntity>> entry : groups.entrySet()) {
                    groupNames.add(entry.getKey());
                }
                adapter = new MindMapAdapter(this, groups, groupNames);
                adapter.setSelectedEntity(selectedEntity);
                expandableList.setAdapter(adapter);
                // The selected entry's group is expanded and scrolled to only when its parent name
                // is one of the keys.
                if (selectedEntity != null && groupNames.contains(selectedEntity.getParentName())) {
                    selectedGroup = groupNames.indexOf(selectedEntity.getParentName());
                    expandableList.expandGroup(selectedGroup);
                    expandableList.setSelectedGroup(selectedGroup);
                    List<MindImageEntity> mindImages = groups.get(selectedEntity.getParentName());
                    if (mindImages != null && mindImages.size() > 0) {
                        for (int i = 0; i < mindImages.size(); i++) {
                            MindImageEntity entity = mindImages.get(i);
                            // The child is matched by id, and the first match is selected and
                            // scrolled into view.
                            if (entity.getId().equals(selectedEntity.getId())) {
                                expandableList.setSelectedChild(selectedGroup, i, true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableList.setOnGroupClickListener(this);
        expandableList.setOnChildClickListener(this);
    }

    /**
     * 组被点击时回调
     *
     * @return 切换到另一个组时返回 true, 否则返回 false
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A tap on a different group collapses the old one, opens the new one and returns true, so
        // the list's own toggle does not run. A tap on the group already open returns false and
        // leaves it to the list's default handling.
        if (selectedGroup != groupPosition) {
            expandableList.collapseGroup(selectedGroup);
            expandableList.expandGroup(groupPosition);
            selectedGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        }
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other group, so only the expanded one stays open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                expandableList.collapseGroup(i);
            }
        }
        expandableList.setSelectedGroup(groupPosition);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // Flat index = -1 + sizes of all earlier groups + childPosition + 1. For example, with
        // groups of 3 and 4, group 1 child 2 gives -1 + 3 + 3 = 5, which is 3 + 2 counted from 0.
        int selectedPosition = -1;
        for (int i = 0; i < groupPosition; i++) {
            selectedPosition += groups.get(groupNames.get(i)).size();
        }
        selectedPosition = selectedPosition + (childPosition + 1);
        Intent intent = new Intent();
        intent.putExtra("position", selectedPosition);
        // The flat index goes back to the caller under "position", and the catalog closes.
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }
}
