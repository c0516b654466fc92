/*
 * Hosts ZXTrainingBFragment in the shared fragment container layout under the title 音频听课; the back
 * layout closes the screen.
 */
package com.lorvono.ydcharter.question_bank.training_b;

import android.view.View;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.question_bank.fragments.ZXTrainingBFragment;

/**
 * 音频听课 opened from the question-form shortcuts: the audio-lesson page of the 专项 tabs on its
 * own screen.
 */
public class TrainingBActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("音频听课");
        // The fragment is added only when the container is empty. After recreation the fragment
        // manager restores the existing one, so no second copy is stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ZXTrainingBFragment()).commit();
        }
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; only the back layout is handled here.
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }
}
