/*
 * Shows the knowledge points of a weekly test, passed in as a serializable "entity" extra, and
 * lets the user either start the test or change its points. The change path opens
 * CreateWeekTestActivity for a result, passing the entity and its test id. When that returns
 * RESULT_OK with a non-empty point list, the stored entity and the adapter are updated in place.
 * Starting the test hands the entity to BeginPaperActivity and closes this screen.
 */
package com.lorvono.ydcharter.question_bank.week_test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.WeekTestEntity;
import com.lorvono.ydcharter.question_bank.week_test.adapters.BeginWeekAdapter;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;

import app.util.StringUtils;

import java.util.List;

/**
 * 开始考试
 */
public class BeginWeekTestActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.begin_test)
    public TextView beginTest;

    public BeginWeekAdapter adapter;
    public WeekTestEntity entity;
    /**
     * Request code for the edit screen; onActivityResult acts only when the returned code matches
     * this value.
     */
    public final int requestCode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_beigin_week_test;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        beginTest.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Reads the extras without a null check, so the launching intent must carry a bundle.
        Bundle bundle = getIntent().getExtras();
        entity = (WeekTestEntity) bundle.getSerializable("entity");
        title.setText("智能组卷");
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.change));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        recyclerView.setLayoutManager(manager);
        // With no entity, the list is left without an adapter and a tap on the right-hand header
        // returns early.
        if (null == entity) return;
        List<WeekTestEntity> parentList = entity.getParentPointList();
        adapter = new BeginWeekAdapter(parentList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // No "isCreate" flag is put in the bundle, so the edit screen reads its default of
            // false and opens in change mode, preselecting points from this entity.
            case R.id.right_layout://修改考试
                if (null == entity) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                bundle.putString("testId", entity.getWeekTest());
                openActivityForResultWithBundle(CreateWeekTestActivity.class, bundle, requestCode);
                break;
            // Exam type 12 and the entity go to the paper screen; because this screen finishes,
            // going back from the paper does not return here.
            case R.id.begin_test://考试开始
                Intent intent = new Intent(this, BeginPaperActivity.class);
                intent.putExtra("examType", 12);
                intent.putExtra("entity", entity);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and this screen's request code must both match. data is read directly
        // because the edit screen's showWeekTest sets RESULT_OK together with an intent that holds
        // the new entity.
        if (Activity.RESULT_OK == resultCode && this.requestCode == requestCode) {
            WeekTestEntity testEntity = (WeekTestEntity) data.getSerializableExtra("entity");
            if (null != testEntity) {
                String parentIds = StringUtils.toSafeString(testEntity.getPointIds());
                List<WeekTestEntity> parentList = testEntity.getParentPointList();
                // A missing or empty list keeps the previous selection. Otherwise the returned ids
                // and parent points replace the current ones, so a later change or start works
                // from the new set.
                if (null != parentList && parentList.size() > 0) {
                    entity.setPointIds(parentIds);
                    entity.setParentPointList(parentList);
                    adapter.updateData(parentList);
                }
            }
        }
    }
}
