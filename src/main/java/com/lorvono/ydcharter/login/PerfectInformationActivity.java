/*
 * Collects a user's profile after login: nickname, gender, avatar and, depending on appType,
 * either exam schools, majors and exam time, or work unit, department and work time. initView
 * adapts the rows to appType and asks the presenter for the current user info. showUserInfo
 * pre-fills both the labels and the formParams map, which every picker, WorkActivity result and
 * finished avatar upload also writes into. The confirm button checks that formParams holds each
 * key the appType needs and then submits it; showUploadResult caches the shown values with SpUtils
 * and closes with RESULT_OK. The avatar passes through pick or capture, crop, an OSS config
 * request and an asynchronous OSS upload.
 */
package com.lorvono.ydcharter.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.SchoolSubjectEntity;
import com.lorvono.ydcharter.entitys.UserInfoEntity;
import com.lorvono.ydcharter.entitys.WorkEntity;
import com.lorvono.ydcharter.my.WorkActivity;

import app.api.ApiConfig;
import app.dialog.HeadSelectDialog;
import app.profile.ProfileContract;
import app.profile.ProfilePresenterImpl;
import app.util.AppConfig;
import app.util.FileNameUtils;
import app.util.ImageUtils;
import app.util.JsonUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.base.common.widget.EmojiInputFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the ProfileView the presenter reports back to and as the EasyPermissions callback
 * target for camera and storage permission results.
 */
