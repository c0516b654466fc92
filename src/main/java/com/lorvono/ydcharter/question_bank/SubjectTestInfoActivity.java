package com.lorvono.ydcharter.question_bank;

import com.lorvono.ydcharter.question_bank.previous_paper_exam.PaperInfoActivity;

/**
 * Intro of a subject test paper, opened from its report (examType 28) to take it again. It shows
 * and starts the paper the same way as the paper intro.
 */
public class SubjectTestInfoActivity extends PaperInfoActivity {
}
