/*
 * Shows one paper's intro and starts it. initView reads the paper and its sections from the extras
 * and closes the screen at once if no paper came. When no sections came, it asks the presenter,
 * whose reply arrives in showPaperInfo. Either way, showSections builds one row per section plus
 * the totals line. The start button passes examType, the paper and the sections on to
 * BeginPaperActivity and closes this screen, but only once sections exist.
 */
package com.lorvono.ydcharter.question_bank.previous_paper_exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;

import app.paper.info.PaperContract;
import app.paper.info.PaperPresenterImpl;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paper intro: name, time allowed, sections with their question counts and "开始考试".
 * Extras: examType (11 when absent), entity = PaperEntity, listEntity = its sections
 * (ArrayList&lt;PaperInfoEntity&gt;); without sections they are loaded by paper id.
 */
public class PaperInfoActivity extends BaseActivity<PaperPresenterImpl> implements PaperContract.PaperView {
    public TextView name;
    public TextView timeText;
    public TextView content;
    public LinearLayout sectionLayout;

    public int examType;
    public PaperEntity paper;
    public ArrayList<PaperInfoEntity> paperInfos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_info;
    }

    @Override
    public PaperPresenterImpl getPresenter() {
        presenter = new PaperPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        name = findViewById(R.id.name);
        timeText = findViewById(R.id.time_text);
        content = findViewById(R.id.content);
        sectionLayout = findViewById(R.id.section_layout);
        Bundle extras = getIntent().getExtras();
        // A missing bundle or paper ends the screen here, so the rest of initView can rely on
        // paper being set.
        if (extras == null || extras.getSerializable("entity") == null) {
            showToast("暂无试题");
            finish();
            return;
        }
        examType = extras.getInt("examType", 11);
        paper = (PaperEntity) extras.getSerializable("entity");
        paperInfos = extras.getParcelableArrayList("listEntity");
        name.setText(StringUtils.nullToEmpty(paper.getName()));
        content.setText(StringUtils.nullToEmpty(paper.getContent()));
        // An absent or empty list counts as not yet loaded and is requested by the paper's id.
        if (paperInfos == null || paperInfos.isEmpty()) {
            presenter.loadPaperInfo(userId, paper.getId());
        } else {
            showSections();
        }
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.start).setOnClickListener(this);
    }

    /**
     * A section's question text is a comma list of "id#score" entries, so its count is the number
     * of entries.
     */
    private void showSections() {
        // Rows are cleared first so that a later reply replaces them instead of adding to them.
        sectionLayout.removeAllViews();
        int total = 0;
        for (PaperInfoEntity info : paperInfos) {
            String question = info.getQuestion();
            // For example, "12#2,13#2,14#1" splits into 3. Empty or null text counts 0.
            int count = TextUtils.isEmpty(question) ? 0 : question.split(",").length;
            total += count;
            TextView row = new TextView(this);
            row.setText(StringUtils.nullToEmpty(info.getName()) + "    共" + count + "题");
            row.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
            row.setPadding(0, 12, 0, 12);
            sectionLayout.addView(row);
        }
        // The total is the sum of the section counts shown above, and the time is the paper's
        // value as given.
        timeText.setText("考试时间: " + paper.getReplyTime() + "分钟   共" + total + "题");
    }

    @Override
    public void showPaperInfo(List<PaperInfoEntity> list) {
        // A null reply becomes an empty list, so showSections and the start check need no null
        // test. The copy is the ArrayList that putParcelableArrayList needs.
        paperInfos = list == null ? new ArrayList<>() : new ArrayList<>(list);
        showSections();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.start:
                // Start is refused while sections are still loading or when none came.
                if (paperInfos == null || paperInfos.isEmpty()) {
                    showToast("暂无试题");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("examType", examType);
                bundle.putSerializable("entity", paper);
                bundle.putParcelableArrayList("listEntity", paperInfos);
                openActivityWithBundle(BeginPaperActivity.class, bundle);
                // Finishing after the launch removes this intro from the back stack, so Back from
                // the exam does not return here.
                finish();
                break;
            default:
        }
    }

    // Version checks, paper lists and module locks belong to the paper list; this screen shows
    // one paper only.
    @Override
    public void showUpdateDialog(String url, int currentVersion, int onlineVersion) {
    }

    @Override
    public void showPaperDetail(PaperEntity entity) {
    }

    @Override
    public void onLockChecked() {
    }
}
