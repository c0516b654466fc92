/*
 * Lets the user pick up to five knowledge points from a two-level list, grouped by parent point,
 * to create a weekly test or change an existing one. The presenter passes the groups to
 * showWeekTests, which fills the left group list and, for the first group, the right child list;
 * in change mode it also preselects the points already in the test. Taps on either list update the
 * shared selectedPoints and groupPosition, which the child adapter uses to mark choices. The
 * header's right button joins the chosen ids and then either saves a new test after a confirm
 * dialog or fetches the changed test and returns it through showWeekTest.
 */
package com.lorvono.ydcharter.question_bank.week_test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.WeekTestEntity;

import app.util.StringUtils;
import app.dialog.DialogController;
import app.weektest.practice.PracticeContract;
import app.weektest.practice.PracticePresenter;
import g.t.a.p.weektest.PointChildAdapter;
import g.t.a.p.weektest.PointGroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建考试/修改考试 页面
 */
public class CreateWeekTestActivity extends BaseActivity<PracticePresenter> implements AdapterView.OnItemClickListener,
        PracticeContract.PracticeView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.groupList)
    public ListView groupList;
    @BindView(R.id.childList)
    public ListView childList;

    /**
     * Set by getPresenter and used in initView, so getPresenter must run before initView.
     */
    public PracticePresenter presenter;
    public PointGroupAdapter groupAdapter;
    public PointChildAdapter childAdapter;

    /**
     * Index of the group whose points the child list shows. It starts at 0, matching the first
     * group that showWeekTests displays, and is read after each child tap to refill the child
     * list.
     */
    public int groupPosition;
    /**
     * Read from the "isCreate" extra: true means creating a test, false means changing one.
     */
    public boolean isCreate = false;
    public WeekTestEntity entity;
    /**
     * Points chosen so far across all groups, handed to the child adapter through
     * setSelectedItems; onItemClick caps it at five entries.
     */
    public List<WeekTestEntity> selectedPoints;

    /**
     * Comma-separated ids built on each confirm click and read later inside the dialog callback,
     * which is why they are fields and not locals.
     */
    public StringBuffer pointIds = null;
    public StringBuffer childPointIds = null;
    public String testId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_week_test;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        groupList.setOnItemClickListener(this);
        childList.setOnItemClickListener(this);
    }

    @Override
    public PracticePresenter getPresenter() {
        presenter = new PracticePresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Both modes load the same groups for testId. Change mode also keeps the passed entity so
     * showWeekTests can preselect its points. Extras are read without a null check, so the caller
     * must supply a bundle.
     */
    @Override
    public void initView() {
        selectedPoints = new ArrayList<>();
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.success));
        Bundle bundle = getIntent().getExtras();
        isCreate = bundle.getBoolean("isCreate", false);
        testId = bundle.getString("testId");
        if (isCreate) {//创建考试
            title.setText(getResources().getString(R.string.create_test));
            presenter.loadWeekTests(userId, testId);
        } else {//修改考试
            title.setText(getResources().getString(R.string.change_test));
            entity = (WeekTestEntity) bundle.getSerializable("entity");
            presenter.loadWeekTests(userId, testId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Confirming with nothing chosen only shows a toast and sends nothing.
                if (null == selectedPoints || selectedPoints.size() <= 0) {
                    showToast("请至少选择1个知识点");
                    return;
                }
                pointIds = new StringBuffer();
                childPointIds = new StringBuffer();
                // Parent ids are joined with commas and no trailing comma. A child id string is
                // appended only when it is non-empty, with a comma before it unless the buffer is
                // still empty. Example: ids A, B and C with child ids "1,2", "" and "3" give
                // pointIds "A,B,C" and childPointIds "1,2,3".
                for (int i = 0; i < selectedPoints.size(); i++) {
                    if (i == selectedPoints.size() - 1) {
                        pointIds.append(selectedPoints.get(i).getId());
                    } else {
                        pointIds.append(selectedPoints.get(i).getId() + ",");
                    }
                    String id = selectedPoints.get(i).getChildPointIds();
                    id = StringUtils.toSafeString(id);
                    if (!TextUtils.isEmpty(id)) {
                        if (childPointIds.length() > 0) {
                            childPointIds.append(",");
                        }
                        childPointIds.append(id);
                    }
                }
                // Creating saves only after the user confirms in the dialog; the negative button
                // does nothing and keeps the selection. Changing sends at once with the edited
                // test's id, so an entity must have been passed in.
                if (isCreate) {//创建考试
                    DialogController controller = new DialogController() {
                        @Override
                        public void onPositiveClick() {
                            presenter.saveWeekTest(userId, pointIds.toString(), childPointIds.toString(), testId);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    };
                    controller.showDialog(this, "创建测试", "确认选择创建的试题么?", "重新选择", "确认");
                } else {//修改考试
                    presenter.fetchWeekTest(userId, pointIds.toString(), childPointIds.toString(), entity.getId());
                }
                break;
        }
    }

    /**
     * Dispatches on which list was tapped, so one listener serves both ListViews.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.childList:
                WeekTestEntity entity = (WeekTestEntity) childAdapter.getItem(position);
                // In create mode, a point whose isChoice is above -1 cannot be toggled at all. In
                // change mode, such a point can still be deselected if it is in the selection;
                // deselecting resets its isChoice to -1, so it can be picked again.
                if (isCreate && entity.getIsChoice() > -1) return;
                if (selectedPoints.contains(entity)) {
                    selectedPoints.remove(entity);
                    ((WeekTestEntity) childAdapter.getItem(position)).setIsChoice(-1);
                } else {
                    if (entity.getIsChoice() > -1) return;
                    // A sixth pick is refused with a toast; the selection stays unchanged, but the
                    // list is still redrawn.
                    if (selectedPoints.size() >= 5) {
                        showToast("最多只能选5个知识点哦");
                    } else {
                        selectedPoints.add(entity);
                    }
                }
                // The child list is refilled from the current group's points, so the rows show the
                // updated selection.
                List<WeekTestEntity> items = ((WeekTestEntity) groupAdapter.getItem(groupPosition)).getPointList();
                childAdapter.setItems(items);
                childAdapter.setSelectedItems(selectedPoints);
                childAdapter.notifyDataSetChanged();
                break;
            // Selecting a group highlights it and remembers its index for later child taps. It
            // then swaps the child list to that group's points, creating the child adapter on
            // first use and otherwise scrolling back to the top.
            case R.id.groupList:
                groupPosition = position;
                groupAdapter.setSelectedPosition(position);
                groupAdapter.notifyDataSetChanged();
                entity = (WeekTestEntity) groupAdapter.getItem(position);
                List<WeekTestEntity> pointList = entity.getPointList();
                if (null == childAdapter) {
                    childAdapter = new PointChildAdapter(this, pointList, isCreate);
                    childAdapter.setSelectedItems(selectedPoints);
                    childList.setAdapter(childAdapter);
                } else {
                    childAdapter.setItems(pointList);
                    childAdapter.setSelectedItems(selectedPoints);
                    childAdapter.notifyDataSetChanged();
                    childList.smoothScrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void showWeekTests(List<WeekTestEntity> weekTestList) {
        // A null or empty result leaves both lists without adapters.
        if (null == weekTestList || weekTestList.size() <= 0) return;
        // In change mode, every child point whose id matches one of the edited test's parent point
        // ids is added to the selection before the adapters are built. Example: parent ids P2 and
        // P5 select every child in any group whose id is P2 or P5, so those rows show as chosen.
        if (!isCreate && null != this.entity) {
            List<WeekTestEntity> entities = this.entity.getParentPointList();
            if (null != entities && entities.size() > 0) {
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < entities.size(); i++) {
                    ids.add(entities.get(i).getId());
                }
                for (int i = 0; i < weekTestList.size(); i++) {
                    WeekTestEntity entity = weekTestList.get(i);
                    List<WeekTestEntity> entityList = entity.getPointList();
                    if (null != entityList && entityList.size() > 0) {
                        for (int j = 0; j < entityList.size(); j++) {
                            WeekTestEntity child = entityList.get(j);
                            String id = StringUtils.toSafeString(child.getId());
                            if (ids.contains(id)) {
                                selectedPoints.add(child);
                            }
                        }
                    }
                }
            }
        }
        groupAdapter = new PointGroupAdapter(this, weekTestList);
        groupList.setAdapter(groupAdapter);
        // The child list starts on the first group, matching groupPosition's initial 0. If that
        // group has no points, no child adapter is made until the first group tap creates one.
        List<WeekTestEntity> entityList = weekTestList.get(0).getPointList();
        if (null == entityList || entityList.size() <= 0) return;
        childAdapter = new PointChildAdapter(this, entityList, isCreate);
        childAdapter.setSelectedItems(selectedPoints);
        childList.setAdapter(childAdapter);
    }

    /**
     * Closes the screen without setting a result.
     */
    @Override
    public void showSubmitResult() {
        finish();
    }

    /**
     * Returns the changed test as the "entity" extra with RESULT_OK, which
     * BeginWeekTestActivity.onActivityResult reads to refresh its list.
     */
    @Override
    public void showWeekTest(WeekTestEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("entity", entity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
