/*
 * Lets the user pick an exam subject and switches the whole app to it. initView asks the presenter
 * for subjects and showSubjects lays them out in a wrapping grid. A tap on the current subject
 * opens its main screen at once. Otherwise a logged-in user's pending answers are submitted first,
 * and every path then reaches onNothingToSubmit. That method downloads the subject's database file
 * if it is missing, or else loads the user's server records. openMainPage finally stores the
 * choice and routes by keyword. selectedSubject, previousAppType and the inherited appType and
 * userId are shared across these callbacks.
 */
package com.lorvono.ydcharter.start;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.AppSubjectEntity;
import com.lorvono.ydcharter.entitys.LoginRegisterEntity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.start.adapter.SelectMajorAdapter;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import com.google.gson.Gson;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.SqlUpdateDialog;
import app.api.ApiConfig;
import app.api.FileDownloader;
import app.api.DownloadCallback;
import app.database.exam.ExamDatabase;
import app.question.sync.QuestionContract;
import app.question.sync.QuestionPresenter;

import java.io.File;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择专业页面
 */
public class SelectMajorActivity extends BaseActivity<QuestionPresenter> implements QuestionContract.QuestionView, SelectMajorAdapter.OnItemChildItemClickListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;

    /**
     * Created only when showSubjects receives a non-empty list, so it stays null otherwise.
     */
    public SelectMajorAdapter adapter;
    /**
     * The appType captured at tap time, before anything changes. onRecordLoadFailed restores it,
     * and it is used to remove the old push alias.
     */
    public String previousAppType;
    /**
     * Created lazily by showDbLoadDialog and reused for every later download of this activity.
     * onDestroy cancels it.
     */
    public SqlUpdateDialog dbLoadDialog;
    public QuestionPresenter questionPresenter;
    /**
     * Set true by a download's onError and reset by onStart. The retry listener acts only while it
     * is true, so taps during a running download do nothing.
     */
    public boolean loadFailed=false;
    public String[] storagePermissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to EasyPermissions.requestPermissions. The permission callbacks here do not branch on
     * it.
     */
    public int permissionRequestCode = 124;
    /**
     * Set by either click handler. onNothingToSubmit, showQuestionRecord, openMainPage and the
     * retry listener dereference it without a null check.
     */
    public AppSubjectEntity selectedSubject;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting does not start the download itself. loadFailed is still true, so the next retry tap
     * starts it.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode,List<String> perms) {
        // The app settings screen is offered only when a permission is permanently denied, which
        // the system prompt can no longer ask for. Other denials do nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.permission_warn))
                    .setRationale(getResources().getString(R.string.open_storage_permission))
                    .setPositiveButton(getResources().getString(R.string.go_open))
                    .build()
                    .show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_major;
    }

    @Override
    public void initData() {
        // rightLayout carries the "确认" label, and its clicks arrive in onClick.
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确认");
        title.setText(getResources().getString(R.string.select_identity));

        setStateView(StateView.inject(recyclerView), true);
        // Rows that wrap let the subject items flow left to right and continue on new lines, and
        // STRETCH gives items on a line equal height.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        // questionPresenter is assigned only in getPresenter, so this needs getPresenter to have
        // run first.
        questionPresenter.loadSubjects();
    }

    @Override
    public QuestionPresenter getPresenter(){
        // The reference is kept so initView and the callbacks can call the presenter. attachView
        // lets it answer through the QuestionView methods of this class.
        questionPresenter=new QuestionPresenter();
        questionPresenter.attachView(this);
        return questionPresenter;

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // Taken before any switching step so that the old type can still be restored or
        // unregistered later.
        previousAppType=appType;
        // The cast assumes every adapter item is an AppSubjectEntity.
        selectedSubject = (AppSubjectEntity) adapter.getItem(position);
        // Picking the subject already in use skips sync and download and opens its main screen.
        if (TextUtils.equals(appType,selectedSubject.getKeyword())) {
            openMainPage();
        } else {
            //切换卷种
            if (TextUtils.isEmpty(userId)) {
                // With no user there are no answers to submit, so the local database check runs
                // directly.
                onNothingToSubmit();
            } else {
                //有登录用户
                if(checkNetwork()){
                    questionPresenter.submitPending(userId);
                }
            }
        }
    }

    @Override
    public void showSubjects(List<AppSubjectEntity> list) {
        // For a null or empty list no adapter is set and only the loading state is hidden. An
        // empty list, for example, leaves the grid blank.
        if (null != list && list.size() > 0) {
            adapter = new SelectMajorAdapter(this, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildItemClickListener(this);
        }else {
            hideLoading();
        }
    }

    @Override
    public void onItemChildItemClick(BaseQuickAdapter adapter, View view, int item_position, int child_position) {
        // Same switching flow as onItemChildClick. The subject is read at child_position of the
        // adapter passed in, and item_position is not used.
        previousAppType=appType;
        selectedSubject = (AppSubjectEntity) adapter.getItem(child_position);
        if (TextUtils.equals(appType,selectedSubject.getKeyword())) {
            openMainPage();
        } else {
            //切换卷种
            if (TextUtils.isEmpty(userId)) {
                onNothingToSubmit();
            } else {
                //有登录用户
                if(checkNetwork()){

                    questionPresenter.submitPending(userId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The confirm button downloads the selected subject's database directly, skipping the
        // answer sync and the file-exists check. With no selection it only shows a toast.
        switch (v.getId()){
            case R.id.right_layout:
                if(selectedSubject!=null){
                    startDbDownload(selectedSubject.getKeyword());
                }else {
                    showToast("请先选择专业类型！");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so the dialog window does not outlive the activity.
        if(dbLoadDialog!=null){
            dbLoadDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onAnswerSaved() {
        //清空本地做题记录
        ExamDatabase.getInstance().executeSql("delete from user_question");
        ExamDatabase.getInstance().executeSql("delete from user_data");
        // After both answer tables are emptied, the switch continues exactly as in the
        // nothing-to-submit case.
        onNothingToSubmit();
    }

    @Override
    public void onSubmitFailed() {
        // "重试" resubmits for the same userId. "跳过" proceeds with the switch without clearing the
        // local answer tables.
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("同步数据出问题了,该怎么办呀?")
                .negativeText("重试")
                .positiveText("跳过")
                .onNegative((dialog, which) -> questionPresenter.submitPending(userId))
                .onPositive((dialog, which) -> onNothingToSubmit())
                .show();

    }

    @Override
    public void onNothingToSubmit() {
        // The file name is derived from the keyword: "west", for example, gives "west_exam.db" in
        // the app's database directory. Whether it exists decides between loading records and
        // downloading.
        File file = getApplicationContext().getDatabasePath(selectedSubject.getKeyword()+"_exam.db");
        if (file.exists()) {
            // Saved before the record load. If that load fails, onRecordLoadFailed restores
            // previousAppType.
            SpUtils.put(this, "appType", selectedSubject.getKeyword());
            if (TextUtils.isEmpty(userId)) {
                appType=selectedSubject.getKeyword();
                SpUtils.put(this,"subjectId",selectedSubject.getId());
                ExamDatabase.getInstance().closeDatabase();
                openMainPage();
            } else {
                // Defaults to 0 when no login time has been stored.
                Long loginMillis = (Long) SpUtils.get(MyApplication.getInstance(), "loginMillis", 0L);
                    questionPresenter.loadQuestionRecord(userId, loginMillis);
            }
        } else {
            // In this branch no server records are loaded. The download's onSuccess goes straight
            // to openMainPage.
            startDbDownload(selectedSubject.getKeyword());
        }
    }


    @Override
    public void showQuestionRecord(LoginRegisterEntity entity) {
        // The switch is committed first: appType and the stored keys change and the open database
        // is closed, and only then are the server records saved through the presenter.
        appType=selectedSubject.getKeyword();
        SpUtils.put(this, "appType", selectedSubject.getKeyword());
        SpUtils.put(this,"subjectId",selectedSubject.getId());
        ExamDatabase.getInstance().closeDatabase();
        // Both maps are keyed by question id. The favourite ids are joined into one string by
        // StringUtils.listToString.
        Map<Long, String> tmp_questions = entity.getQuestionMap();
        Map<Long, String> tmp_questionNotes = entity.getQuestionNoteMap();
        String tmp_collects = StringUtils.listToString(entity.getFavoriteQuestionIds());
        Object userData=entity.getUserLockNew();
        // Stored under "userLock" followed by getAppType(), and only when the JSON form is
        // non-empty.
        if(userData!=null){
            String userLock = new Gson().toJson(userData);
            if(!TextUtils.isEmpty(userLock)){
                SpUtils.put(this,"userLock" + getAppType(), userLock);
            }
        }
        questionPresenter.saveLocalAnswers(false,tmp_questions,tmp_questionNotes,tmp_collects);
        // appType already holds the new keyword, so the old alias is removed using previousAppType
        // before the new one is registered.
        MyApplication.getInstance().deletePushAlias(userId,previousAppType);
        MyApplication.getInstance().updatePushAlias(userId,true);
        openMainPage();
    }


    @Override
    public void onRecordLoadFailed() {
        // onNothingToSubmit had already stored the new keyword, so it is rolled back here. The
        // in-memory appType was never changed.
        SpUtils.put(this, "appType", previousAppType);
        // "重试" reruns onNothingToSubmit, which stores the new keyword again and reloads. "继续"
        // commits the switch without any records, using the same steps as showQuestionRecord minus
        // the save.
        new MaterialDialog.Builder(this)
                .title("温馨提示")
                .content("同步数据失败,可能会丢失做题记录?")
                .negativeText("重试")
                .positiveText("继续")
                .onNegative((dialog, which) -> onNothingToSubmit())
                .onPositive((dialog, which) -> {
                    appType=selectedSubject.getKeyword();
                    SpUtils.put(this, "appType", selectedSubject.getKeyword());
                    SpUtils.put(this,"subjectId",selectedSubject.getId());
                    ExamDatabase.getInstance().closeDatabase();
                    MyApplication.getInstance().deletePushAlias(userId,previousAppType);
                    MyApplication.getInstance().updatePushAlias(userId,true);
                    openMainPage();
                })
                .show();
    }

    /**
     * Downloads key + "_exam.db" into the database directory. onError, onProgress and onSuccess
     * use dbLoadDialog without a null check, so onStart must create it first. Views are touched
     * only inside runOnUiThread.
     */
    private void startDbDownload(String key){
        // The remote URL and the local path both end in key + "_exam.db", so a finished download
        // produces exactly the file onNothingToSubmit checks for.
        new FileDownloader(ApiConfig.BASE_URL, new DownloadCallback() {
            @Override
            public void onStart() {
                super.onStart();
                runOnUiThread(() -> {
                    // Cleared so that retry taps are ignored while this download runs.
                    loadFailed=false;
                    showDbLoadDialog();
                });
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                runOnUiThread(() -> {
                    // Sets the flag that activates the retry listener, and shows the close button
                    // so the user can also dismiss the dialog.
                    loadFailed=true;
                    dbLoadDialog.setContent("载入失败,点击重试");
                    dbLoadDialog.setCloseVisible(true);
                });
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                runOnUiThread(() -> {
                    // progress is shown as a percentage, e.g. 42 gives "载入进度42%".
                    dbLoadDialog.setContent("载入进度" + progress + "%");
                    dbLoadDialog.setProgress(progress);
                });
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                runOnUiThread(() -> {
                    dbLoadDialog.setContent("载入完成");
                    // the open question bank is the old type's: the main screen opens the new one
                    ExamDatabase.getInstance().closeDatabase();
                    openMainPage();
                });
            }
        }).download(ApiConfig.DATABASE_URL + key + "_exam.db",getApplicationContext().getDatabasePath(key + "_exam.db").getAbsolutePath());
    }

    /**
     * Each call reuses the existing dialog, resets its title and progress text to 0%, and installs
     * the retry listener again.
     */
    public void showDbLoadDialog() {
        if (dbLoadDialog == null) {
            dbLoadDialog = new SqlUpdateDialog(this);
        }
        dbLoadDialog.show();
        dbLoadDialog.setTitle("正在载入数据");
        dbLoadDialog.setContent("载入进度0%");
        dbLoadDialog.setRetryOnclickListener(() -> {
            if(loadFailed){
                // Offline, only a toast appears. loadFailed stays true, so the user can tap retry
                // again.
                dbLoadDialog.setCloseVisible(false);
                if (!NetworkUtils.isConnected(this)) {
                    showToast("无网络连接");
                } else {
                    //检查权限正常则开始下载
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        //6.0才用动态权限
                        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                            startDbDownload(selectedSubject.getKeyword());
                        } else {
                            // Requesting a permission does not start the download. After it is
                            // granted, another retry tap does.
                            EasyPermissions.requestPermissions(this, getString(R.string.sqlPermission), permissionRequestCode, storagePermissions);
                        }
                    } else {
                        startDbDownload(selectedSubject.getKeyword());
                    }
                }
            }
        });
    }

    public void openMainPage(){
        // Writing isFirst as false makes StartActivity skip the guide screen on later launches.
        SpUtils.put(this, "isFirst", false);
        appType=selectedSubject.getKeyword();
        SpUtils.put(this, "appType", appType);
        SpUtils.put(this,"subjectId",selectedSubject.getId());

        // Same keyword-to-screen table as StartActivity uses. An unknown keyword opens nothing,
        // but this activity still finishes.
        if (TextUtils.equals("west", appType)) {
            openActivity(WestMainActivity.class);
        } else if (TextUtils.equals("east", appType)) {
            openActivity(TcmMainActivity.class);
        } else if (TextUtils.equals("nursing", appType)) {
            openActivity(NurseMainActivity.class);
        } else if (TextUtils.equals("charterwest", appType)) {
            openActivity(CharterMainActivity.class);
        } else if (TextUtils.equals("pharmacist", appType)) {
            openActivity(PharmacistMainActivity.class);
        }
        finish();
    }

}
