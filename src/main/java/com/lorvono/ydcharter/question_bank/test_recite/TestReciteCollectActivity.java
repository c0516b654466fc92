/*
 * Lists a subject's favorite recite points in an expandable list, grouped by point id. Tapping an
 * entry opens TestReciteContentActivity in favorite mode at that entry. loadCollectList reads the
 * database and rebuilds the groups, both at start and in onRestart, so unfavoriting in the content
 * screen shows up on return. Leaving by the back key or the left layout goes through
 * finishWithResult. That returns RESULT_OK with the current favorites' ids as strings, and
 * TestReciteContentActivity uses them to reset its favorite flags.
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
 * Des : 背诵收藏
 */
public class TestReciteCollectActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupExpandListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;

    /**
     * Last list read by loadCollectList; finishWithResult builds the returned ids from it.
     */
    public List<RecitePointEntity> collectedPoints;
    public Map<Long, List<RecitePointEntity>> pointMap;
    /**
     * Group order: group g of the adapter is pointMap.get(groupIds.get(g)).
     */
    public List<Long> groupIds;
    public ReciteCatalogAdapter adapter;
    /**
     * Kept so onRestart can reload the same subject and so the content screen can query the same
     * favorites.
     */
    public String subjectId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_book_catalog;
    }

    @Override
    public void initView() {
        pointMap = new LinkedHashMap<>();
        groupIds = new ArrayList<>();
        title.setText(getResources().getString(R.string.collect));

        Bundle bundle = getIntent().getExtras();
        // Without extras no list is loaded and adapter stays null.
        if (bundle == null) return;

        subjectId = bundle.getString("subjectId");
        loadCollectList();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupExpandListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Reads the entry from the adapter by group and child, so no flat index has to be
        // computed.
        RecitePointEntity entity = (RecitePointEntity) adapter.getChild(groupPosition, childPosition);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", true);
        bundle.putString("subjectId", subjectId);
        // The content screen finds this id in its own favorite list to choose the starting page.
        bundle.putLong("collectId", entity.getId());
        openActivityWithBundle(TestReciteContentActivity.class, bundle);

        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithResult();
                break;
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps at most one group open by collapsing all others when one expands.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (groupPosition != i) {// 关闭其他分组
                expandableList.collapseGroup(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish so the favorite ids are still returned.
        finishWithResult();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadCollectList();
    }

    private void loadCollectList() {
        // Both collections are cleared first so a reload in onRestart does not append duplicates
        // to old groups.
        pointMap.clear();
        groupIds.clear();
        collectedPoints = ExamDatabase.getInstance().getFavoriteRecitePoints(subjectId);

        if (collectedPoints != null && collectedPoints.size() > 0) {
            for (RecitePointEntity p : collectedPoints) {
                if (!pointMap.containsKey(p.getPointId())) {
                    groupIds.add(p.getPointId());
                    pointMap.put(p.getPointId(), new ArrayList<>());
                }
                pointMap.get(p.getPointId()).add(p);
            }

            // A new adapter is built on every load, so the list shows the fresh groups.
            adapter = new ReciteCatalogAdapter(this, pointMap, groupIds);
            expandableList.setAdapter(adapter);
            // Group 0 exists here because the list is non-empty.
            expandableList.expandGroup(0);
        } else {
            showToast("无收藏数据");
            // With no favorites the screen closes at once. The result then carries no id list, so
            // TestReciteContentActivity sets every flag to 0.
            finishWithResult();
        }
    }


    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Ids are sent as strings. For example, id 42 becomes "42", and the content screen
        // compares them with entity.getId() + "".
        if (collectedPoints != null && collectedPoints.size() > 0) {
            ArrayList<String> collectIdList = new ArrayList<>();
            for (RecitePointEntity collectedPoint : collectedPoints) {
                collectIdList.add("" + collectedPoint.getId());
            }

            bundle.putStringArrayList("collectIdList", collectIdList);
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
