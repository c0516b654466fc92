/*
 * Shows a check-in screen: a random motto, an exam countdown line, two grids of check-in days and
 * a summary of treasure boxes earned this week. getPresenter creates the presenter and attaches
 * this view; it is the only place signPresenter is set, so it must run before initView asks the
 * presenter for the countdown and for this user's sign-in info. Results come back through
 * showMessage, which bolds part of the countdown text, and showSignInfo, which fills both grids,
 * writes the box summary and shows a reward panel when an award is present.
 */
package com.lorvono.ydcharter.main;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.SignEntity;

import app.adapter.SignAdapter;
import app.exam.countdown.ExamCountdownContract;
import app.exam.countdown.ExamCountdownPresenter;

import java.util.Calendar;
import java.util.Random;

/**
 * 签到
 */
public class SignActivity extends BaseActivity<ExamCountdownPresenter> implements ExamCountdownContract.View2 {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.gridView)
    public GridView gridView;
    @BindView(R.id.gridViewTwo)
    public GridView gridViewTwo;
    @BindView(R.id.dictum_text)
    public TextView dictumText;
    @BindView(R.id.stateTwo)
    public TextView stateTwo;
    @BindView(R.id.stateOne)
    public TextView stateOne;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.close_layout)
    public LinearLayout closeLayout;
    @BindView(R.id.sign_layout)
    public LinearLayout signLayout;
    @BindView(R.id.sign_image)
    public ImageView signImage;
    public Calendar calendar;
    public String[] signFlags;
    public SignAdapter adapter, adapterTwo;
    public boolean signed = false;
    public ExamCountdownPresenter signPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView() {
        title.setText("打卡");
        calendar = Calendar.getInstance();
        signFlags = getResources().getStringArray(R.array.signFlag);
        Random random = new Random();
        // nextInt(10) yields 0 to 9, so only the first ten entries of the signFlag array are
        // shown, and the array needs at least ten.
        int index = random.nextInt(10);
        dictumText.setText(signFlags[index]);
        signPresenter.loadCountdown();
        signPresenter.loadSignInfo(userId);
    }

    @Override
    public ExamCountdownPresenter getPresenter() {
        signPresenter = new ExamCountdownPresenter();
        signPresenter.attachView(this);
        return signPresenter;
    }

    @Override
    public void showMessage(String message) {
        // The today-exam string is shown unchanged; any other message gets a bold span.
        if (getResources().getString(R.string.today_exam).equals(message)) {
            time.setText(message);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            // The bold span runs from index 4 up to but excluding the last character; a
            // 10-character message bolds indices 4 to 8. A message shorter than 5 characters puts
            // the end before the start, and setSpan throws.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 4, message.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            time.setText(spannableStringBuilder);
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // sign_layout is registered as a listener but matches no case here, so its clicks reach
        // only super.onClick; close_layout hides the reward panel.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.close_layout:
                signLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showSignInfo(SignEntity signEntity) {
        double award = signEntity.getAward();
        int signCount = signEntity.getSignCount();
        // Both grids get adapters built from the same entity, told apart only by the third
        // argument, 1 or 2.
        adapter = new SignAdapter(this, signEntity, 1);
        gridView.setAdapter(adapter);
        adapterTwo = new SignAdapter(this, signEntity, 2);
        gridViewTwo.setAdapter(adapterTwo);
        // Thresholds of 1, 3, 5 and 7 days give 1 to 4 boxes, and the second line counts the days
        // left to the next threshold; signCount 4 gives 2 boxes and 5 - 4 = 1 more check-in. A
        // count of 0 matches no branch and leaves both texts unchanged.
        if (signCount >= 7) {
            stateOne.setText("本周已累计打卡 " + signCount + " 天,集齐宝箱 4 个");
            stateTwo.setText("本周宝箱已领取完毕");
        } else if (signCount >= 5) {
            stateOne.setText("本周已累计打卡 " + signCount + " 天,集齐宝箱 3 个");
            stateTwo.setText("距离下个宝箱还差 " + (7 - signCount) + " 次打卡");
        } else if (signCount >= 3) {
            stateOne.setText("本周已累计打卡 " + signCount + " 天,集齐宝箱 2 个");
            stateTwo.setText("距离下个宝箱还差 " + (5 - signCount) + " 次打卡");
        } else if (signCount >= 1) {
            stateOne.setText("本周已累计打卡 " + signCount + " 天,集齐宝箱 1 个");
            stateTwo.setText("距离下个宝箱还差 " + (3 - signCount) + " 次打卡");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stateOne.getText().toString());
        // The fixed ranges [7,9) and [16,18) cover the space and digit before the day count and
        // the box count, so they line up only while both numbers have one digit.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_49c425)), 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_49c425)), 16, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stateOne.setText(spannableStringBuilder);
        // At 7 or more days the second line holds no number, so it stays uncoloured; otherwise
        // [8,10) covers the space and the single digit of days left.
        if (signCount < 7) {
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(stateTwo.getText().toString());
            spannableStringBuilder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_49c425)), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateTwo.setText(spannableStringBuilder1);
        }
        // A positive award opens the reward panel, which the close layout hides again in onClick.
        if (award > 0) {
            signLayout.setVisibility(View.VISIBLE);
            signImage.setBackgroundResource(R.drawable.sign_prosit);
            content.setText("获得 " + award + " 库币");
        }
    }
}
