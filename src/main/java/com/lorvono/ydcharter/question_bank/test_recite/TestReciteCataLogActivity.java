/*
 * Shows a subject's recite points in an expandable list, grouped by point id, and opens the group
 * and child of the entity passed in. Tapping a child turns its group and child position back into
 * a flat index into the database list. That index is returned as the "position" result, and
 * TestReciteContentActivity moves its pager to that page. initView builds pointIds for group order
 * and pointMap for each group's entries. onChildClick relies on both to invert that grouping.
 * onGroupClick keeps selectedGroup in step with the group it opens.
 */
package com.lorvono.ydcharter.question_bank.test_recite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.RecitePointEntity;

import app.database.exam.ExamDatabase;
import app.recite.catalog.ReciteCatalogAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Des : 背诵考点目录
 */
public class TestReciteCataLogActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;

    /**
     * Group currently opened through this screen, or -1 before any group is chosen.
     */
    public int selectedGroup = -1;
    /**
     * Entries keyed by point id; LinkedHashMap keeps the keys in first-seen order, which matches
     * pointIds.
     */
    public Map<Long, List<RecitePointEntity>> pointMap;
    public List<RecitePointEntity> points;
    /**
     * Group g of the adapter is pointMap.get(pointIds.get(g)).
     */
    public List<Long> pointIds;
    public ReciteCatalogAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_book_catalog;
    }

    @Override
    public void initView() {
        pointIds = new ArrayList<>();
        pointMap = new LinkedHashMap<>();
        title.setText(getResources().getString(R.string.catalog));
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, adapter stays null and the list stays empty.
        if (bundle == null) return;

        String subjectId = bundle.getString("subjectId");
        RecitePointEntity selectedPoint = bundle.getParcelable("entity");
        points = ExamDatabase.getInstance().getRecitePoints(subjectId);

        // Grouping example: point ids [A, A, B] give pointIds [A, B] and pointMap {A: [p0, p1], B:
        // [p2]}. The flat index rebuilt in onChildClick equals the index in points only when each
        // point id's rows are contiguous in points.
        if (points != null && points.size() > 0) {
            for (RecitePointEntity p : points) {
                if (!pointMap.containsKey(p.getPointId())) {
                    pointIds.add(p.getPointId());
                    pointMap.put(p.getPointId(), new ArrayList<>());
                }
                pointMap.get(p.getPointId()).add(p);
            }

            adapter = new ReciteCatalogAdapter(this, pointMap, pointIds);
            adapter.setSelectedPoint(selectedPoint);
            expandableList.setAdapter(adapter);
            // Opens and scrolls to the group holding the entry the caller was showing, if that
            // point id exists here.
            if (selectedPoint != null && pointIds.contains(selectedPoint.getPointId())) {
                selectedGroup = pointIds.indexOf(selectedPoint.getPointId());
                expandableList.expandGroup(selectedGroup);
                expandableList.setSelectedGroup(selectedGroup);

                List<RecitePointEntity> list = pointMap.get(selectedPoint.getPointId());
                if (list == null || list.size() <= 0) return;
                // Finds the child by entity id, not by object identity, because the entity arrives
                // as a parcelled copy.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(selectedPoint.getId())) {
                        expandableList.setSelectedChild(selectedGroup, i, true);
                        break;
                    }
                }
            }
        } else {
            // With no points the screen closes without setting a result.
            showToast("暂无考点");
            finish();
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableList.setOnGroupClickListener(this);
        expandableList.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Starts at -1 and adds the size of each earlier group; childPosition + 1 is added below.
        // Example: group sizes [3, 2], tap group 1 child 0: -1 + 3 = 2, then 2 + 1 = 3, which is
        // index 3 in points.
        int position = -1;
        for (int i=0;i<groupPosition;i++){
            position += pointMap.get(pointIds.get(i)).size();
        }

        Intent intent = new Intent();
        intent.putExtra("position", position+(childPosition+1));
        setResult(Activity.RESULT_OK, intent);
        finish();
        // The activity is already finishing, so the return value has no visible effect.
        return false;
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
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A click on a different group collapses the old one, opens the new one and returns true,
        // which stops the list's own toggle. A click on the open group returns false, so the list
        // toggles it itself, and selectedGroup keeps its value.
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
        // Collapses every group but the one just opened, then scrolls to it. This runs only if it
        // is registered as the list's expand listener.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {// 关闭其他分组
                expandableList.collapseGroup(i);
            }
        }
        expandableList.setSelectedGroup(groupPosition);
    }
}
