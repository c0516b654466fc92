/*
 * Feeds a question-answering pager with one page per question in the list.
 */
package com.lorvono.ydcharter.question_exam.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.question_exam.fragments.BeginQuestionFragment;

import java.util.List;

/**
 * 做题fragment的适配器
 */
public class QuestionFragmentAdapter extends FragmentStatePagerAdapter  {
    /**
     * Pages carry only examType and an index, so the list must keep the order the fragments expect.
     */
    public List<QuestionEntity> questions;
    /**
     * Passed unchanged to every page, so all pages of one adapter share a single exam type.
     */
    public int examType;
    public QuestionFragmentAdapter(FragmentManager fm, int behavior, List<QuestionEntity> questions, int examType) {
        super(fm, behavior);
        this.questions = questions;
        this.examType=examType;
    }

    @Override
    public int getCount() {
        // Reads the list's size directly, so the list must be non-null when the pager first asks
        // for its count.
        return questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and the pager decides when to discard and
        // recreate pages.
        return  BeginQuestionFragment.newInstance(examType, position);
    }

}
