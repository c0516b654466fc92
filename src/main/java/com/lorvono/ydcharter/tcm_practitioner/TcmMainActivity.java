package com.lorvono.ydcharter.tcm_practitioner;

import com.lorvono.ydcharter.course.fragments.CourseFragment;
import com.lorvono.ydcharter.main.WestMainActivity;

/**
 * Main screen for appType "east" (中医综合): the same graduate-exam screen as WestMainActivity, with
 * the course tab.
 */
public class TcmMainActivity extends WestMainActivity {

    /**
     * The course tab registers under this name on this screen.
     */
    public void setQuestionBankFragment(CourseFragment fragment) {
        setCourseFragment(fragment);
    }
}
