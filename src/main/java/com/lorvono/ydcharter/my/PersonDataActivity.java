/*
 * Shows the signed-in user's profile and lets the user edit it one field at a time: avatar,
 * nickname, gender, and a set of rows that depends on identityType. For west, east and nursing
 * those rows are schools, majors and exam year, chosen from bundled text files in a wheel picker;
 * other identities pick work unit, department and work time in WorkActivity. initView asks the
 * presenter for the profile, and showUserInfo fills the views and caches each value with SpUtils.
 * Every edit clears paramMap, puts one key in it and calls presenter.submitUpload with the text to
 * display; showUploadResult then updates the matching row. A new avatar goes through a picker or
 * the camera, then crop, an OSS config fetch and an OSS upload, before its object key is submitted
 * like any other field.
 */
package com.lorvono.ydcharter.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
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

import app.util.FileNameUtils;
import app.util.ImageUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.AppConfig;
import app.dialog.HeadSelectDialog;
import app.dialog.SexSelectDialog;
import app.api.ApiConfig;
import app.profile.ProfileContract;
import app.profile.ProfilePresenterImpl;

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

public class PersonDataActivity extends BaseActivity<ProfilePresenterImpl> implements ProfileContract.ProfileView,
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.headLayout)
    public RelativeLayout headLayout;
    @BindView(R.id.headView)
    public SimpleDraweeView headView;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.userSex)
    public TextView userSex;
    @BindView(R.id.regular_school)
    public TextView regularSchool;
    @BindView(R.id.regular_subject)
    public TextView regularSubject;
    @BindView(R.id.target_school)
    public TextView targetSchool;
    @BindView(R.id.target_subject)
    public TextView targetSubject;
    @BindView(R.id.target_school_view)
    public View targetSchoolView;
    @BindView(R.id.target_subject_view)
    public View targetSubjectView;
    @BindView(R.id.target_subject_layout)
    public LinearLayout targetSubjectLayout;
    @BindView(R.id.target_school_layout)
    public LinearLayout targetSchoolLayout;
    @BindView(R.id.regular_school_layout)
    public LinearLayout regularSchoolLayout;
    @BindView(R.id.regular_subject_layout)
    public LinearLayout regularSubjectLayout;
    @BindView(R.id.select_identity_layout)
    public LinearLayout selectIdentityLayout;
    @BindView(R.id.select_identity_view)
    public View selectIdentityView;
    @BindView(R.id.select_identity)
    public TextView selectIdentity;
    @BindView(R.id.userNameLayout)
    public LinearLayout userNameLayout;
    @BindView(R.id.regular_school_unit)
    public TextView regularSchoolUnit;
    @BindView(R.id.regular_subject_office)
    public TextView regularSubjectOffice;
    @BindView(R.id.ky_work_time)
    public TextView kyWorkTime;
    @BindView(R.id.ky_time)
    public TextView kyTime;
    @BindView(R.id.sexLayout)
    public LinearLayout sexLayout;

    @BindView(R.id.ky_time_layout)
    public LinearLayout kyTimeLayout;
    @BindView(R.id.ky_time_view)
    public View kyTimeView;

    @BindView(R.id.title)
    public TextView title;

    /**
     * Request code for the gallery picker. It is also passed to choicePhotoWrapper as the choice
     * type and is the default of pendingPhotoType. Its value 1 is the same as
     * PERMISSION_REQUEST_STORAGE.
     */
    public static final int REQUEST_CODE_PHOTO_PICKER = 1;

    public static final int PERMISSION_REQUEST_STORAGE = 1;
    /**
     * Used in three roles: the camera choice type in choicePhotoWrapper, the request code for the
     * camera intent, and the branch in onActivityResult that reads the captured file.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 2;
    /**
     * Assigned only in getPresenter. Every load and submit in this activity goes through it, so it
     * is null until the base class has called getPresenter.
     */
    public ProfilePresenterImpl presenter;

    /**
     * Holds the one field being submitted. Each edit clears it before adding its key, so a submit
     * never carries a key left over from an earlier edit.
     */
    public Map<String, Object> paramMap;

    public String nickName;
    public String gender;
    public SexSelectDialog sexSelectDialog;
    public HeadSelectDialog headSelectDialog;

    public OptionsPickerView optionsPickerView;

    /**
     * Raw JSON read from assets on first use and kept for later clicks. subjectJson comes from a
     * file named after identityType, so caching it relies on identityType staying fixed while the
     * activity lives.
     */
    public String schoolJson;
    public String subjectJson;

    /**
     * schoolList feeds the first picker column. Each of its entries owns the school list at the
     * same index in schoolGroups, the second column.
     */
    public List<SchoolSubjectEntity> schoolList;
    public List<SchoolSubjectEntity> majorList;
    /**
     * Built on the first exam-time click and reused afterwards, because the rebuild only runs
     * while the list is null or empty.
     */
    public List<SchoolSubjectEntity> examTimes;

    /**
     * Created when the camera is launched and read again in onActivityResult to find the captured
     * file. It must still be set when the camera result arrives.
     */
    public BGAPhotoHelper cameraHelper;

    public final int REQUEST_CROP = 3;

    public final int REQUEST_NICKNAME = 4;

    public final  int REQUEST_WORK_SELECT = 5;

    public Bundle bundle;

    /**
     * Set when the nickname or the avatar changes. exitPage turns it into RESULT_OK for the
     * caller.
     */
    public boolean isChanged = false;

    // 身份(专业类型): the appType the profile rows are chosen by.
    public String identityType;

    /**
     * Second picker column. It is rebuilt from schoolList before every school picker, so its index
     * i always belongs to schoolList entry i.
     */
    public List<List<SchoolSubjectEntity>> schoolGroups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_data;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.person_data));
        // appType is read once here. Every later branch on identity, including the subject file
        // name, uses this copy.
        identityType = appType;
        paramMap = new HashMap<>();
        String avatar = (String) SpUtils.get(this, "avatar", "");
        // The stored object path is appended to IMAGE_URL, followed by an OSS processing query
        // that fills a 100x100 box. If nothing is cached the URL ends at the base path.
        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + avatar + "?x-oss-process=image/resize,m_fill,h_100,w_100");
        headView.setImageURI(uri);
        nickName = (String) SpUtils.get(this, "nickName", "");
        userName.setText(nickName);
        setIdentityText();
        // Nursing hides both target rows and the exam-time row, so only the undergraduate school
        // and major rows stay visible.
        if(TextUtils.equals(identityType, "nursing")){
            targetSchoolLayout.setVisibility(View.GONE);
            targetSchoolView.setVisibility(View.GONE);
            targetSubjectLayout.setVisibility(View.GONE);
            targetSubjectView.setVisibility(View.GONE);
            kyTimeLayout.setVisibility(View.GONE);
            kyTimeView.setVisibility(View.GONE);
        }else if(TextUtils.equals(identityType, "charterwest")
                || TextUtils.equals(identityType, "pharmacist")){
            targetSchoolLayout.setVisibility(View.GONE);
            targetSchoolView.setVisibility(View.GONE);
            targetSubjectLayout.setVisibility(View.GONE);
            targetSubjectView.setVisibility(View.GONE);
            regularSchoolUnit.setText("工作单位");
            regularSubjectOffice.setText("工作科室");
            kyWorkTime.setText("工作时间");
        }
        // Starts the async profile load. The answer arrives later in showUserInfo and replaces the
        // cached avatar and nickname shown just above.
        presenter.loadUserInfo(userId, identityType);
    }

    @Override
    public void initData() {
        // The activity is the click listener for all rows, and onClick dispatches on the view id.
        leftLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        selectIdentityLayout.setOnClickListener(this);
        regularSchoolLayout.setOnClickListener(this);
        regularSubjectLayout.setOnClickListener(this);
        targetSchoolLayout.setOnClickListener(this);
        targetSubjectLayout.setOnClickListener(this);
        kyTimeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Calls the BaseActivity handler first, so any shared click handling runs before the
        // profile-specific cases.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                exitPage();
                break;
            case R.id.headLayout:
                // A new dialog is built on every click. Both listener methods cancel it after
                // starting the chosen photo source.
                headSelectDialog = new HeadSelectDialog(this);
                headSelectDialog.setHeadSelectListener(new HeadSelectDialog.HeadSelectListener() {
                    @Override
                    public void onPhotoSelected() {
                        choicePhotoWrapper(PERMISSION_REQUEST_CAMERA);
                        headSelectDialog.cancel();
                    }

                    @Override
                    public void onPictureSelected() {
                        choicePhotoWrapper(REQUEST_CODE_PHOTO_PICKER);
                        headSelectDialog.cancel();
                    }
                });
                headSelectDialog.show();
                break;
            case R.id.userNameLayout:
                bundle = new Bundle();
                bundle.putString("nikeName", nickName);
                openActivityForResultWithBundle(UserNameChangeActivity.class, bundle, REQUEST_NICKNAME);
                break;
            case R.id.sexLayout:
                // The sex dialog is created once and reused. Its listener is set again on each
                // click, which replaces the previous one.
                if (sexSelectDialog == null) {
                    sexSelectDialog = new SexSelectDialog(this);
                }
                sexSelectDialog.show();
                sexSelectDialog.setSex(gender);
                sexSelectDialog.setSexClickListener((String genderStr) -> {
                    paramMap.clear();
                    paramMap.put("gender", genderStr);
                    // The raw gender string from the dialog is both the submitted value and the
                    // display value. showUploadResult maps "0" and "1" back to text.
                    presenter.submitUpload(userId, paramMap, genderStr);
                });
                break;
            case R.id.select_identity_layout:
                openActivity(SelectIdentityActivity.class);
                break;
            case R.id.regular_school_layout:
                if (TextUtils.equals(identityType, "west")
                        || TextUtils.equals(identityType, "east")
                        || TextUtils.equals(identityType, "nursing")) {
                    // Undergraduate school picker. school.txt is read only while schoolJson is
                    // still empty, but the JSON is parsed again and schoolGroups rebuilt on every
                    // click.
                    if (TextUtils.isEmpty(schoolJson)) {
                        schoolJson = StringUtils.readTextFile(this, "school.txt");
                    }
                    if (!TextUtils.isEmpty(schoolJson)) {
                        try {
                            schoolList = JsonUtils.parseList(schoolJson, SchoolSubjectEntity.class);
                            schoolGroups.clear();
                            for (SchoolSubjectEntity entity : schoolList) {
                                schoolGroups.add(entity.getSchools());
                            }
                            showOptionsPicker("examSchoolId", "本科院校");
                        } catch (Exception exception) {
                        }
                    }
                }else{
                    // Non-exam identities choose a work unit in WorkActivity, starting at the top
                    // level (parentId 0, level 1). The "type" extra comes back in the result and
                    // picks the field to submit.
                    bundle = new Bundle();
                    bundle.putString("type", "units");
                    bundle.putLong("parentId", 0);
                    bundle.putInt("level", 1);
                    openActivityForResultWithBundle(WorkActivity.class, bundle, REQUEST_WORK_SELECT);
                }
                break;
            case R.id.regular_subject_layout:
                if (TextUtils.equals(identityType, "west")
                        || TextUtils.equals(identityType, "east")
                        || TextUtils.equals(identityType, "nursing")) {
                    if (TextUtils.isEmpty(subjectJson)) {
                        // The subject list file depends on identity, for example subject_west.txt
                        // for west.
                        subjectJson = StringUtils.readTextFile(this, "subject_" + identityType + ".txt");
                    }
                    if (!TextUtils.isEmpty(subjectJson)) {
                        try {
                            majorList = JsonUtils.parseList(subjectJson, SchoolSubjectEntity.class);
                            showOptionsPicker("examMajorId", "本科专业");
                        } catch (Exception exception) {
                        }
                    }
                }else{
                    bundle = new Bundle();
                    bundle.putString("type", "office");
                    bundle.putLong("parentId", 0);
                    bundle.putInt("level", 1);
                    openActivityForResultWithBundle(WorkActivity.class, bundle, REQUEST_WORK_SELECT);
                }
                break;
            // There is no identity check here. The row is hidden for nursing, charterwest and
            // pharmacist in initView, so only west and east can reach it.
            case R.id.target_school_layout:
                if (TextUtils.isEmpty(schoolJson)) {
                    schoolJson = StringUtils.readTextFile(this, "school.txt");
                }
                if (!TextUtils.isEmpty(schoolJson)) {
                    try {
                        schoolList = JsonUtils.parseList(schoolJson, SchoolSubjectEntity.class);
                        schoolGroups.clear();
                        for (SchoolSubjectEntity entity : schoolList) {
                            schoolGroups.add(entity.getSchools());
                        }
                        showOptionsPicker("examTargetSchoolId", "考研院校");
                    } catch (Exception exception) {
                    }
                }
                break;
            case R.id.target_subject_layout:
                if (TextUtils.isEmpty(subjectJson)) {
                    subjectJson = StringUtils.readTextFile(this, "subject_" + identityType + ".txt");
                }
                if (!TextUtils.isEmpty(subjectJson)) {
                    try {
                        majorList = JsonUtils.parseList(subjectJson, SchoolSubjectEntity.class);
                        showOptionsPicker("examTargetMajorId", "考研专业");
                    } catch (Exception exception) {
                    }
                }
                break;
            case R.id.ky_time_layout:
                if (TextUtils.equals(identityType, "west")
                        || TextUtils.equals(identityType, "east")
                        || TextUtils.equals(identityType, "nursing")) {
                    // Builds seven December entries. With calendar year Y, the first pass lowers
                    // year to Y-1, so before 24 December the list runs from (Y-1)-12 to (Y+5)-12.
                    // On a December day after the 23rd, year first becomes Y+1 and the list runs
                    // from Y-12 to (Y+6)-12.
                    if (examTimes == null || examTimes.size() <= 0) {
                        examTimes = new ArrayList<>();
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        if (month == 12 && day > 23) {
                            year++;
                        }
                        for (int i = 0; i < 7; i++) {
                            SchoolSubjectEntity examTimeEntity = new SchoolSubjectEntity();
                            if (i == 0) {
                                year --;
                            }
                            examTimeEntity.setName(year + "-12");
                            examTimes.add(examTimeEntity);
                            year++;
                        }
                    }
                    showOptionsPicker("examTime", "考研时间");
                }else{
                    // The work-time choice also comes from WorkActivity, under type "time".
                    bundle = new Bundle();
                    bundle.putString("type", "time");
                    bundle.putLong("parentId", 0);
                    bundle.putInt("level", 1);
                    openActivityForResultWithBundle(WorkActivity.class, bundle, REQUEST_WORK_SELECT);
                }
                break;
        }
    }

    /**
     * Builds a new wheel picker on every call. type selects both the columns that are shown and
     * the parameter key that is submitted, and title is the header text.
     */
    private void showOptionsPicker(String type, String title) {
        optionsPickerView = new OptionsPickerBuilder(this, (int options1, int options2, int options3, View v) -> {
            // This callback runs when the user confirms. options1 indexes the first column, and
            // options2 the second column, which only the school pickers have.
            paramMap.clear();
            if (TextUtils.equals(type, "examSchoolId")
                    || TextUtils.equals(type, "examTargetSchoolId")) {
                SchoolSubjectEntity entity = schoolList.get(options1);
                entity.getId();
                // Goes from the group at options1 to the school at options2 inside it. Only the
                // school's id and name are used.
                entity = entity.getSchools().get(options2);
                String id = entity.getId();
                String name = entity.getName();
                // The picked id is sent under the picker's own key, for example examSchoolId, and
                // the name is passed on as the display value.
                paramMap.put(type, id);
                presenter.submitUpload(userId, paramMap, name);
            } else if (TextUtils.equals(type, "examMajorId")
                    || TextUtils.equals(type, "examTargetMajorId")) {
                SchoolSubjectEntity entity = majorList.get(options1);
                String subjectCode = entity.getId();
                String subjectName = entity.getName();
                paramMap.put(type, subjectCode);
                presenter.submitUpload(userId, paramMap, subjectName);
            } else if ("examTime".equals(type)) {
                SchoolSubjectEntity entity = examTimes.get(options1);
                // For exam time the displayed name, such as "Y-12", is itself the submitted value.
                paramMap.put(type, entity.getName());
                presenter.submitUpload(userId, paramMap, entity.getName());
            }

        }).setTitleText(title)
                .setContentTextSize(20)
                .setDividerColor(0xffcccccc)
                .setSelectOptions(0, 0)
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xff444444)
                .setTitleColor(0xffcccccc)
                .setCancelColor(0xffffff00)
                .setSubmitColor(0xffffff00)
                .setTextColorCenter(0xff000000)
                .isCenterLabel(false).setOutSideColor(0xffffff).build();
        if (TextUtils.equals(type, "examSchoolId")
                || TextUtils.equals(type, "examTargetSchoolId")) {
            // Giving two lists makes a linked two-column picker: the second column shows
            // schoolGroups at the index chosen in the first.
            optionsPickerView.setPicker(schoolList, schoolGroups);
        } else if (TextUtils.equals(type, "examMajorId")
                || TextUtils.equals(type, "examTargetMajorId")) {
            optionsPickerView.setPicker(majorList);
        } else if ("examTime".equals(type)) {
            optionsPickerView.setPicker(examTimes);
        }
        optionsPickerView.show();
    }

    private void exitPage() {
        // The caller only gets RESULT_OK after a change. Otherwise the result is left at its
        // default.
        if (isChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Maps identityType to the label shown on the identity row. An unknown type leaves the label
     * as the layout defines it.
     */
    private void setIdentityText() {
        if ("west".equals(identityType)) {
            selectIdentity.setText("西综考研");
        } else if ("east".equals(identityType)) {
            selectIdentity.setText("中医考研");
        } else if ("nursing".equals(identityType)) {
            selectIdentity.setText("护理考试");
        } else if ("charterwest".equals(identityType)) {
            selectIdentity.setText("执业医师");
        } else if ("pharmacist".equals(identityType)) {
            selectIdentity.setText("执业药师");
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitPage so the changed flag is reported the same way as the on-screen
        // back button.
        exitPage();
    }

    /**
     * Remembers which photo source asked for permission, so that a retry after the grant reopens
     * the same source.
     */
    private int pendingPhotoType = REQUEST_CODE_PHOTO_PICKER;

    /**
     * EasyPermissions calls this once all permissions for that request code are granted. It
     * re-enters choicePhotoWrapper, which this time finds the permission held.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_STORAGE)
    private void onPhotoPermissionGranted() {
        choicePhotoWrapper(pendingPhotoType);
    }

    private void choicePhotoWrapper(int type) {
        // Saved before the permission check, so onPhotoPermissionGranted can replay this exact
        // call.
        pendingPhotoType = type;
        // The gallery needs storage permission and the camera needs camera permission. Only one of
        // the two is requested per call.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (type == PERMISSION_REQUEST_CAMERA) {
            perms = new String[]{Manifest.permission.CAMERA};
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (type == PERMISSION_REQUEST_CAMERA) {
                // The photo is written into the DCIM folder of external storage. onActivityResult
                // later reads its path back from cameraHelper.
                File cameraFile = new File(Environment.getExternalStorageDirectory(),
                        File.separator + Environment.DIRECTORY_DCIM + File.separator);
                cameraHelper = new BGAPhotoHelper(cameraFile);
                try {
                    startActivityForResult(cameraHelper.getTakePhotoIntent(), PERMISSION_REQUEST_CAMERA);
                } catch (Exception e) {
                    // If no activity can take the capture intent, the user sees a toast instead of
                    // the app crashing.
                    showToast("调起相机失败");
                }
            } else {
                // Gallery picker limited to one photo, with no preselection and no camera
                // directory.
                startActivityForResult(
                        new BGAPhotoPickerActivity.IntentBuilder(this)
                                .cameraFileDir(null)
                                .maxChooseCount(1)
                                .selectedPhotos(null)
                                .pauseOnScroll(true).build(),
                        REQUEST_CODE_PHOTO_PICKER);
            }
        } else {
            if (type == PERMISSION_REQUEST_CAMERA) {
                // Both permission requests use PERMISSION_REQUEST_STORAGE, the code that
                // onPhotoPermissionGranted answers.
                EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.打开相机", PERMISSION_REQUEST_STORAGE, perms);
            } else {
                EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", PERMISSION_REQUEST_STORAGE, perms);
            }
        }
    }

    /**
     * Left empty because the annotated onPhotoPermissionGranted handles the granted case.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only acts when the user has blocked the permission permanently, and then offers a dialog
        // that leads to the app's system settings. Ordinary denials do nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String txt = getResources().getString(R.string.open_camera_permission);
            // With more than one denied permission the combined storage-and-camera text is used;
            // otherwise the open_camera_permission text is used.
            if (perms.size() > 1) {
                txt = getResources().getString(R.string.open_storage_camera_permission);
            } else if (perms.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                txt = getResources().getString(R.string.open_camera_permission);

            new AppSettingsDialog
                    .Builder(this)
                    .setTitle(getResources().getString(R.string.permission_warn))
                    .setRationale(txt)
                    .setPositiveButton(getResources().getString(R.string.go_open))
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions. That forwarding is what calls the grant
        // and deny callbacks and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_NICKNAME) {
                // The extra key "nikeName" matches the one sent to UserNameChangeActivity. An
                // empty result leaves the name and isChanged untouched.
                String nikeName = data.getStringExtra("nikeName");
                if (!TextUtils.isEmpty(nikeName)) {
                    nickName = nikeName;
                    userName.setText(nikeName);
                    isChanged = true;
                }
            } else if (requestCode == REQUEST_CODE_PHOTO_PICKER) {
                // Only the first selected photo is used, which matches maxChooseCount(1). It is
                // passed to crop instead of being uploaded directly.
                ArrayList<String> picPathArr = BGAPhotoPickerActivity.getSelectedPhotos(data);
                if (picPathArr != null && picPathArr.size() > 0) {
                    File file = new File(picPathArr.get(0));
                    Uri uri = Uri.fromFile(file);
                    startActivityForResult(ImageUtils.getCropIntent(uri), REQUEST_CROP);
                }
            } else if (requestCode == PERMISSION_REQUEST_CAMERA) {
                // The camera result is read from the path the helper chose, not from the intent
                // data.
                String filePath = cameraHelper.getCameraFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    Uri uri = Uri.fromFile(new File(filePath));
                    startActivityForResult(ImageUtils.getCropIntent(uri), REQUEST_CROP);
                }
            } else if (requestCode == REQUEST_CROP) {
                if (data != null) {
                    // Crop output is not read here. Fetching the OSS config leads to
                    // showOssConfig, which takes the file from ImageUtils.getCropFilePath.
                    presenter.loadOssConfig();
                }
            }else if(requestCode == REQUEST_WORK_SELECT){
                if(data != null){
                    // WorkActivity echoes back the type it was opened with. The entity's id is
                    // submitted under hospital, department or workTime, and its name is shown.
                    String type = data.getStringExtra("type");
                    WorkEntity workEntity = (WorkEntity)data.getSerializableExtra("entity");
                    paramMap.clear();
                    if("units".equals(type)){
                        paramMap.put("hospital", workEntity.getId());
                        presenter.submitUpload(userId, paramMap, workEntity.getName());
                    }else if("office".equals(type)){
                        paramMap.put("department", workEntity.getId());
                        presenter.submitUpload(userId, paramMap, workEntity.getName());
                    }else if("time".equals(type)){
                        paramMap.put("workTime", workEntity.getId());
                        presenter.submitUpload(userId, paramMap, workEntity.getName());
                    }
                }
            }
        }
    }

    /**
     * Uploads the cropped file to the configured bucket, using an OSS client built from the
     * fetched config. Only on success does it submit the new object key as the avatar field.
     */
    private void uploadAvatar(String avatarFilePath, OSSEntity entity) {
        // The object key is date folder + "/user_img/" + generated name + "." + the last three
        // characters of the path. For example, a path ending "crop.jpg" gives
        // "<yyyyMMdd>/user_img/<name>.jpg".
        String forder = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String fileName = FileNameUtils.createFileName();
        String ext = avatarFilePath.substring(avatarFilePath.length() - 3, avatarFilePath.length());
        String avatarObjectKey = forder + "/user_img/" + fileName + "." + ext;
        PutObjectRequest request = new PutObjectRequest(AppConfig.BUCKET_NAME, avatarObjectKey, avatarFilePath);
        OSS oss = MyApplication.getInstance().initOss(entity);
        // asyncPutObject reports back off the main thread, so both callbacks post their work with
        // runOnUiThread before touching paramMap, the presenter or toasts.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                runOnUiThread(() -> {
                    paramMap.clear();
                    // A leading slash is added so that IMAGE_URL + value forms the image URL, the
                    // same way the stored avatar path is used elsewhere.
                    paramMap.put("avatar", "/" + avatarObjectKey);
                    presenter.submitUpload(userId, paramMap, "/" + avatarObjectKey);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> showToast("头像上传失败"));
            }
        });
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfo) {
        // The image is set even when the avatar is empty, but only a non-empty avatar replaces the
        // cached one.
        String avatar = userInfo.getAvatar();
        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + avatar + "?x-oss-process=image/resize,m_fill,h_100,w_100");
        headView.setImageURI(uri);
        if (!TextUtils.isEmpty(avatar)) {
            SpUtils.put(this, "avatar", avatar);
        }
        //用户名
        nickName = StringUtils.checkNull(userInfo.getNickname());
        userName.setText(nickName);
        SpUtils.put(this, "nickName", nickName);
        // An empty gender or "0" shows 男, and any other value shows 女. The cache stores this
        // display text rather than the code.
        gender = StringUtils.checkNull(userInfo.getGender());
        if (TextUtils.isEmpty(gender)) {
            userSex.setText("男");
        } else if ("0".equals(gender)) {
            userSex.setText("男");
        } else {
            userSex.setText("女");
        }
        SpUtils.put(this, "gender", userSex.getText().toString());

        // Exam identities fill the school and major rows. Each value is cached and shown only when
        // non-empty, so an empty field keeps its current text.
        if (TextUtils.equals(identityType, "west")
                || TextUtils.equals(identityType, "east")
                || TextUtils.equals(identityType, "nursing")) {
            //本科院校
            String examSchoolName = userInfo.getExamSchoolName();
            if (!TextUtils.isEmpty(examSchoolName)) {
                SpUtils.put(this, "schoolName", examSchoolName);
                regularSchool.setText(examSchoolName);
            }
            //本科专业
            String examMajorName = userInfo.getExamMajorName();
            if (!TextUtils.isEmpty(examMajorName)) {
                SpUtils.put(this, "examMajor", examMajorName);
                regularSubject.setText(examMajorName);
            }
            // Nursing skips the target rows and exam time, which initView hid for it.
            if (!TextUtils.equals(identityType, "nursing")) {
                //考研院校
                String examTargetSchoolName = userInfo.getExamTargetSchoolName();
                if (!TextUtils.isEmpty(examTargetSchoolName)) {
                    SpUtils.put(this, "targetSchool", examTargetSchoolName);
                    targetSchool.setText(examTargetSchoolName);
                }
                //考研专业
                String examTargetMajorName = userInfo.getExamTargetMajorName();
                if (!TextUtils.isEmpty(examTargetMajorName)) {
                    SpUtils.put(this, "targetMajor", examTargetMajorName);
                    targetSubject.setText(examTargetMajorName);
                }
                //考研时间
                String examTime = userInfo.getExamTime();
                if (!TextUtils.isEmpty(examTime)) {
                    SpUtils.put(this, "examTime", examTime);
                    kyTime.setText(examTime);
                }
            }
        }else{
            //工作单位
            String workUnit = userInfo.getHospitalName();
            if(!TextUtils.isEmpty(workUnit)){
                SpUtils.put(this, "hospitalName", workUnit);
                regularSchool.setText(workUnit);
            }
            //工作科室
            String workOffice = userInfo.getDepartmentName();
            if(!TextUtils.isEmpty(workOffice)){
                SpUtils.put(this, "workOffice", workOffice);
                regularSubject.setText(workOffice);
            }
            //工作时间
            String workTime = userInfo.getWorkTimeName();
            if(!TextUtils.isEmpty(workTime)){
                SpUtils.put(this, "workTime", workTime);
                kyTime.setText(workTime);
            }
        }
    }

    @Override
    public void showUploadResult(Map<String, Object> res, String value) {
        // Keys are checked in a fixed order and only the first match is handled. Each edit puts a
        // single key into paramMap, so one field is updated per result.
        if (res.containsKey("avatar")) {
            // An avatar change marks the page as changed. Other fields saved here do not set
            // isChanged.
            isChanged = true;
            SpUtils.put(this, "avatar", value);
            Uri uri = Uri.parse(ApiConfig.IMAGE_URL + value + "?x-oss-process=image/resize,m_fill,h_100,w_100");
            headView.setImageURI(uri);
        } else if (res.containsKey("gender")) {
            gender = value;
            // A value other than "0" or "1" leaves the text as it was, and that unchanged text is
            // cached again.
            if ("0".equals(gender)) {
                userSex.setText("男");
            } else if ("1".equals(gender)) {
                userSex.setText("女");
            }
            SpUtils.put(this, "gender", userSex.getText().toString());
        } else if (res.containsKey("examSchoolId")) {
            regularSchool.setText(value);
            SpUtils.put(this, "schoolName", value);
        } else if (res.containsKey("examMajorId")) {
            regularSubject.setText(value);
            SpUtils.put(this, "examMajor", value);
        } else if (res.containsKey("examTargetSchoolId")) {
            targetSchool.setText(value);
            SpUtils.put(this, "targetSchool", value);
        } else if (res.containsKey("examTargetMajorId")) {
            targetSubject.setText(value);
            SpUtils.put(this, "targetMajor", value);
        }else if (res.containsKey("examTime")) {
            kyTime.setText(value);
            SpUtils.put(this, "examTime", value);
        }else if(res.containsKey("hospital")){
            regularSchool.setText(value);
            SpUtils.put(this, "hospitalName", value);
        }else if(res.containsKey("department")){
            regularSubject.setText(value);
            SpUtils.put(this, "workOffice", value);
        }else if(res.containsKey("workTime")){
            kyTime.setText(value);
            SpUtils.put(this, "workTime", value);
        }
    }

    @Override
    public ProfilePresenterImpl getPresenter() {
        // Builds a new presenter, attaches this view and keeps it in the field the other methods
        // use. Every presenter call in this activity depends on this having run first.
        presenter = new ProfilePresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showOssConfig(OSSEntity entity) {
        // Without a network connection the upload is skipped with a toast, and the avatar stays as
        // it was.
        if (!NetworkUtils.isConnected(this)) {
            showToast("请先连接网络");
            return;
        }
        // Uploads the file written by the crop step, which onActivityResult started.
        String avatarFilePath = ImageUtils.getCropFilePath();
        uploadAvatar(avatarFilePath, entity);
    }
}
