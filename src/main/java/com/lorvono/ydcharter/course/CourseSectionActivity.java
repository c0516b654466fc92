/*
 * Shows the sections of the course passed in the launching intent as a list, loaded through the
 * presenter, and marks the sections that already have a download row for this user, app type and
 * subject. Tapping a row's download area asks the presenter for that section. showSection then
 * checks purchase and network, and startDownload fetches video info, picks a bitrate, inserts a
 * DownloadEntity and starts a Polyv downloader whose static listener writes completion back to the
 * database. Tapping a row opens details, a share-to-unlock dialog, an H5 page or the product page.
 * selectedCourse is set by onItemClick and read later by onActivityResult and the unlock sync.
 */
package com.lorvono.ydcharter.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.adapters.CourseSectionAdapter;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.shop.ShopDetailsActivity;

import g.t.a.d.course.CourseContract;
import g.t.a.d.course.CoursePresenter;
import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.dialog.LockShareDialog;
import app.api.ApiConfig;
import app.api.ResultSubscriber;
import app.database.DatabaseManager;
import g.t.a.network.ApiClient;
import app.polyv.PolyvVideoInfoTask;
import app.video.util.DownloadErrorUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:小节课程
 */
public class CourseSectionActivity extends BaseActivity<CoursePresenter> implements CourseContract.CourseListView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public CoursePresenter coursePresenter;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Created in showShareDialog; the unlock sync later reads it to update the button text or
     * close it.
     */
    public LockShareDialog shareDialog;
    /**
     * Row last tapped; onActivityResult and syncUnlockState both act on it, and it is the object
     * removed from the adapter's data.
     */
    public CourseEntity selectedCourse;
    @BindView(R.id.sectionName)
    public TextView sectionName;
    /**
     * Course passed in as the 'entity' extra; its subject id scopes both the section load and the
     * downloaded-section lookup.
     */
    public CourseEntity sectionCourse;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Request code for CourseDetailsActivity; onActivityResult ignores results that carry any
     * other code.
     */
    public final int requestCode = 1;
    public CourseSectionAdapter adapter;
    /**
     * Polyv bitrate for the next download; startDownload overwrites it, and it keeps its last
     * value between downloads.
     */
    public int bitrate = 2;
    /**
     * Optional 'type' extra; empty means the plain list, while 'favorite' or 'note' make
     * onActivityResult drop rows that lose that state.
     */
    public String type;
    /**
     * Section id mapped to its download row, handed to the adapter to mark downloaded rows; a
     * later row with the same section id replaces an earlier one.
     */
    public Map<String, DownloadEntity> downloadMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_section;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the PaySuccess subscriber can reload
        // sections while the screen exists.
        EventBus.getDefault().register(this);
        downloadMap = new HashMap<>();
        //获取Type
        type = getIntent().getStringExtra("type");
        //初始化数据
        sectionCourse = (CourseEntity) getIntent().getSerializableExtra("entity");
        title.setText(sectionCourse.getCourseName());
        sectionName.setText(sectionCourse.getName());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        String userId = this.userId;
        // Also called again from setRefresh after a payment event, so that purchase flags are
        // refreshed.
        coursePresenter.loadSections(userId, sectionCourse);
    }

    @Override
    public void showCourses(List<CourseEntity> courses) {
        // A null or empty list closes the screen with a toast, so a reload that returns no
        // sections also exits.
        if (courses != null && courses.size() > 0) {
            // The adapter and its listeners are created once; later reloads, such as after
            // PaySuccess, only swap the data.
            if (adapter == null) {
                adapter = new CourseSectionAdapter(this, courses);
                adapter.openLoadAnimation(2);//动画
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
            } else {
                adapter.setNewData(courses);
            }
            // The download map is rebuilt on every load, so a refreshed list shows the current
            // download state before the redraw.
            loadDownloadedSections();
            adapter.setDownloadMap(downloadMap);
            adapter.notifyDataSetChanged();
        } else {
            showToast("无节点课程");
            finish();
        }
    }

    //初始化已下载数据
    public void loadDownloadedSections() {
        // Cleared first so that deleted rows do not linger; with no user id the map stays empty
        // and no row shows as downloaded.
        downloadMap.clear();
        if (!TextUtils.isEmpty(userId)) {
            // Matches rows by app type (defaulting to 'charterwest'), user, this course's subject
            // and file type 0, which is the same file type startDownload writes.
            String appType = (String) SpUtils.get(this, "appType", "charterwest");
            List<DownloadEntity> list = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder()
                    .where(DownloadEntityDao.Properties.AppType.eq(appType),
                            DownloadEntityDao.Properties.UserId.eq(userId),
                            DownloadEntityDao.Properties.SubjectId.eq(sectionCourse.getSubjectId()),
                            DownloadEntityDao.Properties.FileType.eq(0)).build().list();
            if (list != null) {
                if (list.size() > 0) {
                    for (DownloadEntity entity : list) {
                        downloadMap.put(entity.getSectionId(), entity);
                    }
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the download area is handled; clicks on any other child view fall through the
        // switch and do nothing.
        CourseEntity entity = (CourseEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.downLayout://下载
                // Asks the presenter for fresh section details by id; the download itself begins
                // in showSection.
                coursePresenter.loadSection(userId, entity.getId());
                break;
        }
    }

    @Override
    public void showSection(CourseEntity entity) {
        // isIsOk gates everything: without it nothing downloads. On Wi-Fi the download starts at
        // once. Otherwise the saved 'netWork' preference, false by default, must allow mobile
        // data, or a dialog offers to open SystemActivity.
        if (entity.isIsOk()) {
            if (NetworkUtils.isWifi(this)) {
                startDownload(entity);
            } else {
                boolean netWork = (boolean) SpUtils.get(this, "netWork", false);
                if (netWork) {
                    startDownload(entity);
                } else {
                    new MaterialDialog.Builder(this)
                            .content("未设置非WIFI状态下播放或下载课程,是否去设置?")
                            .positiveText("设置").negativeText("取消")
                            .onPositive((dialog, which) -> startActivity(new Intent(this, SystemActivity.class)))
                            .show();
                }
            }
        } else {
            showToast("请先购买");
        }
    }

    //开始请求下载
    private void startDownload(CourseEntity entity) {
        // Tablets use the full video URL and other devices the mobile one; a background task
        // resolves the URL to video info, and its callback runs the rest.
        String videoUrl = DeviceUtils.isTablet(this) ? entity.getVideoUrl() : entity.getMobileVideoUrl();
        new PolyvVideoInfoTask(polyvVideoVO -> {
                // A null result means the info lookup failed, and only a toast is shown.
                if (polyvVideoVO != null) {
                    //选择清晰度
                    List<PolyvBitRate> listChart = PolyvBitRate.getBitRateList(polyvVideoVO.getDfNum());
                    if (listChart != null && listChart.size() > 0) {
                        for (PolyvBitRate polyvBitRate : listChart) {
                            bitrate = polyvBitRate.getNum();
                            if (bitrate == 2) {
                                break;
                            }
                        }
                    }
                    // Copies the course hierarchy, titles and sort keys from the section, and
                    // takes the duration and sizes for the chosen bitrate from the video info.
                    DownloadEntity downloadEntity = new DownloadEntity();
                    downloadEntity.setVid(polyvVideoVO.getVid());
                    downloadEntity.setUserId(userId);
                    downloadEntity.setSpeed(Video.HlsSpeedType.SPEED_1X.getName());
                    downloadEntity.setSubjectId(entity.getSubjectId());
                    downloadEntity.setSubjectName(entity.getSubjectName());
                    downloadEntity.setCourseId(entity.getCourseId());
                    downloadEntity.setCourseName(entity.getCourseName());
                    downloadEntity.setParentId(entity.getParentId());
                    downloadEntity.setParentName(entity.getParentName());
                    downloadEntity.setSectionId(entity.getSectionId());
                    downloadEntity.setTitle(entity.getSectionName());
                    downloadEntity.setImageUrl(entity.getVideoImg());
                    downloadEntity.setAppType(appType);
                    downloadEntity.setType("course");//课程类型
                    downloadEntity.setDuration(polyvVideoVO.getDuration());
                    downloadEntity.setTotal(polyvVideoVO.getFileSize(bitrate));//总大小
                    downloadEntity.setCourseSort(entity.getCourseSort());
                    downloadEntity.setParentSort(entity.getParentSort());
                    downloadEntity.setSectionSort(entity.getSectionSort());
                    downloadEntity.setFileSize(polyvVideoVO.getFileSizeMatchVideoType(bitrate, 0));
                    downloadEntity.setBitrate(bitrate);
                    downloadEntity.setFileType(0);
                    //插入数据库
                    DownloadEntityDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
                    // Duplicate check by user, vid, app type, subject, course and file type;
                    // section id is not part of the key, and any match means nothing new is
                    // queued.
                    DownloadEntity cache = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(downloadEntity.getUserId()),
                            DownloadEntityDao.Properties.Vid.eq(downloadEntity.getVid()),
                            DownloadEntityDao.Properties.AppType.eq(downloadEntity.getAppType()),
                            DownloadEntityDao.Properties.SubjectId.eq(downloadEntity.getSubjectId()),
                            DownloadEntityDao.Properties.CourseId.eq(downloadEntity.getCourseId()),
                            DownloadEntityDao.Properties.FileType.eq(downloadEntity.getFileType())).build().unique();
                    if (cache == null) {
                        // The row is inserted before the download starts, so the listener's
                        // success lookup can find it.
                        dao.insertWithoutSettingPk(downloadEntity);
                        //加入下载列表
                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(
                                polyvVideoVO.getVid(), bitrate);
                        // The listener is static and holds the activity only weakly, so a download
                        // that ends after this screen closes does not keep the screen alive.
                        polyvDownloader.setPolyvDownloadProressListener2(new DownloadProgressListener(
                                this, downloadEntity));
                        //开始下载
                        polyvDownloader.start(this);
                        showToast("下载任务开始,快去" + getResources().getString(R.string.cache_folder) + "中查看吧!");
                        // The new row is stored under the section id, so the tapped row shows as
                        // downloading without a reload.
                        if (downloadMap != null) {
                            downloadMap.put(entity.getSectionId(), downloadEntity);
                            adapter.setDownloadMap(downloadMap);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("已在下载队列");
                    }
                } else {
                    showToast("获取下载信息失败，请重试");
                }
        }).execute(videoUrl);
    }

    //下载进度
    public static class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {
        /**
         * Weak reference; a failure toast is shown only while the context is still reachable.
         */
        public WeakReference<Context> contextRef;
        /**
         * Value last stored by onDownload; written into the row on success.
         */
        public long downloadedBytes;
        public DownloadEntityDao dao;
        public DownloadEntity entity;
        /**
         * Database row for this download, looked up on the first success and reused after that.
         */
        public DownloadEntity cachedEntity;

        public DownloadProgressListener(Context context, DownloadEntity entity) {
            this.contextRef = new WeakReference<>(context);
            this.entity = entity;
            dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }

        @Override
        public void onDownload(long present, long total) {
            // Keeps the reported total rather than the progress count; onDownloadSuccess writes it
            // into both percent and total.
            downloadedBytes = total;
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            // The message is chosen from the error type together with the row's file type.
            String errorMessage = DownloadErrorUtils.getErrorMessage(reason.getType(),
                    entity.getFileType());
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDownloadSuccess(int lastPosition) {
            // Zero is raised to 1, so a download that never reported progress still stores a
            // non-zero total with percent equal to total.
            if (downloadedBytes == 0) {
                downloadedBytes = 1;
            }
            if (cachedEntity == null) {
                // The lookup key matches startDownload's duplicate check, except that subject id
                // is left out.
                cachedEntity = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // If no row is found, for example because it was deleted, nothing is written.
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(downloadedBytes);
            cachedEntity.setTotal(downloadedBytes);
            dao.update(cachedEntity);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kept for onActivityResult and the unlock sync. A purchased course opens the H5 page if
        // its lock has one, the share dialog if shares remain, and otherwise the details screen;
        // an unpurchased one opens its product when the goods id is positive.
        selectedCourse = (CourseEntity) adapter.getItem(position);
        if (selectedCourse.isIsOk()) {
            LockEntity lock = selectedCourse.getLock();
            if (lock != null) {
                if (TextUtils.isEmpty(lock.getH5Url())) {
                    if (lock.getNum() > 0) {
                        showShareDialog(lock);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", selectedCourse.getId());
                        openActivityForResultWithBundle(CourseDetailsActivity.class, bundle, requestCode);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5Url", lock.getH5Url());
                    openActivityWithBundle(ShareWebActivity.class, bundle);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("courseId", selectedCourse.getId());
                openActivityForResultWithBundle(CourseDetailsActivity.class, bundle, requestCode);
            }
        } else {
            String goodsId = selectedCourse.getGoodsId();
            if (!TextUtils.isEmpty(goodsId)) {
                // Zero or negative goods ids show the 'no matching course' toast instead of
                // opening the product.
                if (Long.parseLong(goodsId) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", goodsId);
                    openActivityWithBundle(ShopDetailsActivity.class, bundle);//跳转商品详情
                } else {
                    showToast("暂无对应网课");
                }
            } else {
                showToast("暂无对应网课");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share API, so that a share started in shareToPlatform can deliver its
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only results from CourseDetailsActivity that carry an entity are handled. In the
        // favorite or note list, a row that lost its favorite or note is removed and the screen
        // closes once none remain; otherwise only the study flag is copied onto selectedCourse.
        if (resultCode == RESULT_OK && requestCode == this.requestCode && data != null) {
            CourseEntity entity = (CourseEntity) data.getSerializableExtra("entity");
            //根据不同状态做处理(取消收藏、删除学习笔记)
            if (TextUtils.isEmpty(type)) {
                selectedCourse.setIsStudy(entity.isIsStudy());
                adapter.notifyDataSetChanged();
            } else {
                if (TextUtils.equals("favorite", this.type)) {
                    if (!entity.isIsFavorite()) {
                        adapter.getData().remove(selectedCourse);
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() <= 0) {
                            finish();
                        }
                    } else {
                        selectedCourse.setIsStudy(entity.isIsStudy());
                        adapter.notifyDataSetChanged();
                    }
                } else if (TextUtils.equals("note", this.type)) {
                    if (TextUtils.isEmpty(entity.getNote())) {
                        adapter.getData().remove(selectedCourse);
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() <= 0) {
                            finish();
                        }
                    } else {
                        selectedCourse.setIsStudy(entity.isIsStudy());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        // The activity itself handles the back-layout click in onClick.
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the share API and undoes the EventBus registration from initView before the
        // base teardown.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PaySuccess paySuccess) {
        // Reloading after a payment refreshes purchase flags; showCourses then reuses the existing
        // adapter.
        coursePresenter.loadSections(userId, sectionCourse);
    }

    @Override
    public CoursePresenter getPresenter() {
        // coursePresenter is assigned only here, and every call to it depends on this having run.
        coursePresenter = new CoursePresenter();
        coursePresenter.attachView(this);
        return coursePresenter;
    }

    /**
     * The activity is the share callback set in shareToPlatform; each result delivered here syncs
     * one unlock step with the server.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        syncUnlockState();
    }

    /**
     * The lock type picks both the platform the confirm button shares to and the button text
     * showing the remaining count; an unknown type leaves the text unset and makes confirm do
     * nothing.
     */
    private void showShareDialog(LockEntity lock) {
        String type = lock.getLockType();
        int num = lock.getNum();
        shareDialog = new LockShareDialog(this) {
            @Override
            public void onClose() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if ("weChatGroup".equals(type)) {
                    shareToPlatform(lock, SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(type)) {
                    shareToPlatform(lock, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals(type)) {
                    shareToPlatform(lock, SHARE_MEDIA.QQ);
                }
            }
        };
        shareDialog.show();
        if ("weChatGroup".equals(type)) {
            shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(type)) {
            shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(type)) {
            shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }
    }

    public void shareToPlatform(LockEntity lock, SHARE_MEDIA media) {
        // ApiConfig.shareUrl is filled in order with the lock's other id, its type and the app
        // type; the outcome returns to the activity through onResult.
        UMWeb web = new UMWeb(String.format(ApiConfig.shareUrl, lock.getOtherId(), lock.getType(), appType));
        web.setTitle(lock.getShareTitle());
        web.setThumb(new UMImage(this, R.drawable.share_logo));
        web.setDescription(lock.getShareDescribe());
        new ShareAction(this).withMedia(web).setPlatform(media).setCallback(this).share();
    }

    private void syncUnlockState() {
        // Reports one share for the selected section; the map is signed before userId, type and
        // otherId are added.
        Map<String, Object> map = new HashMap<>();
        ApiClient.signShopParams(map);
        map.put("userId", userId);
        map.put("type", "section");
        map.put("otherId", selectedCourse.getId());
        // The request runs on the io scheduler and its callbacks on the main thread; onStart and
        // onCompleted show and hide the loading dialog.
        ApiClient.getApiService().updateShareLock(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String message, String data) {
                        // Success counts one share: the remaining number drops by one locally (3
                        // becomes 2), and the open dialog either shows the new count or closes at
                        // zero.
                        LockEntity lock = selectedCourse.getLock();
                        if (lock != null) {
                            int num = lock.getNum();
                            lock.setNum(num - 1);
                            adapter.notifyDataSetChanged();
                            if (shareDialog.isShowing()) {
                                num = lock.getNum();
                                if (num > 0) {
                                    String type = lock.getLockType();
                                    if ("weChatGroup".equals(type)) {
                                        shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
                                    } else if ("weChatCircle".equals(type)) {
                                        shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
                                    } else if ("tentGroup".equals(type)) {
                                        shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
                                    }
                                } else {
                                    shareDialog.dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, errors show a generic sync-failed toast.
                        showToast("同步失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                });
    }
}
