/*
 * Supplies view pager pages from a title array: the page count is the number of titles, and each
 * title is also the tab label. Each of the first six positions creates its fragment on first
 * request and keeps it in a public field. Later requests for that position return the same object.
 */
package com.lorvono.ydcharter.question_bank.adapters;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.question_bank.fragments.ZXMindImageFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXPoliticsFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXReciteFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXTrainingAFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXTrainingBFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXWordFragment;

public class ZhuanXiangFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Page fragments for positions 0 to 5, in order; each stays null until getItem first asks for
     * its position.
     */
    public ZXReciteFragment reciteFragment;
    //思维导图
    public ZXMindImageFragment mindImageFragment;
    public ZXTrainingAFragment trainingAFragment;
    public ZXTrainingBFragment trainingBFragment;
    public ZXPoliticsFragment politicsFragment;
    public ZXWordFragment wordFragment;
    /**
     * The number of labels sets getCount, so every index here is a position the pager will pass to
     * getItem and getPageTitle.
     */
    public String[] titles;

    public ZhuanXiangFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Left empty, so the superclass never restores the fragment state it saved; the pager asks
     * getItem again and gets whatever the fields still hold.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //系统调用
    }

    @Override
    public Fragment getItem(int position) {
        // Position selects the field: for example, position 2 creates ZXTrainingAFragment once and
        // returns that same instance on every later call.
        switch (position) {
            case 0:
                if (reciteFragment == null) {
                    reciteFragment = new ZXReciteFragment();
                }
                return reciteFragment;
            case 1:
                if (mindImageFragment == null) {
                    mindImageFragment = new ZXMindImageFragment();
                }
                return mindImageFragment;
            case 2:
                if (trainingAFragment == null) {
                    trainingAFragment = new ZXTrainingAFragment();
                }
                return trainingAFragment;
            case 3:
                if (trainingBFragment == null) {
                    trainingBFragment = new ZXTrainingBFragment();
                }
                return trainingBFragment;
            case 4:
                if (politicsFragment == null) {
                    politicsFragment = new ZXPoliticsFragment();
                }
                return politicsFragment;
            case 5:
                if (wordFragment == null) {
                    wordFragment = new ZXWordFragment();
                }
                return wordFragment;
        }
        // Positions above 5 reach here and get no fragment.
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes straight into titles, so a position outside the array throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

}
