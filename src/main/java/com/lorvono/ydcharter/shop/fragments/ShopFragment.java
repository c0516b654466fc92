/*
 * Hosts the shop tabs: a TabLayout linked to a ViewPager whose pages come from
 * ShopFragmentAdapter, sized by the shopTabFlag string array. On attach it registers itself with
 * the main activity that matches the app type, so that activity can switch tabs through
 * setCurrentTab. initData builds the tabs and the pager, and setCurrentTab relies on the bound
 * viewPager.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.content.Context;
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
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.shop.adapters.ShopFragmentAdapter;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

/**
 * Description: 商城
 */

public class ShopFragment extends BaseFragment {

    @BindView(R.id.tabLayout) public TabLayout tabLayout;
    @BindView(R.id.viewPager) public ViewPager viewPager;
    public ShopFragmentAdapter pagerAdapter;
    /**
     * Tab entries read from resources; their count sets how many tabs are added and the offscreen
     * page limit.
     */
    public String[] tabFlags;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        tabFlags = getResources().getStringArray(R.array.shopTabFlag);
        tabLayout.setupWithViewPager(viewPager);
        // One empty tab is added per entry before the adapter is set.
        for (int i = 0; i < tabFlags.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        pagerAdapter = new ShopFragmentAdapter(getChildFragmentManager(), tabFlags);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every page alive while switching: with 4 entries,
        // all 4 child pages stay created.
        viewPager.setOffscreenPageLimit(tabFlags.length);
    }

    /**
     * Works only while viewPager is bound, that is, after the view is created and before unbind.
     */
    public void setCurrentTab(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each known app type expects a specific host activity class, and the cast throws if the
        // host is of another class; an unknown type registers with no activity.
        appType = getAppType();
        if(TextUtils.equals(appType, "west")) {
            WestMainActivity activity = (WestMainActivity) context;
            activity.setShopFragment(this);
        } else if(TextUtils.equals(appType, "east")) {
            TcmMainActivity activity = (TcmMainActivity) context;
            activity.setShopFragment(this);
        } else if(TextUtils.equals(appType, "nursing")) {
            NurseMainActivity activity = (NurseMainActivity) context;
            activity.setShopFragment(this);
        } else if(TextUtils.equals(appType, "charterwest")) {
            CharterMainActivity activity = (CharterMainActivity) context;
            activity.setShopFragment(this);
        } else if(TextUtils.equals(appType, "pharmacist")) {
            PharmacistMainActivity activity = (PharmacistMainActivity) context;
            activity.setShopFragment(this);
        }
    }
}
