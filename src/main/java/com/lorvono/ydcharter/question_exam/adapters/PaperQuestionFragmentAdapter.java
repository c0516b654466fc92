/*
 * Feeds a pager with one paper-question page per entry in the question list.
 */
package com.lorvono.ydcharter.question_exam.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.question_exam.fragments.BeginPaperFragment;

import java.util.List;

/**
 * Pages carry only examType and an index. Each fragment must find its own question by that index.
 */
public class PaperQuestionFragmentAdapter extends FragmentStatePagerAdapter   {
    /**
     * Used only for its size, so it must not be null; getCount reads it directly.
     */
    public List<QuestionEntity> questions;
    public int examType;
    public PaperQuestionFragmentAdapter(FragmentManager fm, int behavior, List<QuestionEntity> questions, int examType) {
        // behavior is passed to FragmentStatePagerAdapter, which uses it to decide the lifecycle
        // state of off-screen pages.
        super(fm, behavior);
        this.questions = questions;
        this.examType=examType;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call; the state adapter saves and restores the state of
        // pages it discards.
        return BeginPaperFragment.newInstance(examType, position);
    }

}
