package com.lorvono.ydcharter.tcm_practitioner;

import com.lorvono.ydcharter.course.fragments.CourseFragment;

/**
 * Main screen for appType "pharmacist" (执业药师): the same practitioner screen as
 * CharterMainActivity (question bank, forum and me tabs, title switch, SQL updates).
 */
public class PharmacistMainActivity extends CharterMainActivity {

    /**
     * The course fragment registers under this name on this screen.
     */
    public void setForumFragment(CourseFragment fragment) {
        setCourseFragment(fragment);
    }
}
