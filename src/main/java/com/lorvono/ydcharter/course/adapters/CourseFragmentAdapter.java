/*
 * Turns a list of CourseEntity into pager pages, one per entry. Entries of type "live" get a
 * LiveCourseFragment, all others a CourseChildFragment, each built from the entry's id. The
 * entry's name is the tab title.
 */
package com.lorvono.ydcharter.course.adapters;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.course.fragments.CourseChildFragment;
import com.lorvono.ydcharter.course.fragments.LiveCourseFragment;
import com.lorvono.ydcharter.entitys.CourseEntity;

import java.util.List;

/**
 * 课程适配器
 */
public class CourseFragmentAdapter extends FragmentStatePagerAdapter {

    // 课程列表
    public List<CourseEntity> courseList;

    public CourseFragmentAdapter(FragmentManager fm, int behavior, List<CourseEntity> list) {
        super(fm, behavior);
        // The list is kept by reference, so count, pages and titles follow whatever the caller
        // puts into it once the pager is told the data changed.
        courseList = list;
    }

    /**
     * 列表
     */
    public List<CourseEntity> getCourseList() {
        return courseList;
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Fragment getItem(int position) {
        CourseEntity entity = courseList.get(position);

        String type = entity.getType();

        // Only an exact "live" type picks the live fragment; a null, empty or other type falls
        // through to the ordinary course fragment.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "live")) {
            // 直播
            return LiveCourseFragment.newInstance(entity.getId());
        } else {
            // 课程
            return CourseChildFragment.newInstance(entity.getId());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the entry's name at the same index used by getItem.
        return courseList.get(position).getName();
    }
}
