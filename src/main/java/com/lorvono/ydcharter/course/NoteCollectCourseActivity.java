/*
 * Shows one subject's courses for notes or favorites as an expandable list, and tapping a section
 * opens CourseSectionActivity for it. getPresenter creates the CourseSubjectPresenterImpl and
 * attaches this activity as its view. initView then asks the presenter to load, and the results
 * come back through showSubjectCourses. The "type" extra picks the title and is passed both to the
 * presenter and to the next screen. The list is reloaded in onRestart so it shows current data
 * after returning.
 */
package com.lorvono.ydcharter.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.login.LoginActivity;

import app.course.download.adapter.CourseDownloadAdapter;
import app.course.subject.CourseSubjectContract;
import app.course.subject.CourseSubjectPresenterImpl;

import java.util.List;

/**
 * 笔记或收藏的课程列表
 */
public class NoteCollectCourseActivity extends BaseActivity<CourseSubjectPresenterImpl> implements CourseSubjectContract.CourseSubjectView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    /**
     * Set by getPresenter, which must run before initView uses it.
     */
    public CourseSubjectPresenterImpl subjectPresenter;
    public CourseDownloadAdapter adapter;
    public String type;
    public String subjectId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_note_collect_course;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // The extras must hold "type" and "subjectId"; any type other than "note" is titled as
        // favorites.
        type = extras.getString("type");
        subjectId = extras.getString("subjectId");
        if (TextUtils.equals("note", type)) {
            title.setText("笔记");
        } else {
            title.setText("收藏");
        }
        // stateView is an inherited field, injected over relativeLayout.
        stateView = StateView.inject(relativeLayout);
        subjectPresenter.loadSubjectCourses(userId, subjectId, type);
    }

    @Override
    public CourseSubjectPresenterImpl getPresenter() {
        subjectPresenter = new CourseSubjectPresenterImpl();
        subjectPresenter.attachView(this);
        return subjectPresenter;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Without a user id the tap opens login. Otherwise the group's subject id and name are
        // copied onto the child so the section screen gets both. The method returns false.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
        } else {
            CourseEntity courseParentEntity = (CourseEntity) adapter.getGroup(groupPosition);
            CourseEntity courseSectionEntity = (CourseEntity) adapter.getChild(groupPosition, childPosition);
            courseSectionEntity.setSubjectId(courseParentEntity.getSubjectId());
            courseSectionEntity.setCourseName(courseParentEntity.getName());

            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putSerializable("entity", courseSectionEntity);
            openActivityWithBundle(CourseSectionActivity.class, bundle);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void onRestart() {
        // Reloads on return from another screen, for example after a note changes in the section
        // screen.
        super.onRestart();
        subjectPresenter.loadSubjectCourses(userId, subjectId, type);
    }

    @Override
    public void showSubjectCourses(List<CourseEntity> courseEntities) {
        // The first result creates the adapter; later results replace its data in place.
        if (null == adapter) {
            adapter = new CourseDownloadAdapter(this, courseEntities);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.setCourses(courseEntities);
            adapter.notifyDataSetChanged();
        }
    }
}
