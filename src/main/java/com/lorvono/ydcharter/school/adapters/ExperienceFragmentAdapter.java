/*
 * Feeds the study-experience ViewPager. It has two fixed pages, "all" and "my favourites",
 * followed by one page per entry in `experiences`. Each page is a ChildExperienceFragment created
 * with its title and an id, which is empty for the fixed pages.
 */
package com.lorvono.ydcharter.school.adapters;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.school.fragments.ChildExperienceFragment;

import java.util.List;

/**
 * 学习经验fragment的adapter
 */
public class ExperienceFragmentAdapter extends FragmentStatePagerAdapter {

    public List<ExaminationEntity> experiences;

    public ExperienceFragmentAdapter(FragmentManager fm, List<ExaminationEntity> list) {
        // Uses the single-argument FragmentStatePagerAdapter constructor, so the default behaviour
        // flag applies.
        super(fm);
        this.experiences = list;
    }

    @Override
    public int getCount() {
        // The two fixed pages come first, so the page count is the list size plus 2.
        return experiences.size() + 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ChildExperienceFragment.newInstance("全部", "");
        } else if (position == 1) {
            return ChildExperienceFragment.newInstance("我的收藏", "");
        } else {
            // Page indices from 2 on map to `experiences[position - 2]`, which supplies both the
            // title and the id.
            return ChildExperienceFragment.newInstance(getPageTitle(position).toString(), experiences.get(position - 2).getId());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "全部";
        } else if (position == 1) {
            return "我的收藏";
        } else {
            return experiences.get(position - 2).getName();
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // saved fragment state is not restored
    }
}