public class PerfectInformationActivity extends BaseActivity<ProfilePresenterImpl>
        implements ProfileContract.ProfileView, EasyPermissions.PermissionCallbacks {
    /**
     * Request code given to EasyPermissions; it shares the value 1 with PICK_PHOTO_REQUEST, but
     * the two are read by separate callbacks, permission results versus onActivityResult.
     */
    public final static int PICK_PHOTO_PERMISSION_REQUEST = 1;
    /**
     * Activity request codes for gallery pick and camera capture; onActivityResult also uses 3 for
     * the crop step and 5 for WorkActivity choices, so these values must stay distinct from those
     * two.
     */
    public static final int PICK_PHOTO_REQUEST = 1;
    public static final int TAKE_PHOTO_REQUEST = 2;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.userName)
    public EditText userName;
    @BindView(R.id.userSex)
    public TextView userSex;
    @BindView(R.id.sexLayout)
    public LinearLayout sexLayout;
    @BindView(R.id.regular_school)
    public TextView regularSchool;
    @BindView(R.id.regular_school_layout)
    public LinearLayout regularSchoolLayout;
    @BindView(R.id.regular_subject)
    public TextView regularSubject;
    @BindView(R.id.regular_subject_layout)
    public LinearLayout regularSubjectLayout;
    @BindView(R.id.target_school)
    public TextView targetSchool;
    @BindView(R.id.target_school_layout)
    public LinearLayout targetSchoolLayout;
    @BindView(R.id.target_subject)
    public TextView targetSubject;
    @BindView(R.id.target_subject_layout)
    public LinearLayout targetSubjectLayout;
    @BindView(R.id.ky_time)
    public TextView kyTime;
    @BindView(R.id.ky_time_layout)
    public LinearLayout kyTimeLayout;
    @BindView(R.id.affirm)
    public Button affirm;
    @BindView(R.id.headLayout)
    public RelativeLayout headLayout;
    @BindView(R.id.headView)
    public SimpleDraweeView headView;

    /**
     * Divider views hidden together with their matching rows in initView.
     */
    @BindView(R.id.regular_school_view)
    public View regularSchoolView;
    @BindView(R.id.regular_subject_view)
    public View regularSubjectView;
    @BindView(R.id.target_school_view)
    public View targetSchoolView;
    @BindView(R.id.target_subject_view)
    public View targetSubjectView;
    @BindView(R.id.ky_time_view)
    public View kyTimeView;
    /**
     * Row captions that initView rewrites to work unit, department and work time for charterwest
     * and pharmacist, which reuse the target school, subject and time rows for work data.
     */
    @BindView(R.id.target_school_unit)
    public TextView targetSchoolUnit;
    @BindView(R.id.target_subject_office)
    public TextView targetSubjectOffice;
    @BindView(R.id.ky_work_time)
    public TextView kyWorkTime;

    /**
     * Rebuilt on every showPicker call, so it holds only the picker shown most recently.
     */
    public OptionsPickerView pickerView;
    public HeadSelectDialog headDialog;
    /**
     * schoolList and subjectList are re-parsed from cached asset text on each tap; timeList is
     * built once from the calendar and then reused.
     */
    public List<SchoolSubjectEntity> schoolList;
    public List<SchoolSubjectEntity> subjectList;
    public List<SchoolSubjectEntity> timeList;
    /**
     * Index order matters: showPicker stores the chosen index as gender, and showUserInfo maps the
     * server value "0" to the first entry, so index 0 and code 0 both mean the first label.
     */
    public List<String> genderList;
    /**
     * Accumulates the submission payload; showUserInfo, the pickers, WorkActivity results and the
     * avatar upload write keys here, and the confirm button checks for them before submitting.
     */
    public Map<String, Object> formParams;
    /**
     * Raw asset text cached after the first read, so later taps only re-parse it.
     */
    public String schoolJson;
    public String subjectJson;

    /**
     * Kept as a field because the camera branch of onActivityResult reads the captured file path
     * back from it.
     */
    public BGAPhotoHelper cameraHelper;

    public final int minSpan = 3;
    public final int maxSpan = 5;
    /**
     * Reused for each WorkActivity launch and overwritten on every such tap.
     */
    public Bundle bundle;
    /**
     * The same instance handed back in getPresenter; initView and the submit path call through
     * this field.
     */
    public ProfilePresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    /**
     * Creates the presenter, attaches this view so its results reach showUserInfo and the other
     * view methods, and keeps it in the presenter field; initView calls presenter.loadUserInfo, so
     * this has to run before initView.
     */
    @Override
    public ProfilePresenterImpl getPresenter() {
        presenter = new ProfilePresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        formParams = new HashMap<>();
        genderList = new ArrayList<>();
        // Label order defines the gender codes: 0 for the first entry, 1 for the second.
        genderList.add("男");
        genderList.add("女");
        // getExtras() must be non-null, so callers have to start this activity with extras; a
        // missing userId key falls back to the empty string.
        userId = getIntent().getExtras().getString("userId", "");
        // The only finish() calls are in skip and showUploadResult, and onBackPressed is empty, so
        // those two are the paths that close this screen.
        leftLayout.setVisibility(View.GONE);
        title.setText("完善信息");
        userName.setFilters(new InputFilter[]{new EmojiInputFilter(PerfectInformationActivity.this)});
        // Assumes the button background is a GradientDrawable, or the cast fails; a zero-width
        // stroke plus the main color gives a plain filled button.
        GradientDrawable btnBg = (GradientDrawable) affirm.getBackground();
        btnBg.setStroke(0, 0);
        btnBg.setColor(getResources().getColor(R.color.color_main));
        // userId goes into the payload up front so every submission carries it.
        formParams.put("userId", userId);
        // west and east keep all rows; charterwest and pharmacist drop the undergraduate rows and
        // relabel the target rows for work data; nursing keeps only the undergraduate school and
        // major rows; any other appType shows every row.
        if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            regularSchoolLayout.setVisibility(View.GONE);
            regularSubjectLayout.setVisibility(View.GONE);
            regularSchoolView.setVisibility(View.GONE);
            regularSubjectView.setVisibility(View.GONE);
            targetSchoolUnit.setText("工作单位");
            targetSubjectOffice.setText("工作科室");
            kyWorkTime.setText("工作时间");
        } else if (TextUtils.equals(appType, "nursing")) {
            targetSchoolLayout.setVisibility(View.GONE);
            targetSchoolView.setVisibility(View.GONE);
            targetSubjectLayout.setVisibility(View.GONE);
            targetSubjectView.setVisibility(View.GONE);
            kyTimeLayout.setVisibility(View.GONE);
            kyTimeView.setVisibility(View.GONE);
        }
        // The answer arrives later in showUserInfo.
        presenter.loadUserInfo(userId, appType);
    }

    @Override
    public void showUserInfo(UserInfoEntity entity) {
        // Pre-fills labels and formParams from the server profile, so values already on record
        // pass the submit checks without being picked again.
        String headUrl = entity.getAvatar();
        // uploadAvatar stores avatar values as "/" plus the object key, so the path is appended to
        // IMAGE_HOST with no added separator; the OSS query fills and crops the image to 100 by
        // 100.
        Uri uri = Uri.parse(ApiConfig.IMAGE_HOST + headUrl+"?x-oss-process=image/resize,m_fill,h_100,w_100");
        headView.setImageURI(uri);
        if (!TextUtils.isEmpty(headUrl)) {
            SpUtils.save(this, "avatar", headUrl);
        }
        // gender "0" shows the first label and any other non-empty value the second; the raw
        // string is kept in formParams, whereas the picker later stores an Integer index.
        String gender = StringUtils.safeString(entity.getGender());
        if (!TextUtils.isEmpty(gender)) {
            formParams.put("gender", gender);
            if ("0".equals(gender)) {
                userSex.setText("男");
            } else {
                userSex.setText("女");
            }
        }
        // Saved even when the server gender was empty, in which case whatever userSex already
        // shows is cached.
        SpUtils.save(this,"gender",userSex.getText().toString());
        // Each branch reads only the fields its app type shows, using the same formParams keys the
        // submit checks look for; an empty id leaves both the label and the key untouched.
        if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east")) {
            String examSchoolId = entity.getExamSchoolId();
            if (!TextUtils.isEmpty(examSchoolId)) {
                regularSchool.setText(StringUtils.safeString(entity.getExamSchoolName()));
                formParams.put("examSchoolId", examSchoolId);
            }
            String examMajorId = entity.getExamMajorId();
            if (!TextUtils.isEmpty(examMajorId)) {
                regularSubject.setText(StringUtils.safeString(entity.getExamMajorName()));
                formParams.put("examMajorId", examMajorId);
            }
            String examTargetSchoolId = entity.getExamTargetSchoolId();
            if (!TextUtils.isEmpty(examTargetSchoolId)) {
                targetSchool.setText(StringUtils.safeString(entity.getExamTargetSchoolName()));
                formParams.put("examTargetSchoolId", examTargetSchoolId);
            }
            String examTargetMajorId = entity.getExamTargetMajorId();
            if (!TextUtils.isEmpty(examTargetMajorId)) {
                targetSubject.setText(StringUtils.safeString(entity.getExamTargetMajorName()));
                formParams.put("examTargetMajorId", examTargetMajorId);
            }
            String examTime = entity.getExamTime();
            if (!TextUtils.isEmpty(examTime)) {
                kyTime.setText(examTime);
                formParams.put("examTime", examTime);
            }
        }else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            String hospitalId = entity.getHospitalId();
            if (!TextUtils.isEmpty(hospitalId)) {
                targetSchool.setText(StringUtils.safeString(entity.getHospitalName()));
                formParams.put("hospital", hospitalId);
            }
            String departmentId = entity.getDepartmentId();
            if (!TextUtils.isEmpty(departmentId)) {
                targetSubject.setText(StringUtils.safeString(entity.getDepartmentName()));
                formParams.put("department", departmentId);
            }
            String workTimeId = entity.getWorkTimeId();
            if (!TextUtils.isEmpty(workTimeId)) {
                kyTime.setText(StringUtils.safeString(entity.getWorkTimeName()));
                formParams.put("workTime", workTimeId);
            }
        }else if (TextUtils.equals(appType, "nursing")) {
            String examSchoolId = entity.getExamSchoolId();
            if (!TextUtils.isEmpty(examSchoolId)) {
                regularSchool.setText(StringUtils.safeString(entity.getExamSchoolName()));
                formParams.put("examSchoolId", examSchoolId);
            }
            String examMajorId = entity.getExamMajorId();
            if (!TextUtils.isEmpty(examMajorId)) {
                regularSubject.setText(StringUtils.safeString(entity.getExamMajorName()));
                formParams.put("examMajorId", examMajorId);
            }
        }
    }

    @Override
    public void showUploadResult(Map<String, Object> map, String successCode) {
        // The avatar is cached only when the presenter's map includes an avatar key.
        if (map.containsKey("avatar")) {
            SpUtils.save(this, "avatar", map.get("avatar"));
        }
        SpUtils.save(this, "nickName", userName.getText().toString());
        SpUtils.save(this, "gender", userSex.getText().toString());
        if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east")) {
            SpUtils.save(this, "schoolName", regularSchool.getText().toString());
            SpUtils.save(this, "examMajor", regularSubject.getText().toString());
            SpUtils.save(this, "targetSchool", targetSchool.getText().toString());
            SpUtils.save(this, "targetMajor", targetSubject.getText().toString());
            SpUtils.save(this, "examTime", kyTime.getText().toString());
        }else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            SpUtils.save(this, "hospitalName", targetSchool.getText().toString());
            SpUtils.save(this, "workOffice", targetSubject.getText().toString());
            SpUtils.save(this,"workTime",kyTime.getText().toString());
        }else if (TextUtils.equals(appType, "nursing")) {
            SpUtils.save(this, "schoolName", regularSchool.getText().toString());
            SpUtils.save(this, "examMajor", regularSubject.getText().toString());
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Second half of the avatar flow: the crop result triggers presenter.loadOssConfig, and the
     * returned config drives the upload of ImageUtils.getTempImagePath(), not the file that was
     * originally picked.
     */
    @Override
    public void showOssConfig(OSSEntity entity) {
        uploadAvatar(ImageUtils.getTempImagePath(), entity);
    }

    /**
     * Swallows the back key entirely, leaving skip and a successful submit as the ways off this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Skip also returns RESULT_OK without submitting, so the caller cannot tell skipping
            // from saving by the result code alone.
            case R.id.right_layout://跳过
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.headLayout://选择头像
                // A fresh dialog on each tap; either option passes the gallery or camera request
                // code to choicePhotoWrapper and then cancels the dialog.
                headDialog = new HeadSelectDialog(this);
                headDialog.setHeadSelectListener(new HeadSelectDialog.HeadSelectListener() {
                    @Override
                    public void onPictureSelected() {
                        choicePhotoWrapper(PICK_PHOTO_REQUEST);
                        headDialog.cancel();
                    }

                    @Override
                    public void onPhotoSelected() {
                        choicePhotoWrapper(TAKE_PHOTO_REQUEST);
                        headDialog.cancel();
                    }
                });
                headDialog.show();
                break;
            case R.id.sexLayout://性别选择
                showPicker("gender", "性别");
                break;
            case R.id.regular_school_layout://本科院校
                // The asset text is read once and cached in schoolJson, but schoolList and
                // schoolOptions are rebuilt on every tap; clearing schoolOptions first keeps its
                // rows aligned one-to-one with schoolList, as the two-column picker needs.
                if (TextUtils.isEmpty(schoolJson)) {
                    schoolJson = StringUtils.readAssetFile(PerfectInformationActivity.this, "school.txt");
                }
                if (!TextUtils.isEmpty(schoolJson)) {
                    try {
                        // Any parse error lands in the empty catch below, so the picker simply
                        // does not open and no message is shown.
                        schoolList = JsonUtils.parseList(schoolJson, SchoolSubjectEntity.class);
                        schoolOptions.clear();
                        for (SchoolSubjectEntity entity : schoolList) {
                            schoolOptions.add(entity.getSchools());
                        }
                        showPicker("examSchoolId", "本科院校");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.regular_subject_layout://本科专业
                if (TextUtils.isEmpty(subjectJson)) {
                    // The subject file name depends on appType, for example "west" reads
                    // subject_west.txt; subjects form a single column, so no second-level list is
                    // built.
                    subjectJson = StringUtils.readAssetFile(PerfectInformationActivity.this, "subject_" + appType + ".txt");
                }
                if (!TextUtils.isEmpty(subjectJson)) {
                    try {
                        subjectList = JsonUtils.parseList(subjectJson, SchoolSubjectEntity.class);
                        showPicker("examMajorId", "本科专业");
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.target_school_layout://目标院校
                // Only west and east pick target schools from the local list; every other app type
                // opens WorkActivity for a work unit, starting at the top level (parentId 0, level
                // 1) under request code 5.
                if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east")) {
                    if (TextUtils.isEmpty(schoolJson)) {
                        schoolJson = StringUtils.readAssetFile(PerfectInformationActivity.this, "school.txt");
                    }
                    if (!TextUtils.isEmpty(schoolJson)) {
                        try {
                            schoolList = JsonUtils.parseList(schoolJson, SchoolSubjectEntity.class);
                            schoolOptions.clear();
                            for (SchoolSubjectEntity entity : schoolList) {
                                schoolOptions.add(entity.getSchools());
                            }
                            showPicker("examTargetSchoolId", "考研院校");
                        } catch (Exception e) {
                        }
                    }
                }else {
                    bundle = new Bundle();
                    bundle.putString("type", "units");
                    bundle.putLong("parentId", 0);
                    bundle.putInt("level", 1);
                    openActivityForResult(WorkActivity.class, bundle, 5);
                }
                break;
            case R.id.target_subject_layout://目标专业
                if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east")) {
                    if (TextUtils.isEmpty(subjectJson)) {
                        subjectJson = StringUtils.readAssetFile(PerfectInformationActivity.this, "subject_" + appType + ".txt");
                    }
                    if (!TextUtils.isEmpty(subjectJson)) {
                        try {
                            subjectList = JsonUtils.parseList(subjectJson, SchoolSubjectEntity.class);
                            showPicker("examTargetMajorId", "目标专业");
                        } catch (Exception e) {
                        }
                    }
                }else {
                    // Same WorkActivity launch with type "office", so the returned choice goes to
                    // the department key.
                    bundle = new Bundle();
                    bundle.putString("type", "office");
                    bundle.putLong("parentId", 0);
                    bundle.putInt("level", 1);
                    openActivityForResult(WorkActivity.class, bundle, 5);
                }
                break;
            case R.id.ky_time_layout://考研时间
                if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east")) {
                    // Built once per activity: seven end-of-December entries starting one year
                    // before the base year. With current year Y in June the entries run (Y-1)-12,
                    // Y-12, up to (Y+5)-12; after December 23 the base year is Y+1, giving Y-12
                    // through (Y+6)-12.
                    if (timeList == null || timeList.size() <= 0) {
                        timeList = new ArrayList<>();
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        SchoolSubjectEntity entity;
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Past December 23 the whole window moves forward by one year.
                        if (month == 12 && day > 23) {
                            year += 1;
                        }
                        for (int i = 0; i < 7; i++) {
                            entity = new SchoolSubjectEntity();
                            // The first pass steps back a year, so the list starts one year before
                            // the base year and each pass then advances by one.
                            if (i == 0) {
                                year -= 1;
                            }
                            entity.setName(year + "-12");
                            timeList.add(entity);
                            year += 1;
                        }
                    }
                    showPicker("examTime", "考研时间");
                }else {
                    bundle = new Bundle();
                    bundle.putString("type", "time");
                    bundle.putLong("parentId", 0);
                    bundle.putInt("level", 1);
                    openActivityForResult(WorkActivity.class, bundle, 5);
                }
                break;
            case R.id.affirm://提交
                // Checks run in a fixed order and stop at the first missing value with a toast, so
                // one problem is reported per tap; app types outside the three branches need only
                // nickname and gender.
                String nickName = userName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                    return;
                }
                // The nickname is written before the gender check, so a failed later check still
                // leaves the current nickname in formParams.
                formParams.put("nickname", nickName);
                if (!formParams.containsKey("gender")) {
                    showToast("请选择性别");
                    return;
                }
                if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east")) {
                    if (!formParams.containsKey("examSchoolId")) {
                        showToast("请选择本科院校");
                        return;
                    }
                    if (!formParams.containsKey("examMajorId")) {
                        showToast("请选择本科专业");
                        return;
                    }
                    if (!formParams.containsKey("examTargetSchoolId")) {
                        showToast("请选择目标院校");
                        return;
                    }
                    if (!formParams.containsKey("examTargetMajorId")) {
                        showToast("请选择目标专业");
                        return;
                    }
                    if (!formParams.containsKey("examTime")) {
                        showToast("请选择考研时间");
                        return;
                    }
                }else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
                    if (!formParams.containsKey("hospital")) {
                        showToast("请选择工作单位");
                        return;
                    }
                    if (!formParams.containsKey("department")) {
                        showToast("请选择工作科室");
                        return;
                    }
                    if (!formParams.containsKey("workTime")) {
                        showToast("请选择工作时间");
                        return;
                    }
                }else if (TextUtils.equals(appType, "nursing")) {
                    if (!formParams.containsKey("examSchoolId")) {
                        showToast("请选择本科院校");
                        return;
                    }
                    if (!formParams.containsKey("examMajorId")) {
                        showToast("请选择本科专业");
                        return;
                    }
                }
                // The avatar key is present only if an upload had already finished; the outcome
                // returns through showUploadResult.
                presenter.submitUpload(userId, formParams, "");
                break;
        }
    }

    /**
     * Second-level options for the school picker: row i holds the schools of schoolList entry i,
     * filled in onClick just before showPicker.
     */
    public List<List<SchoolSubjectEntity>> schoolOptions = new ArrayList<>();

    /**
     * Builds a new options picker per call; type chooses both the data bound below and what the
     * selection callback writes. options1 indexes the first column and option2 the second, which
     * only the school pickers use.
     */
    private void showPicker(final String type, String title) {
        pickerView = new OptionsPickerBuilder(this,
                (options1, option2, options3, v) -> {
                    SchoolSubjectEntity tempEntity;
                    if ("examSchoolId".equals(type)) {
                        // The group at options1 supplies the list and option2 picks the school
                        // inside it; the school's id goes to formParams and its name to the label.
                        tempEntity = schoolList.get(options1).getSchools().get(option2);
                        regularSchool.setText(tempEntity.getName());
                        formParams.put(type, tempEntity.getId());
                    } else if ("examTargetSchoolId".equals(type)) {
                        tempEntity = schoolList.get(options1).getSchools().get(option2);
                        targetSchool.setText(tempEntity.getName());
                        formParams.put(type, tempEntity.getId());
                    } else if ("examMajorId".equals(type)) {
                        regularSubject.setText(subjectList.get(options1).getName());
                        formParams.put(type, subjectList.get(options1).getId());
                    } else if ("examTargetMajorId".equals(type)) {
                        targetSubject.setText(subjectList.get(options1).getName());
                        formParams.put(type, subjectList.get(options1).getId());
                    } else if ("examTime".equals(type)) {
                        // Exam time stores the display name itself, such as a year followed by
                        // -12, because these entries were built with a name only.
                        kyTime.setText(timeList.get(options1).getName());
                        formParams.put(type, timeList.get(options1).getName());
                    } else if (TextUtils.equals(type, "gender")) {
                        userSex.setText(genderList.get(options1));
                        // Gender is stored as the picked index, 0 or 1, boxed as an Integer.
                        formParams.put(type, options1);
                    }
                })
                .setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(-3355444)
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFF444444)
                .setTitleColor(0xFFCCCCCC)
                .setCancelColor(0xFFFFFF00)
                .setSubmitColor(0xFFFFFF00)
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .setOutSideColor(0x00FFFFFF).build();
        // The data bound here must match the type branch in the callback above, or the indexes it
        // receives would point into the wrong list.
        if (TextUtils.equals(type, "examSchoolId") || TextUtils.equals(type, "examTargetSchoolId")) {
            // Two columns: group names from schoolList, and the schools of each group from
            // schoolOptions.
            pickerView.setPicker(schoolList, schoolOptions);
        } else if (TextUtils.equals(type, "examMajorId") || TextUtils.equals(type, "examTargetMajorId")) {
            pickerView.setPicker(subjectList);
        } else if (TextUtils.equals(type, "examTime")) {
            pickerView.setPicker(timeList);
        } else if (TextUtils.equals(type, "gender")) {
            pickerView.setPicker(genderList);
        }
        pickerView.show();
    }

    @Override
    public void initData() {
        // Registers this activity as click handler for each row onClick dispatches on; rows hidden
        // in initView are registered too but cannot be tapped.
        rightLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        regularSchoolLayout.setOnClickListener(this);
        regularSubjectLayout.setOnClickListener(this);
        targetSchoolLayout.setOnClickListener(this);
        targetSubjectLayout.setOnClickListener(this);
        kyTimeLayout.setOnClickListener(this);
        affirm.setOnClickListener(this);
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard when the nickname field loses focus.
                if (!hasFocus) {//失去焦点
                    InputMethodManager imm = (InputMethodManager) userName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(userName.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Only permanently denied permissions get a dialog leading to app settings; a plain denial
        // shows nothing. A list of more than one permission uses the combined storage-and-camera
        // rationale, a single one the camera rationale.
        if (EasyPermissions.somePermissionPermanentlyDenied(PerfectInformationActivity.this, list)) {
            String permissisName = getResources().getString(R.string.open_camera_permission);
            if (list.size() > 1) {
                permissisName = getResources().getString(R.string.open_storage_camera_permission);
            } else if (list.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissisName = getResources().getString(R.string.open_camera_permission);
            }
            new AppSettingsDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.permission_warn))
                    .setRationale(permissisName)
                    .setPositiveButton(getResources().getString(R.string.go_open))
                    .build()
                    .show();
        }
    }

    @AfterPermissionGranted(PICK_PHOTO_PERMISSION_REQUEST)
    private void choicePhotoWrapper(int requestCode) {
        // Gallery picking asks only for external storage write permission and capture only for the
        // camera; when it is missing, EasyPermissions asks with a rationale matching the request.
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (requestCode == TAKE_PHOTO_REQUEST) {
            perms = new String[]{Manifest.permission.CAMERA};
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (requestCode == TAKE_PHOTO_REQUEST) {
                // Captured photos go under the DCIM directory of external storage.
                File pictureFile =
                        new File(Environment.getExternalStorageDirectory(), File.separator + Environment.DIRECTORY_DCIM + File.separator);
                cameraHelper = new BGAPhotoHelper(pictureFile);
                try {
                    // Any exception while launching the camera is caught and reported by toast
                    // instead of propagating.
                    startActivityForResult(cameraHelper.getTakePhotoIntent(), TAKE_PHOTO_REQUEST);
                } catch (Exception e) {
                    showToast("调起相机失败");
                }
            } else {
                // Gallery picker limited to one photo with nothing preselected; onActivityResult
                // uses only the first path.
                startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                        .cameraFileDir(null).maxChooseCount(1).selectedPhotos(null).pauseOnScroll(true).build(), PICK_PHOTO_REQUEST);
            }
        } else {
            if (requestCode == TAKE_PHOTO_REQUEST) {
                EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.打开相机", PICK_PHOTO_PERMISSION_REQUEST, perms);
            } else {
                EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", PICK_PHOTO_PERMISSION_REQUEST, perms);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Request 5 carries WorkActivity choices, 1 and
        // 2 lead into cropping under request 3, and 3 starts the upload by fetching the OSS
        // config.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                if (data != null) {
                    String type = data.getStringExtra("type");
                    // WorkActivity echoes the requested type; the id, not the name, is stored,
                    // under the keys the submit checks use for these app types.
                    WorkEntity entity = (WorkEntity)data.getSerializableExtra("entity");
                    if ("units".equals(type)) {
                        targetSchool.setText(entity.getName());
                        formParams.put("hospital", entity.getId());
                    }else if ("office".equals(type)) {
                        targetSubject.setText(entity.getName());
                        formParams.put("department", entity.getId());
                    }else if ("time".equals(type)) {
                        kyTime.setText(entity.getName());
                        formParams.put("workTime", entity.getId());
                    }
                }
            } else if (requestCode == PICK_PHOTO_REQUEST) {
                ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                if (photos != null && photos.size() > 0) {
                    String tempPath = photos.get(0);
                    Uri tempUri = Uri.fromFile(new File(tempPath));
                    // The picked image goes to a crop intent built by ImageUtils, whose result
                    // comes back as request 3.
                    Intent tempIntent = ImageUtils.buildCropIntent(tempUri);
                    startActivityForResult(tempIntent, 3);
                }
            } else if (requestCode == TAKE_PHOTO_REQUEST) {
                // Reads the path from the helper created in choicePhotoWrapper.
                String path = cameraHelper.getCameraFilePath();
                if (!TextUtils.isEmpty(path)) {
                    Uri tempUri = Uri.fromFile(new File(path));
                    Intent tempIntent = ImageUtils.buildCropIntent(tempUri);
                    startActivityForResult(tempIntent, 3);
                }
            } else if (requestCode == 3) {
                if (data != null) {
                    // The cropped image is not read from data; the upload later takes
                    // ImageUtils.getTempImagePath().
                    presenter.loadOssConfig();
                }
            }
        }
    }

    /**
     * Uploads the image asynchronously to the configured bucket under a yyyyMMdd folder, then
     * user_img, then a random name plus the last three characters of the path as extension; a path
     * ending in cropped.jpg gives yyyyMMdd/user_img/<random>.jpg.
     */
    private void uploadAvatar(String imagePath, OSSEntity ossEntity) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = dateFormat.format(new Date());
        final String objectKey = date + "/" + "user_img" + "/" + FileNameUtils.randomName() + "." + imagePath.substring(imagePath.length() - 3, imagePath.length());
        PutObjectRequest put = new PutObjectRequest(AppConfig.BUCKET_NAME, objectKey, imagePath);
        // initOss is given the freshly fetched OSS config for this upload.
        MyApplication.getInstance().initOss(ossEntity).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // The callback may run on a background thread, so the view update and the
                // formParams write are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(ApiConfig.IMAGE_HOST+"/"+objectKey+"?x-oss-process=image/resize,m_fill,h_100,w_100");
                        headView.setImageURI(uri);
                        // Stored with a leading slash, the same form showUserInfo appends to
                        // IMAGE_HOST; submit sends it only if this ran before the confirm tap.
                        formParams.put("avatar", "/" + objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failed upload only shows a toast, leaving any earlier avatar value in
                // formParams unchanged.
                runOnUiThread(() -> showToast("头像上传失败"));
            }
        });
    }
}
