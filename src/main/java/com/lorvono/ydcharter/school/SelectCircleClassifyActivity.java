/*
 * Lets the user pick one category from a list passed in by the caller and returns the choice.
 * initView reads the current id, name and list from the intent extras and gives the current id to
 * the adapter as selected. Each tap moves the selection. The finish button returns the chosen id
 * and name with RESULT_OK, or shows a toast if none is chosen. classifyId and classifyName hold
 * the choice between taps and the finish press.
 */
package com.lorvono.ydcharter.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.school.adapters.CircleSelectClassifyAdapter;

import java.util.List;

public class SelectCircleClassifyActivity extends BaseActivity {
    //返回
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    //标题
    @BindView(R.id.title)
    public TextView title;
    //完成
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    //列表
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    //分类id
    public String classifyId;
    //分类
    public String classifyName;
    //分类list
    public List<CommunityEntity> classifyList;
    //adapter
    public CircleSelectClassifyAdapter classifyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_circle_classify;
    }

    @Override
    public void initView() {
        title.setText("选择分类");
        rightText.setText("完成");
        rightLayout.setVisibility(View.VISIBLE);
        // The caller must supply extras. If classifyId is absent, finishing is refused until a row
        // is tapped.
        Bundle bundle = getIntent().getExtras();
        classifyId = bundle.getString("classifyId");
        classifyName = bundle.getString("classifyName");
        classifyList = bundle.getParcelableArrayList("classifyList");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        classifyAdapter = new CircleSelectClassifyAdapter(classifyList);
        classifyAdapter.setSelectedId(classifyId);
        recyclerView.setAdapter(classifyAdapter);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id and name replace the stored choice, and the whole list is
                // redrawn so every row is rebound against the new selected id.
                CommunityEntity classify = (CommunityEntity) adapter.getItem(position);
                classifyName = classify.getName();
                classifyId = classify.getId();
                classifyAdapter.setSelectedId(classifyId);
                classifyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.left_layout:
                finish();
                break;
            //完成
            case R.id.right_layout:
                // An empty id keeps the screen open with a toast. Otherwise the id and name go
                // back to the caller and the screen closes.
                if (TextUtils.isEmpty(classifyId)){
                    showToast("请先选择分类");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("classifyId", classifyId);
                    intent.putExtra("classifyName", classifyName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
