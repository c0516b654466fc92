/*
 * Supplies a two-tab pager for one course's downloads, each tab a CourseDownloadVAFragment for the
 * same course id with type 0 or type 1.
 */
package com.lorvono.ydcharter.course.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.course.fragments.CourseDownloadVAFragment;

/**
 * 课程下载页面适配器
 */
public class CourseDownloadTabFragmentAdapter extends FragmentStatePagerAdapter {

    // 课程id
    public String courseId;

    public CourseDownloadTabFragmentAdapter(FragmentManager fm, String id) {
        super(fm);

        courseId = id;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives type 0 and every other position gives type 1, which matches the titles
        // below.
        if (position == 0) {
            return CourseDownloadVAFragment.newInstance(courseId, 0);
        } else {
            return CourseDownloadVAFragment.newInstance(courseId, 1);
        }
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so getItem and getPageTitle only ever see positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "视频";
        } else {
            return "音频";
        }
    }

}
