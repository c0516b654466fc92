/*
 * Shows one knowledge point of a study plan and lets the user move through the plan. initView
 * registers with EventBus and asks PointPresenter for the point named by the pointId extra.
 * showPoint, which showSubjectPoint also uses, fills in the title, summary and teaching HTML and
 * toggles the test, next and comment controls. The next button loads the following point into this
 * same screen, and point and pointId follow the item last shown. The test buttons open
 * BeginPaperActivity with examType 25 or 26 and the current point, "学完了" submits the point, and
 * the comment button swaps a CourseCommentFragment in frameLayout with the content area.
 */
package com.lorvono.ydcharter.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.fragments.CourseCommentFragment;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;

import app.client.core.study.point.PointContract;
import app.client.core.study.point.PointPresenter;
import app.study.entity.StudyItem;
import app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Point card of the study plan (extra "pointId"): summary and teaching text, the warm-up test
 * (examType 25) and the after-class test (examType 26), "学完了" and the next point. The comments of
 * the point's course section sit behind the comment button.
 */
public class StudyTextBookReadActivity extends BaseActivity<PointPresenter> implements PointContract.PointView {
    public TextView title;
    public TextView rightText;
    public TextView name;
    public TextView summary;
    public WebView webView;
    public View contentLayout;
    public View frameLayout;
    public TextView hotTest;
    public TextView studyTest;
    public TextView commentCount;

    /**
     * Starts from the extra and is overwritten with the id of each shown item; submitting and
     * reloading use it.
     */
    public String pointId;
    public StudyItem point;
    /**
     * Section whose comment fragment now sits in frameLayout; it stays null until a point with a
     * section is shown.
     */
    public String commentSectionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_text_book_read;
    }

    @Override
    public PointPresenter getPresenter() {
        presenter = new PointPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        rightText = findViewById(R.id.right_text);
        name = findViewById(R.id.name);
        summary = findViewById(R.id.summary);
        webView = findViewById(R.id.webView);
        contentLayout = findViewById(R.id.content_layout);
        frameLayout = findViewById(R.id.frameLayout);
        hotTest = findViewById(R.id.hot_test);
        studyTest = findViewById(R.id.study_test);
        commentCount = findViewById(R.id.comment_count);
        title.setText("知识点");
        pointId = getIntent().getStringExtra("pointId");
        // Registered before the first load and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter.loadPoint(userId, pointId);
    }

    @Override
    public void initData() {
        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.right_layout).setOnClickListener(this);
        findViewById(R.id.finish_point).setOnClickListener(this);
        hotTest.setOnClickListener(this);
        studyTest.setOnClickListener(this);
        commentCount.setOnClickListener(this);
    }

    @Override
    public void showPoint(StudyItem item) {
        point = item;
        // Taking the id from the item makes submitting and reloading act on the point now shown,
        // even after moving to the next one.
        pointId = item.getId();
        title.setText(StringUtils.nullToEmpty(item.getTitle()));
        name.setText(StringUtils.nullToEmpty(item.getTitle()));
        summary.setText(StringUtils.nullToEmpty(item.getSummary()));
        // The teaching text is loaded as HTML data with no base URL; null becomes an empty page.
        webView.loadDataWithBaseURL(null, StringUtils.nullToEmpty(item.getTeaching()), "text/html", "utf-8", null);
        // Each test button is shown only when the point has question ids for that test.
        hotTest.setVisibility(TextUtils.isEmpty(item.getPreheatQuestion()) ? View.GONE : View.VISIBLE);
        studyTest.setVisibility(TextUtils.isEmpty(item.getTestQuestion()) ? View.GONE : View.VISIBLE);
        // The next control is hidden when the server marks that there is no next point or gives no
        // next id.
        rightText.setVisibility(item.isNextIsNull() || TextUtils.isEmpty(item.getNextId()) ? View.GONE : View.VISIBLE);
        String sectionId = item.getCourseSectionId();
        commentCount.setVisibility(TextUtils.isEmpty(sectionId) ? View.GONE : View.VISIBLE);
        // The fragment is replaced only when the section changes, so reloading the same point
        // keeps the existing fragment and its state.
        if (!TextUtils.isEmpty(sectionId) && !sectionId.equals(commentSectionId)) {
            commentSectionId = sectionId;
            CourseCommentFragment fragment = new CourseCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("courseId", sectionId);
            bundle.putString("classType", "studyTextBookReadActivity");
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap go through even if the point arrives after the
            // activity's state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commitAllowingStateLoss();
        }
        // Every point that is shown opens on its content, with the comments hidden.
        showComments(false);
    }

    @Override
    public void showSubjectPoint(StudyItem item) {
        showPoint(item);
    }

    @Override
    public void onPointSubmitted() {
        showToast("已完成学习");
        // Other screens listening for StudyCardEntity are told to refresh their study data.
        BaseEvent.StudyCardEntity event = new BaseEvent.StudyCardEntity();
        event.setStudyRefresh(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Called by the comment fragment with the section's comment total.
     */
    public void setCommentCount(int count) {
        commentCount.setText("评论(" + count + ")");
    }

    private void showComments(boolean show) {
        frameLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void openTest(int examType) {
        Bundle bundle = new Bundle();
        bundle.putInt("examType", examType);
        // The current card goes to the test screen as "entity"; the report reads its question id
        // lists under the same key.
        bundle.putSerializable("entity", point);
        openActivityWithBundle(BeginPaperActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Does nothing until a point has loaded, or when the point has no next id.
                if (point != null && !TextUtils.isEmpty(point.getNextId())) {
                    presenter.loadPoint(userId, point.getNextId());
                }
                break;
            case R.id.hot_test:
                openTest(25);
                break;
            case R.id.study_test:
                openTest(26);
                break;
            case R.id.finish_point:
                // Submits the point now shown, because showPoint keeps pointId up to date.
                presenter.submitPoint(userId, pointId);
                break;
            case R.id.comment_count:
                // Toggles between the comments and the content.
                showComments(frameLayout.getVisibility() != View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * A submitted test changes the card (done flags, summary), so it is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyCardChanged(BaseEvent.StudyCardEntity event) {
        if (event.isCardRefresh()) {
            presenter.loadPoint(userId, pointId);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in initView, so the bus drops this screen before it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
