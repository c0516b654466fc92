/*
 * Shows the offline-cache screen for one profession. It has a title, a fixed-mode tab strip linked
 * to a pager filled by CourseDownloadTabFragmentAdapter, and a back area that closes the screen.
 * BaseActivity calls getLayoutId, initView and initData. initView reads the bound view fields, so
 * they must be bound before it runs.
 */
package com.lorvono.ydcharter.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.adapters.CourseDownloadTabFragmentAdapter;

/**
 * 一个专业的课程缓存：视频/音频两个标签页，按课程分组（"subjectId" 为专业 id）
 */
public class CourseDownloadActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * 专业 id（跳转界面传递过来）
     */
    public String classifyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_av_expand;
    }

    @Override
    public void initView() {
        // Null when the intent carries no subjectId extra; the value goes unchanged to the pager
        // adapter.
        classifyId = getIntent().getStringExtra("subjectId");
        title.setText(getResources().getString(R.string.offline_cache));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_9b), getResources().getColor(R.color.color_main));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_main));
        // The tabs are linked before the adapter is set. TabLayout listens for the pager's adapter
        // change and builds its tabs when the next line supplies one.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new CourseDownloadTabFragmentAdapter(getSupportFragmentManager(), classifyId));
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so any click handling in BaseActivity still applies before
        // the back check.
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }
}
