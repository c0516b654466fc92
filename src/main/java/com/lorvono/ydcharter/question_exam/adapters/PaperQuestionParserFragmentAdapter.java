/*
 * Feeds a pager with one analysis page per question.
 */
package com.lorvono.ydcharter.question_exam.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.question_exam.fragments.LookParserQuestionFragment;

import java.util.List;

/**
 * Like PaperQuestionFragmentAdapter, but its pages show the analysis view for each question, by
 * examType and index.
 */
public class PaperQuestionParserFragmentAdapter extends FragmentStatePagerAdapter   {
    public List<QuestionEntity> questions;
    public int examType;
    public PaperQuestionParserFragmentAdapter(FragmentManager fm, int behavior, List<QuestionEntity> questions, int examType) {
        super(fm, behavior);
        this.questions = questions;
        this.examType=examType;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages instead of throwing, so this adapter can be
        // attached before the questions are loaded.
        if(questions!=null&&questions.size()>0){
            return questions.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh page is built on every call, so its contents come only from the exam type and
        // the position.
        return LookParserQuestionFragment.newInstance(examType, position);
    }

}
