/*
 * Hosts the special-practice section as a tab bar over a view pager whose pages come from
 * ZhuanXiangFragmentAdapter. Tab titles come from one string array, or from a second array when
 * appType is nursing. The same titles are passed to the pager adapter, so tabs and pages match in
 * number.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.question_bank.adapters.ZhuanXiangFragmentAdapter;

/**
 * 专项
 */

public class ZhuanXiangFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public ZhuanXiangFragmentAdapter pagerAdapter;

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhenti_zhuanxiang, container, false);
    }

    @Override
    public void initView() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.zhuanXiangFlag);
        // 护理科目使用专用标签
        if (TextUtils.equals(appType, "nursing")) {
            titles = getResources().getStringArray(R.array.zhuanXiangNurseFlag);
        }
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        pagerAdapter = new ZhuanXiangFragmentAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, so switching tabs never rebuilds a page, at the cost
        // of holding all of them in memory.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are routed here by initView, but nothing beyond the superclass call
        // happens.
        super.onPageSelected(position);
    }
}
