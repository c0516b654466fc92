/*
 * Shows offline course downloads in two tabs: finished items at index 0 and in-progress items at
 * index 1. Each tab has an edit mode for picking items and deleting them. The header's right-hand
 * text works as the mode flag, "编辑" (Edit) while browsing and "完成" (Done) while selecting, and
 * currentIndex decides which fragment each click is sent to. Switching pages, pressing Done and
 * confirming a delete all drop edit mode. The public methods let other code update the bottom
 * bar's labels, reload the finished list or leave edit mode for one tab.
 */
package com.lorvono.ydcharter.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.my.adapters.DownLoadTabFragmentAdapter;
import com.lorvono.ydcharter.my.fragments.DownLoadExpandSuccessFragment;
import com.lorvono.ydcharter.my.fragments.DownLoadingExpandFragment;
import com.xuexiang.xui.XUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the click and page-change listener, so BaseActivity must implement
 * View.OnClickListener and ViewPager.OnPageChangeListener; the overrides here call super before
 * their own handling.
 */
public class DownLoadExpandListActivity extends BaseActivity {


    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.all_select)
    TextView allSelect;
    @BindView(R.id.select_number)
    TextView selectNumber;
    @BindView(R.id.delete_layout)
    LinearLayout deleteLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;


    private DownLoadExpandSuccessFragment successFragment;

    private DownLoadingExpandFragment downloadingFragment;

    private List<Fragment> fragments;

    private DownLoadTabFragmentAdapter adapter;

    /**
     * The order must match the order of the fragments list: "已下载" (Downloaded) labels index 0 and
     * "下载中" (Downloading) labels index 1.
     */
    private String[] tabTitles = {"已下载", "下载中"};

    /**
     * Tracks the visible page and changes only in onPageSelected; it starts at 0 because the pager
     * opens on its first page without firing a selection.
     */
    private int currentIndex = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_download_expand_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The XUI theme is set before the superclass's onCreate runs, so anything created there
        // already uses it.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Every listener points back to this activity, and onClick tells the sources apart by view
        // id.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        allSelect.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        title.setText(getResources().getString(R.string.offline_cache));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        // onClick compares this exact text with "编辑" and "完成" to know the current mode, so any
        // other label would match neither branch.
        rightText.setText("编辑");
        tabLayout.setupWithViewPager(viewPager);// 将TabLayout和ViewPager关联起来。
        // The order in which the fragments are added fixes the indices 0 and 1 that currentIndex
        // uses everywhere below.
        successFragment = new DownLoadExpandSuccessFragment();
        fragments.add(successFragment);
        downloadingFragment = new DownLoadingExpandFragment();
        fragments.add(downloadingFragment);
        adapter = new DownLoadTabFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);// 给ViewPager设置适配器

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;

            case R.id.right_layout:
                String editStr = rightText.getText().toString();
                if ("编辑".equals(editStr)) {
                    // 进入编辑：判定当前页是否有课程
                    boolean ret = false;
                    if (currentIndex == 0) {
                        // A false result means the tab has nothing to select. For example, an
                        // empty finished tab returns false, the toast appears and the header stays
                        // "编辑". Only a true result switches the header to "完成" and shows the
                        // bottom bar.
                        ret = successFragment.setSelectMode(true);
                        if (!ret) {
                            showToast("暂无下载完成的课程");
                        }
                    } else if (currentIndex == 1) {
                        // The in-progress tab enters edit mode through toggleSelectAll(true),
                        // which uses the same true/false rule.
                        ret = downloadingFragment.toggleSelectAll(true);
                        if (!ret) {
                            showToast("暂无缓存中的课程");
                        }
                    }
                    if (ret) {
                        rightText.setText("完成");
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else if ("完成".equals(editStr)) {
                    resetEditState();
                }
                break;
            case R.id.all_select:
                // The button's own label holds its state: "全部选择" (Select all) selects everything
                // and relabels it "取消全选" (Deselect all); any other label deselects everything and
                // restores "全部选择".
                String allSelectStr = allSelect.getText().toString();
                // 已下载   全部选择
                if (currentIndex == 0) {
                    if ("全部选择".equals(allSelectStr)) {
                        successFragment.selectAll(true);
                        allSelect.setText("取消全选");
                    } else {
                        successFragment.selectAll(false);
                        allSelect.setText("全部选择");

                    }
                } else if (currentIndex == 1) {
                    if ("全部选择".equals(allSelectStr)) {
                        downloadingFragment.selectAll(true);
                        allSelect.setText("取消全选");
                    } else {
                        downloadingFragment.selectAll(false);
                        allSelect.setText("全部选择");
                    }
                }
                break;

            case R.id.delete_layout:
                // vids stays null if currentIndex is neither 0 nor 1, so the check below handles
                // both null and an empty list.
                List<String> vids = null;
                if (currentIndex == 0) {
                    vids = successFragment.getSelectedVids();
                } else if (currentIndex == 1) {
                    vids = downloadingFragment.getSelectedVids();
                }

                if (null != vids && vids.size() > 0) {
                    new MaterialDialog.Builder(this)
                            .content("确认要删除选中的课程吗?")
                            .positiveText("删除")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // currentIndex is read when Delete is pressed in the dialog,
                                    // not when the dialog was opened.
                                    if (currentIndex == 0) {
                                        successFragment.deleteSelected();
                                    } else if (currentIndex == 1) {
                                        downloadingFragment.deleteSelected();
                                    }
                                    // After deleting, resetEditState returns the header, bottom
                                    // bar, counter and select-all label to browsing.
                                    resetEditState();
                                }
                            }).show();
                } else {
                    showToast("请选择要删除的课程");
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // A tab change always clears the edit UI, so a selection never carries over to another
        // page.
        rightText.setText("编辑");
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");

        currentIndex = viewPager.getCurrentItem();
        if (currentIndex == 0) {
            // Only the newly shown tab's fragment is told to leave selection mode.
            successFragment.setSelectMode(false);
        } else if (currentIndex == 1) {
            downloadingFragment.toggleSelectAll(false);
        }
    }

    /**
     * Shared by the Done button and the confirmed delete. It restores every piece of edit UI and
     * then takes the current tab's fragment out of selection.
     */
    private void resetEditState() {
        rightText.setText("编辑");
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");
        updateAllSelectText(false);

        if (currentIndex == 0) {
            successFragment.setSelectMode(false);
        } else if (currentIndex == 1) {
            downloadingFragment.toggleSelectAll(false);
        }
    }

    /**
     * successFragment is only assigned in initView, so this must not run before that.
     */
    public void refreshSuccessFragment() {
        successFragment.reloadDownloads();
    }

    public void updateAllSelectText(boolean isAllSelected) {
        allSelect.setText(isAllSelected ? "取消全选" : "全部选择");
    }

    public void updateSelectNumber(int count) {
        if (count > 0) {
            // For example, a count of 3 shows "(已选3) " with a trailing space; zero or a negative
            // count clears the text.
            selectNumber.setText("(已选" + count + ") ");
        } else {
            selectNumber.setText("");
        }
    }

    public void resetEditIfCurrent(int index) {
        // viewPager is null before the views are bound and after unbind clears them, so the call
        // does nothing at those times.
        if (viewPager == null) {
            return;
        }
        if (currentIndex == index) {
            // Resets only the header, bottom bar and counter; the fragment's selection state and
            // the select-all label stay as they are.
            rightText.setText("编辑");
            bottomLayout.setVisibility(View.GONE);
            selectNumber.setText("");
        }
    }
}
