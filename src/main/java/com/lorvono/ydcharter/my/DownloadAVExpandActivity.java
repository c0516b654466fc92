/*
 * Hosts an offline-cache screen with two tabs, a video list and an audio list, shown in a
 * ViewPager tied to a TabLayout. initView builds the pager from the two list fragments, initData
 * registers the click and page listeners, and the title bar's right button switches the visible
 * fragment in and out of edit mode. The activity keeps one editing flag for whichever page is
 * shown. Switching pages turns edit mode off on the page being left and resets the flag and the
 * button label.
 */
package com.lorvono.ydcharter.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.my.adapters.DownLoadTabFragmentAdapter;
import com.lorvono.ydcharter.my.fragments.DownloadAudioExpandListFragment;
import com.lorvono.ydcharter.my.fragments.DownloadVideoExpandListFragment;
import com.xuexiang.xui.XUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频合并
 */
public class DownloadAVExpandActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * True while the shown page's fragment is in edit mode. It picks the right button label, and
     * onClick asks for its opposite.
     */
    public boolean editing = false;
    public List<Fragment> fragments;
    public DownloadVideoExpandListFragment videoFragment;
    public DownloadAudioExpandListFragment audioFragment;
    public DownLoadTabFragmentAdapter pagerAdapter;
    public String[] tabTitles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_av_expand;
    }


    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.offline_cache));
        rightText.setText(getResources().getString(R.string.edit));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Handed to the pager adapter together with the fragments list built below.
        tabTitles = getResources().getStringArray(R.array.auTabFlag);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_9b), getResources().getColor(R.color.color_main));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_main));
        tabLayout.setupWithViewPager(viewPager);
        fragments = new ArrayList<>();
        videoFragment = null;
        audioFragment = null;
        // After the activity is recreated, the FragmentManager already holds the pager's
        // fragments. Reusing them here keeps videoFragment and audioFragment pointing at the
        // instances the manager holds instead of at fresh copies.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof DownloadVideoExpandListFragment) {
                videoFragment = (DownloadVideoExpandListFragment) restored;
            } else if (restored instanceof DownloadAudioExpandListFragment) {
                audioFragment = (DownloadAudioExpandListFragment) restored;
            }
        }
        if (videoFragment == null) {
            videoFragment = new DownloadVideoExpandListFragment();
        }
        if (audioFragment == null) {
            audioFragment = new DownloadAudioExpandListFragment();
        }
        fragments.add(videoFragment);
        fragments.add(audioFragment);
        // A limit equal to the page count, here 2, keeps both fragments retained while the other
        // tab is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new DownLoadTabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * 更新编辑状态及右侧按钮文字
     */
    public void setEditing(boolean editing) {
        // Stores the flag and picks the label: true gives "完成" and false gives "编辑".
        this.editing = editing;
        if (editing) {
            rightText.setText("完成");
        } else {
            rightText.setText("编辑");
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
                // Page 0 is the video fragment and any other page is the audio one, matching the
                // add order in initView. The fragment is asked for the opposite of the current
                // flag, and its returned value, not the requested one, becomes the new flag.
                if (viewPager.getCurrentItem() == 0) {
                    boolean editMode = videoFragment.setEditMode(!editing);
                    setEditing(editMode);
                } else {
                    boolean editMode = audioFragment.setEditMode(!editing);
                    setEditing(editMode);
                }
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so it is in place when the base class sets
        // up the activity.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Only the page being left can be editing. Landing on page 0 turns off audio, and landing
        // on page 1 turns off video. After that the flag and label go back to the non-editing
        // state, whatever they were before.
        switch (position) {
            case 0:
                if (editing) {
                    audioFragment.setEditMode(false);
                }
                break;
            case 1:
                if (editing) {
                    videoFragment.setEditMode(false);
                }
                break;
        }
        editing = false;
        setEditing(false);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

}
