package com.lorvono.ydcharter.my;

import android.view.View;

import com.lorvono.ydcharter.start.SelectMajorActivity;

/**
 * 选择身份 from the profile: the profession chooser of the start flow (list, switch of question
 * bank and main screen), reached from the profile, so it has a back button.
 */
public class SelectIdentityActivity extends SelectMajorActivity {

    @Override
    public void initView() {
        super.initView();
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(v -> finish());
    }
}
