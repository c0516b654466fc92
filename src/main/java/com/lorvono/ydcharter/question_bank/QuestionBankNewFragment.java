package com.lorvono.ydcharter.question_bank;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.question_bank.fragments.TiDanFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhuanXiangFragment;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;

/**
 * 题库 tab of the main screens. It holds two pages in question_bank_frame_layout, switched by the
 * main screen's title (题库 / 真题), or by the same switch atop this tab on the main screens without
 * a title bar: the question bank page (question forms for charterwest and pharmacist, the special
 * practice pages for the other app types) and the real-exam page. Both are kept and only hidden or
 * shown, so each keeps its state.
 */
public class QuestionBankNewFragment extends BaseFragment {

    public Fragment tikuFragment;
    public ZhenTiFragment zhenTiFragment;
    public boolean zhenTiShowing = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_bank_new, container, false);
    }

    @Override
    public void initView() {
        // The west, east and nursing main screens have no title bar: their 题库/真题 switch sits here.
        if (!(getActivity() instanceof CharterMainActivity)) {
            rootView.findViewById(R.id.question_title_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tiku_text).setOnClickListener(this);
            rootView.findViewById(R.id.zhenti_text).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tiku_text) {
            showTikuFragment();
        } else {
            showZhenTiFragment();
        }
    }

    @Override
    public void initData() {
        if (tikuFragment == null) {
            tikuFragment = getChildFragmentManager().findFragmentByTag("tiku");
            zhenTiFragment = (ZhenTiFragment) getChildFragmentManager().findFragmentByTag("zhenti");
            zhenTiShowing = zhenTiFragment != null && !zhenTiFragment.isHidden();
        }
        if (tikuFragment == null) {
            if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
                tikuFragment = new TiDanFragment();
            } else {
                tikuFragment = new ZhuanXiangFragment();
            }
            getChildFragmentManager().beginTransaction().add(R.id.question_bank_frame_layout, tikuFragment, "tiku").commit();
            // CharterMainActivity starts with 真题 highlighted and its filter shown: there the real-exam page comes first.
            if (getActivity() instanceof CharterMainActivity) {
                showZhenTiFragment();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CharterMainActivity) {
            ((CharterMainActivity) context).setQuestionBankFragment(this);
        }
    }

    public boolean isTikuShowing() {
        return !zhenTiShowing;
    }

    public boolean isZhenTiShowing() {
        return zhenTiShowing;
    }

    public void showTikuFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (zhenTiFragment != null) {
            transaction.hide(zhenTiFragment);
        }
        transaction.show(tikuFragment).commit();
        zhenTiShowing = false;
    }

    public void showZhenTiFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().hide(tikuFragment);
        if (zhenTiFragment == null) {
            zhenTiFragment = new ZhenTiFragment();
            transaction.add(R.id.question_bank_frame_layout, zhenTiFragment, "zhenti");
        } else {
            transaction.show(zhenTiFragment);
        }
        transaction.commit();
        zhenTiShowing = true;
    }

    public ZhenTiFragment getZhenTiFragment() {
        return zhenTiFragment;
    }

    /**
     * Shows or hides the main screen's filter icon; the real-exam page allows it on its order tabs.
     */
    public void setFilterVisible(boolean visible) {
        if (getActivity() instanceof CharterMainActivity) {
            ((CharterMainActivity) getActivity()).setLeftImageVisible(visible);
        }
    }

    /**
     * The filter chosen in the main screen's dialog applies to the real-exam order tabs.
     */
    public void filterByPosition(int position) {
        if (zhenTiFragment != null && zhenTiFragment.pagerAdapter != null) {
            zhenTiFragment.refreshOrderTabs(position);
        }
    }

    /**
     * Called after the question bank database was updated: the real-exam lists load again. A page
     * not created yet loads the new data when first shown.
     */
    public void refreshZhenTiData() {
        if (zhenTiFragment != null && zhenTiFragment.getView() != null && zhenTiFragment.pagerAdapter != null) {
            zhenTiFragment.refreshCurrentTab();
        }
    }

    /**
     * A tap on a banner poster of the real-exam page opens its page; a poster without one does
     * nothing.
     */
    public void onPosterClick(PosterEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "poster");
            bundle.putString("url", entity.getUrl());
            openActivityWithBundle(WebViewActivity.class, bundle);
        }
    }
}
