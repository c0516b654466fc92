/*
 * Feeds the learning-circle ViewPager. It has two fixed pages, "all" and "my favourites", followed
 * by one page per community in `communities`. Each page is a ChildCircleFragment created with its
 * tab title and a community id, which is empty for the two fixed pages.
 */
package com.lorvono.ydcharter.school.adapters;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.school.fragments.ChildCircleFragment;

import java.util.List;

/**
 * 学习圈fragment的adapter
 */
public class CircleFragmentAdapter extends FragmentStatePagerAdapter {

    public List<CommunityEntity> communities;

    public CircleFragmentAdapter(FragmentManager fm, int behavior, List<CommunityEntity> list) {
        super(fm, behavior);
        this.communities = list;
    }

    @Override
    public int getCount() {
        // The two fixed pages come first, so a list of 3 communities yields 5 pages.
        return communities.size() + 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ChildCircleFragment.newInstance(getPageTitle(position).toString(), "");
        } else if (position == 1) {
            return ChildCircleFragment.newInstance(getPageTitle(position).toString(), "");
        } else {
            // Pages from index 2 on map to `communities[position - 2]`; for example, page 2 uses
            // the first community's id.
            return ChildCircleFragment.newInstance(getPageTitle(position).toString(), communities.get(position - 2).getId());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "全部";
        } else if (position == 1) {
            return "我的收藏";
        } else {
            return communities.get(position - 2).getName();
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // saved fragment state is not restored
    }
}
