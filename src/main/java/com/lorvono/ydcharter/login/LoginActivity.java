/*
 * Runs the phone-and-password login screen and, once a login succeeds, writes the returned account
 * data to shared preferences and the local question database. onClick sends the credentials to the
 * presenter, which calls onLoginSuccess. That method stores the user lock, ids and timestamps,
 * syncs answers, notes and favourites, and then either opens the profile-completion page or
 * completes the login at once. The profile-completion and reset-password pages both report back
 * through onActivityResult, which either prefills the fields or completes the login. When the
 * screen is opened with "isHtml", a completed login also opens the article or forum item named by
 * "otherId".
 */
package com.lorvono.ydcharter.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import account.login.LoginContract;
import account.login.LoginPresenter;
import app.database.exam.ExamDatabase;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;
import com.lorvono.ydcharter.register.RegisterActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {
    @BindView(R.id.left_image)
    public ImageView leftImage;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.inputNumber)
    public EditText inputNumber;
    @BindView(R.id.deleteLayout)
    public LinearLayout deleteLayout;
    @BindView(R.id.pass_word_edit)
    public EditText passWordEdit;
    @BindView(R.id.forget_pass)
    public TextView forgetPass;
    @BindView(R.id.login)
    public Button login;

    public LoginPresenter presenter;

    public String mobile;
    public String password;
    /**
     * Taken from the launching intent in initView. When it is true, host picks the detail page to
     * open after login, and otherId is the item that page shows.
     */
    public boolean isHtml;
    public String otherId;
    public String host;

    /**
     * onActivityResult uses these two request codes to tell the reset-password result from the
     * profile-completion result, so they must differ.
     */
    public final int forgetPasswordRequestCode = 2;
    public final int perfectInfoRequestCode = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // otherId and host stay null unless isHtml is true.
        isHtml = getIntent().getBooleanExtra("isHtml", false);
        if (isHtml) {
            otherId = getIntent().getStringExtra("otherId");
            host = getIntent().getStringExtra("host");
        }
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.account_login));
        rightText.setText(getResources().getString(R.string.register));
        // The cast needs the login button to have a GradientDrawable background.
        GradientDrawable drawable = (GradientDrawable) login.getBackground();
        drawable.setStroke(0, Color.TRANSPARENT);
        drawable.setColor(ContextCompat.getColor(this, R.color.color_main));
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        login.setOnClickListener(this);
        forgetPass.setOnClickListener(this);
    }

    @Override
    public LoginPresenter getPresenter() {
        presenter = new LoginPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onLoginSuccess(LoginRegisterEntity entity, boolean isChange) {
        // 解析新的用户锁
        Object userLock = entity.getUserLockNew();
        // The lock is turned back into JSON with Gson and saved under a key that includes appType,
        // so each app type keeps its own copy. A null lock leaves any stored value as it was.
        if (userLock != null) {
            String jsonUserLock = new Gson().toJson(userLock);
            if (!TextUtils.isEmpty(jsonUserLock)) {
                SpUtils.put(this, "userLock" + appType, jsonUserLock);
            }
        }

        Map<Long, String> map = entity.getQuestionMap();
        Map<Long, String> questionNoteMap = entity.getQuestionNoteMap();
        String collectString = StringUtils.valueOf(entity.getFavoriteQuestionIds());
        // 从服务器返回的完善信息标志(为true时进入完善信息页面)
        String isPerfect = StringUtils.valueOf(entity.getIsPerfect());
        // The userId field is set here, but it is saved under "userId" only once the login is
        // complete: just below when no profile completion is needed, otherwise later in
        // onActivityResult.
        userId = StringUtils.valueOf(entity.getUserId());
        SpUtils.put(this, "currentMobile", StringUtils.valueOf(entity.getMobile()));
        SpUtils.put(this, "currentTime", StringUtils.valueOf(entity.getCurrentTime()));
        String teacherId = StringUtils.valueOf(entity.getTeacherId());
        // Only positive ids are stored, so "12" is saved and "0" is skipped. Long.parseLong throws
        // NumberFormatException on text that is not a whole number.
        if (!TextUtils.isEmpty(teacherId) && Long.parseLong(teacherId) > 0) {
            SpUtils.put(this, "teacherId", teacherId);
        }

        // 记录登录成功的时间
        SpUtils.put(this, "loginMillis", System.currentTimeMillis());
        MyApplication.getInstance().updatePushAlias(userId, true);

        // Runs before the branch, so local question state is synced on both paths, including the
        // one that goes on to the profile page.
        saveQuestionStates(isChange, map, questionNoteMap, collectString);

        // Only the exact string "true" opens the profile page. Any other value, including an empty
        // one, completes the login here.
        if (TextUtils.equals("true", isPerfect)) { // 进入到完善信息页面
            // 传递给完善信息页面，userId
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            // That page's result comes back to onActivityResult under perfectInfoRequestCode.
            openActivityForResultWithBundle(PerfectInformationActivity.class, bundle, perfectInfoRequestCode);
        } else {
            SpUtils.put(this, "userId", userId);
            SpUtils.put(this, "avatar", StringUtils.valueOf(entity.getAvatar()));
            SpUtils.put(this, "nickName", StringUtils.valueOf(entity.getNickname()));
            // The fields saved depend on appType. The west, east and nursing types store exam
            // school and major details, charterwest and pharmacist store workplace details, and
            // other types store neither. Empty values are skipped, so they never overwrite stored
            // ones.
            if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east") || TextUtils.equals(appType, "nursing")) {
                String schoolName = entity.getExamSchoolName();
                if (!TextUtils.isEmpty(schoolName)) {
                    SpUtils.put(this, "schoolName", schoolName);
                }
                String examMajor = entity.getExamMajorName();
                if (!TextUtils.isEmpty(examMajor)) {
                    SpUtils.put(this, "examMajor", examMajor);
                }
                // Nursing stores only the school and major; target school, target major and exam
                // time are stored for west and east only.
                if (!TextUtils.equals(appType, "nursing")) {
                    String targetSchoolName = entity.getExamTargetSchoolName();
                    if (!TextUtils.isEmpty(targetSchoolName)) {
                        SpUtils.put(this, "targetSchool", targetSchoolName);
                    }
                    String targetSchoolMajor = entity.getExamTargetMajorName();
                    if (!TextUtils.isEmpty(targetSchoolMajor)) {
                        SpUtils.put(this, "targetMajor", targetSchoolMajor);
                    }
                    String examTime = entity.getExamTime();
                    if (!TextUtils.isEmpty(examTime)) {
                        SpUtils.put(this, "examTime", examTime);
                    }
                }
            } else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
                String hospitalName = entity.getHospitalName();
                if (!TextUtils.isEmpty(hospitalName)) {
                    SpUtils.put(this, "hospitalName", hospitalName);
                }
                String departmentName = entity.getDepartmentName();
                if (!TextUtils.isEmpty(departmentName)) {
                    SpUtils.put(this, "workOffice", departmentName);
                }
                String workTimeName = entity.getWorkTimeName();
                if (!TextUtils.isEmpty(workTimeName)) {
                    SpUtils.put(this, "workTime", workTimeName);
                }
            }
            // 如果是HTML跳来的
            if (isHtml) {
                // Host "article" passes the id under "otherId", and host "forum" passes it under
                // "topicId". Any other host opens nothing, and the login simply completes.
                if (TextUtils.equals(host, "article")) {
                    // 实例化到详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("otherId", otherId);
                    openActivityWithBundle(InformationDetailsActivity.class, bundle);
                } else if (TextUtils.equals(host, "forum")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", otherId);
                    openActivityWithBundle(CircleDetailsActivity.class, bundle);
                }
            }
            // 登录成功，发送事件并关闭当前页面
            EventBus.getDefault().post(new BaseEvent.NewsEntity(true));
            // The event is posted before finish so that listeners learn of the login.
            // onActivityResult repeats these last steps for the profile-completion path.
            finish();
        }
    }

    // 保存答题状态(题目重置和同步)
    private void saveQuestionStates(boolean isChange, Map<Long, String> map, Map<Long, String> questionNoteMap, String collectString) {
        // 对题的操作
        // 先清除本地所有题的答题状态
        if (isChange) {
            // When isChange is true, all local answers, notes and favourites are cleared first, so
            // the server's state replaces them instead of merging with them.
            resetQuestionStates();
        }
        // One loop builds both a comma-separated id list and matching WHEN clauses, so the two
        // list the questions in the same order. For {5:"A", 7:"B"} the ids become "5,7" and the
        // clauses "WHEN 5 THEN 'A' WHEN 7 THEN 'B' ".
        if (map != null && map.size() > 0) {
            StringBuffer id = new StringBuffer();
            StringBuffer userAnswer = new StringBuffer();
            for (Map.Entry<Long, String> tmp : map.entrySet()) {
                Long qId = tmp.getKey();
                // String.valueOf turns a null answer into the text "null" before it is quoted.
                String answer = map.get(qId);
                id.append(qId + ",");
                // 转义单引号，避免破坏SQL语句
                userAnswer.append("WHEN " + qId + " THEN '" + String.valueOf(answer).replace("'", "''") + "' ");
            }
            // Drops the trailing comma left by the loop. The map is non-empty here, so there is
            // always one to drop.
            if (id.toString().contains(",")) {
                id.delete(id.length() - 1, id.length());
            }
            // The same database call handles answers, notes and favourites; only the last
            // argument, "answer", "note" or "collect", differs.
            ExamDatabase.getInstance().updateQuestionField(id.toString(), userAnswer.toString(), "answer");
        }
        if (questionNoteMap != null && questionNoteMap.size() > 0) {
            StringBuffer id = new StringBuffer();
            StringBuffer note = new StringBuffer();
            for (Map.Entry<Long, String> tmp : questionNoteMap.entrySet()) {
                Long qId = tmp.getKey();
                String value = questionNoteMap.get(qId);
                id.append(qId + ",");
                // 转义单引号，避免破坏SQL语句
                note.append("WHEN " + qId + " THEN '" + String.valueOf(value).replace("'", "''") + "' ");
            }
            if (id.toString().contains(",")) {
                id.delete(id.length() - 1, id.length());
            }
            // Built the same way as the answers, but from the note map.
            ExamDatabase.getInstance().updateQuestionField(id.toString(), note.toString(), "note");
        }
        // 对题的收藏操作
        if (!TextUtils.isEmpty(collectString)) {
            // Favourites go to the database as the id string alone, with no WHEN clauses.
            ExamDatabase.getInstance().updateQuestionField(collectString, null, "collect");
        }
    }

    // 重置本地题的答题状态(答案，笔记，收藏)
    private void resetQuestionStates() {
        ExamDatabase database = ExamDatabase.getInstance();
        // Each statement changes only rows not already cleared: answers and notes are set to ''
        // and favourites to 0.
        database.executeSql("UPDATE question SET user_answer = '' where user_answer != ''");
        database.executeSql("update question set note='' where note != ''");
        database.executeSql("update question set is_favorite=0 where is_favorite!=0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A cancelled reset leaves the fields as they
        // were, and a cancelled profile page leaves userId unsaved and this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == forgetPasswordRequestCode) {
                // Fills in the number and new password sent back by the reset page, so the user
                // only has to tap login.
                if (data != null) {
                    String mobile = data.getStringExtra("mobile");
                    String pass = data.getStringExtra("passWord");
                    inputNumber.setText(mobile);
                    passWordEdit.setText(pass);
                }
            } else if (requestCode == perfectInfoRequestCode) {
                // Completes the login that onLoginSuccess held back; the userId field still holds
                // the value set there.
                SpUtils.put(this, "userId", userId);
                // 如果是从HTML里进入登录的，则跳转到详情页
                if (isHtml) {
                    if (TextUtils.equals(host, "article")) {
                        // 实例化到详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("otherId", otherId);
                        openActivityWithBundle(InformationDetailsActivity.class, bundle);
                    } else if (TextUtils.equals(host, "forum")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", otherId);
                        openActivityWithBundle(CircleDetailsActivity.class, bundle);
                    }
                }
                // 登录成功，发送事件并关闭当前页面
                EventBus.getDefault().post(new BaseEvent.NewsEntity(true));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                openActivity(RegisterActivity.class);
                break;
            case R.id.deleteLayout:
                inputNumber.setText("");
                break;
            case R.id.forget_pass:
                // Uses forgetPasswordRequestCode so the reset page's result is routed to the
                // prefill branch of onActivityResult.
                openActivityForResult(ForgetPassWordActivity.class, forgetPasswordRequestCode);
                break;
            case R.id.login:
                String mobile = inputNumber.getText().toString();
                this.mobile = mobile;
                password = passWordEdit.getText().toString();
                // "upMobile" is read from preferences with "" as the default. It is passed with
                // the typed number, password and current connectivity, and nothing is checked here
                // before the presenter call.
                String upMobile = (String) SpUtils.get(this, "upMobile", "");
                presenter.login(mobile, upMobile, password, NetworkUtils.isConnected(this));
                break;
            default:
        }
    }
}
