package com.lorvono.ydcharter.nurse.main;

import com.lorvono.ydcharter.course.fragments.CourseFragment;
import com.lorvono.ydcharter.main.WestMainActivity;

/**
 * Main screen for appType "nursing" (护理综合): the same graduate-exam screen as WestMainActivity,
 * with the course tab.
 */
public class NurseMainActivity extends WestMainActivity {

    /**
     * The course tab registers under this name on this screen.
     */
    public void setForumFragment(CourseFragment fragment) {
        setCourseFragment(fragment);
    }
}
