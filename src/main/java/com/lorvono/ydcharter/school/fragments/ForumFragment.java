/*
 * Shows a two-tab forum screen, where a rounded selector with two text tabs switches a child
 * container between a CircleFragment and an ExperienceFragment. initData puts CircleFragment into
 * the container through the child fragment manager. Tab clicks go to onClick, which restyles both
 * tabs and calls a show method. Each show method hides whichever children exist, then adds its own
 * fragment on first use or shows the one already added, so created children stay alive. onAttach
 * registers this fragment with the host activity that matches the app type.
 */
package com.lorvono.ydcharter.school.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

public class ForumFragment extends BaseFragment {

    @BindView(R.id.information_text)
    public TextView informationText;
    @BindView(R.id.community_text)
    public TextView communityText;
    @BindView(R.id.candidate_layout)
    public LinearLayout candidateLayout;
    /**
     * Created on the first click of the information tab and afterwards only hidden or shown.
     */
    public ExperienceFragment experienceFragment;
    public CircleFragment circleFragment;
    /**
     * Assigned in initData, and both show methods use it, so they must not run before initData.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides only the children already created, so nothing acts on a fragment that was never
        // added.
        if (experienceFragment != null) {
            transaction.hide(experienceFragment);
        }
        if (circleFragment != null) {
            transaction.hide(circleFragment);
        }
    }
    @Override
    public void initView() {
        informationText.setOnClickListener(this);
        communityText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);//矩形
        // The radius is in pixels and rounds all four corners of the white selector background.
        gradientDrawable.setCornerRadius(100);
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        candidateLayout.setBackground(gradientDrawable);
        // The community tab starts highlighted, matching circleFragment as the first child shown.
        communityText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
        if (circleFragment == null) {
            circleFragment = new CircleFragment();
        }
        //最后将布局显示到碎片中
        fragmentManager = getChildFragmentManager();
        // After this replace the field is non-null, so a later showCircleFragment takes the show
        // branch instead of adding a second copy.
        fragmentManager.beginTransaction().replace(R.id.school_frame_layout, circleFragment).commit();
    }
    public void showCircleFragment() {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (circleFragment == null) {
            circleFragment = new CircleFragment();
            transaction.add(R.id.school_frame_layout, circleFragment);
        } else {
            transaction.show(circleFragment);
        }
        transaction.commit();
    }
    public void showExperienceFragment() {
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // The first visit to the information tab adds this fragment beside the hidden circle
        // fragment, and later visits only show it.
        if (experienceFragment == null) {
            experienceFragment = new ExperienceFragment();
            transaction.add(R.id.school_frame_layout, experienceFragment);
        } else {
            transaction.show(experienceFragment);
        }
        transaction.commit();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // appType is an inherited field. A value matching none of the five leaves the fragment
        // unregistered. A match assumes the context is that activity class, and otherwise the cast
        // throws ClassCastException.
        appType = getAppType();
        if (TextUtils.equals(appType, "west"))
            ((WestMainActivity) context).setForumFragment(this);
        else if (TextUtils.equals(appType, "east"))
            ((TcmMainActivity) context).setForumFragment(this);
        else if (TextUtils.equals(appType, "nursing"))
            ((NurseMainActivity) context).setForumFragment(this);
        else if (TextUtils.equals(appType, "charterwest"))
            ((CharterMainActivity) context).setForumFragment(this);
        else if (TextUtils.equals(appType, "pharmacist"))
            ((PharmacistMainActivity) context).setForumFragment(this);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_school, container, false);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch gives the clicked tab the gradient background and white text, resets the
        // other tab to transparent with the main colour, and then swaps the child fragment.
        switch (v.getId()) {
            case R.id.information_text://资讯
                informationText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                informationText.setTextColor(Color.parseColor("#FFFFFF"));
                communityText.setBackgroundResource(R.color.transparency);
                communityText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                showExperienceFragment();
                break;
            case R.id.community_text://社区
                communityText.setBackgroundResource(R.drawable.question_gradual_rectangle_bg);
                communityText.setTextColor(Color.parseColor("#FFFFFF"));
                informationText.setBackgroundResource(R.color.transparency);
                informationText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                showCircleFragment();
                break;
            default:
                break;
        }
    }
}
