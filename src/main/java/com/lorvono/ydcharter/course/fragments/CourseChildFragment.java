/*
 * Lazily loaded screen that lists a subject's courses as an expandable list, pages them in through
 * the presenter and lets the user open sections, download section videos and share to unlock them.
 * loadData reads the user and subject from preferences and calls presenter.loadCourseList;
 * showCourseList merges each page into courseList, feeds the adapter and advances pageIndex. A
 * download click in the adapter goes to onDownload2 and the presenter; showCourse then checks
 * purchase and network and calls startDownload. startDownload inserts a DownloadEntity row and
 * starts a Polyv downloader whose DownloadProgressListener updates that row. userId, professionId,
 * pageIndex, expandGroup and clickCourse are shared across these callbacks.
 */
package com.lorvono.ydcharter.course.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.course.CourseDownloadActivity;
import com.lorvono.ydcharter.course.CourseSectionActivity;
import com.lorvono.ydcharter.course.NoteCollectCourseActivity;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.views.ExpandableRefreshLayout;

import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.DeviceUtils;
import app.util.SpUtils;
import app.course.section.CourseSectionContract;
import app.course.section.CourseSectionPresenterImpl;
import app.course.download.adapter.CourseDownloadAdapter;
import app.dialog.LockShareDialog;
import app.api.ResultSubscriber;
import app.api.ApiConfig;
import app.database.DatabaseManager;
import app.polyv.PolyvVideoInfoTask;
import app.video.util.DownloadErrorUtils;
import g.t.a.network.ApiClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view, the refresh and load-more listener of the layout, and the
 * adapter's download listener; group and child clicks on the list also come back here.
 */
public class CourseChildFragment extends BaseLazyFragment<CourseSectionPresenterImpl> implements CourseSectionContract.CourseSectionView, ExpandableRefreshLayout.RefreshListener, CourseDownloadAdapter.OnDownClickListener {
    @BindView(R.id.refreshLayout)
    public ExpandableRefreshLayout refreshLayout;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.stateView)
    public StateView stateView;
    /**
     * Set from the "id" argument put in by newInstance, and sent with every course-list request
     * and download-folder query.
     */
    public String subjectId;
    public CourseSectionPresenterImpl presenter;
    /**
     * Page number of the next request. It is reset to 1 on refresh or when the user or subject
     * changes, and showCourseList raises it after each page that is not the last.
     */
    public int pageIndex = 1;
    public View headView;
    public CourseDownloadAdapter adapter;
    public List<CourseEntity> courseList;
    /**
     * Starts at 2 and is overwritten by the bitrate search in startDownload. When a video offers
     * no bitrates, the value left by the previous download is used.
     */
    public int bitrate = 2;
    /**
     * Map handed over by the adapter on a download click, keyed by section id; startDownload adds
     * each new download to it so the adapter can mark the row.
     */
    public Map<String, DownloadEntity> downloadEntities;
    /**
     * Index of the group currently expanded, or -1 when none is, so that only one group is open at
     * a time.
     */
    public int expandGroup = -1;
    /**
     * Id of a course to open once the list is loaded; expandPendingSection resets it to "" after a
     * single attempt, whether or not a course matched.
     */
    public String pendingSectionId;
    /**
     * Section last opened from the list. reportShareResult uses its id and its lock, so a child
     * click must come before a share report.
     */
    public CourseEntity clickCourse;
    public LockShareDialog shareDialog;
    /**
     * Re-read from preferences on each loadData call and compared with userId and professionId to
     * detect a change of login or subject.
     */
    public String userIdCache;
    /**
     * Subject read from the "subjectId" preference, "4" when unset; copied into professionId for
     * the requests.
     */
    public String subjectCache;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_course, container, false);
    }

    @Override
    public void initData() {
        // loadData reads the preferences and does a first load only after this flag is set.
        isPrepared = true;
        courseList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (null != bundle) {
            subjectId = bundle.getString("id");
        }
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The refresh layout is given the list view that it watches for pull and load-more
        // gestures.
        refreshLayout.setView(expandableListView);
        initRefreshLayout(refreshLayout);
        setStateView(stateView, true);
    }

    @Override
    public void loadData() {
        LogUtils.log("调用了。。。。");
        // The condition reduces to isPrepared or isDataLoaded, so the preferences are read on
        // every call once the views are set up.
        if (isPrepared && !isDataLoaded || isDataLoaded) {
            userIdCache = (String) SpUtils.get(getActivity(), "userId", "");
            subjectCache = (String) SpUtils.get(getContext(), "subjectId", "4");
        }
        // First load: the view exists and no page has arrived yet.
        if (isPrepared && isViewCreated && !isDataLoaded) {
            userId = userIdCache;
            professionId = subjectCache;
            // The null check keeps the header from being added twice when loadData runs again
            // before the first page arrives. The adapter starts with no courses, and
            // showCourseList supplies them later.
            if (null == adapter) {
                adapter = new CourseDownloadAdapter(getActivity(), null);
                adapter.setOnDownClickListener(this);
                adapter.loadDownloads(userId);
                expandableListView.setAdapter(adapter);
                initHeadView();
                expandableListView.addHeaderView(headView);
            }
            presenter.loadCourseList(userId, professionId, subjectId, pageIndex);
        } else if (isDataLoaded) {
            if (userIdCache.equals(userId) && subjectCache.equals(professionId)) {
                // Same user and subject: only the download marks are re-read, because downloads
                // may have changed while the screen was hidden.
                if (null != adapter) {
                    adapter.loadDownloads(userIdCache);
                    adapter.notifyDataSetChanged();
                }
            } else {
                userId = userIdCache;
                professionId = subjectCache;
                pageIndex = 1;
                presenter.loadCourseList(userId, professionId, subjectId, pageIndex);
            }
        }
    }

    @Override
    public void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupExpandListener(this);
    }

    @Override
    public CourseSectionPresenterImpl createPresenter() {
        presenter = new CourseSectionPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void hideLoading() {
        if (null != refreshLayout) {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    public void onRefreshWithDelay() {
        // Pulling is turned off, and the current pageIndex is requested once when the timer
        // finishes; tick and length are both 1000 ms, so onTick has nothing to do.
        refreshLayout.setEnabled(false);
        new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                presenter.loadCourseList(userId, professionId, subjectId, pageIndex);
            }
        }.start();
    }

    @Override
    public void showCourseList(CourseEntity entity) {
        // From now on loadData takes its isDataLoaded branch and only reloads when the user or
        // subject changes.
        isDataLoaded = true;
        PageEntity page = entity.getPage();
        // Page 1 replaces the list, and any later page is appended to it.
        if (pageIndex == 1) {
            courseList.clear();
        }
        List<CourseEntity> list = entity.getCourseList();
        courseList.addAll(list);
        // courseList is never null at this point, so only emptiness decides between filling the
        // adapter and the empty state.
        if (courseList != null && courseList.size() > 0) {
            if (adapter == null) {
                adapter = new CourseDownloadAdapter(getActivity(), courseList);
                adapter.setOnDownClickListener(this);
                adapter.loadDownloads(userId);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.loadDownloads(userId);
                adapter.setCourses(courseList);
                adapter.notifyDataSetChanged();
            }
            // Runs after the adapter has the new courses, so the group index it expands matches
            // the list.
            expandPendingSection();
            // Example: with 3 pages in total, a response while pageIndex is 1 sets it to 2 and
            // enables load-more; a response while it is 3 leaves it at 3 and disables load-more.
            if (pageIndex >= page.getTotalPageSize()) {
                refreshLayout.setIsMore(false);
            } else {
                pageIndex++;
                refreshLayout.setIsMore(true);
            }
        } else {
            // Reached only when the merged list is still empty, that is, when page 1 came back
            // with no courses.
            stateView.showEmpty();
        }
    }

    /**
     * Finds the course whose id matches pendingSectionId and opens it like a group click.
     */
    private void expandPendingSection() {
        if (!TextUtils.isEmpty(pendingSectionId)) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseEntity course = courseList.get(i);
                if (course.getId().equals(pendingSectionId)) {
                    // Only a course with class hours that is not locked is expanded. It counts as
                    // unlocked when lockNum is 0 or less, or when shareNum is greater than
                    // lockNum. Example: lockNum 3 and shareNum 4 expand the course; lockNum 3 and
                    // shareNum 3 leave it closed.
                    if (course.getClassHour() > 0) {
                        int lockNum = course.getLockNum();
                        int shareNum = course.getShareNum();
                        if (lockNum <= 0 || shareNum > lockNum) {
                            if (expandGroup != i) {
                                expandableListView.collapseGroup(expandGroup);
                                expandableListView.expandGroup(i);
                                expandGroup = i;
                                expandableListView.setSelectedGroup(i);
                            }
                        }
                    }
                    // Ids are treated as unique, so the search stops at the first match even when
                    // that course is not expanded.
                    break;
                }
            }
            pendingSectionId = "";
        }
    }

    @Override
    public void showCourse(CourseEntity entity) {
        // An entity that is not marked isIsOk is not downloaded and only gets a toast.
        if (entity.isIsOk()) {
            if (NetworkUtils.isWifi(getContext())) {
                startDownload(entity);
            } else if ((Boolean) SpUtils.get(getContext(), "netWork", false)) {
                startDownload(entity);
            } else {
                new MaterialDialog.Builder(getContext()).content("未设置非WIFI状态下播放或下载课程,是否去设置?").positiveText("设置").negativeText("取消").onPositive((dialog, which) -> startActivity(new Intent(getContext(), SystemActivity.class))).show();
            }
        } else {
            showToast("请先购买");
        }
    }

    @Override
    public void onDownload2(CourseEntity courseEntity, RelativeLayout down_layout, ImageView icon_down, Map<String, DownloadEntity> downloadEntities) {
        // The row views are not used; the map is kept so startDownload can record the new download
        // in it.
        this.downloadEntities = downloadEntities;
        presenter.loadSectionCourses(userId, courseEntity.getId());
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Runs for the share result of the ShareAction set up in shareToPlatform, and reports that
        // share to the server.
        super.onResult(platform);
        reportShareResult();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Without a login the user is sent to LoginActivity and no section opens.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
        } else {
            CourseEntity course = (CourseEntity) adapter.getGroup(groupPosition);
            CourseEntity section = (CourseEntity) adapter.getChild(groupPosition, childPosition);
            this.clickCourse = section;
            // The section does not carry its course's subject id or name, so they are copied from
            // the parent group before it is passed on as "entity".
            section.setSubjectId(course.getSubjectId());
            section.setCourseName(course.getName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", section);
            openActivityWithBundle(CourseSectionActivity.class, bundle);
        }
        // Returning false leaves the list's own handling of the click in place.
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // All three header buttons require a login. The favorite and note buttons open the
            // same screen, told apart by the "type" extra.
            case R.id.collect_layout: {
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "favorite");
                    bundle.putString("subjectId", subjectId);
                    openActivityWithBundle(NoteCollectCourseActivity.class, bundle);
                }
            }
            break;
            case R.id.note_layout: {
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "note");
                    bundle.putString("subjectId", subjectId);
                    openActivityWithBundle(NoteCollectCourseActivity.class, bundle);
                }
            }
            break;
            case R.id.down_layout: {
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    // Looks for course downloads of this app type, user and subject, and opens the
                    // download screen only when at least one exists; otherwise it shows a toast.
                    List<DownloadEntity> entities = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder().where(DownloadEntityDao.Properties.AppType.eq(getAppType()), DownloadEntityDao.Properties.Type.eq("course"), DownloadEntityDao.Properties.UserId.eq(userId), DownloadEntityDao.Properties.SubjectId.eq(subjectId)).build().list();
                    if (entities != null && entities.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("subjectId", subjectId);
                        openActivityWithBundle(CourseDownloadActivity.class, bundle);
                    } else {
                        showToast("该专业暂无缓存的课程");
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Opening a different group collapses the previous one and scrolls to the new one.
        // Returning true stops the list from toggling the group again.
        if (expandGroup != groupPosition) {
            expandableListView.collapseGroup(expandGroup);
            expandableListView.expandGroup(groupPosition);
            expandGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        } else {
            // Clicking the open group clears the index and leaves the default handling to the
            // superclass.
            expandGroup = -1;
        }
        return super.onGroupClick(parent, v, groupPosition, id);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps expandGroup in step with expansions that do not come from onGroupClick.
        expandGroup = groupPosition;
    }

    private void initHeadView() {
        // Inflated with no parent because it is added as a list header. Its three buttons send
        // their clicks to onClick.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.include_course_head, null);
        LinearLayout downloadLayout = headView.findViewById(R.id.down_layout);
        LinearLayout noteLayout = headView.findViewById(R.id.note_layout);
        LinearLayout collectLayout = headView.findViewById(R.id.collect_layout);
        downloadLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    /**
     * The subject id is passed as the "id" argument that initData reads back.
     */
    public static CourseChildFragment newInstance(String id) {
        CourseChildFragment fragment = new CourseChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Starts again from page 1 and turns off load-more until showCourseList decides from the
        // new page count.
        pageIndex = 1;
        refreshLayout.setIsMore(false);
        presenter.loadCourseList(userId, professionId, subjectId, pageIndex);
    }

    /**
     * Static nested class holding the context only weakly, so a running download does not keep the
     * fragment or its activity alive.
     */
    public static class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {
        public WeakReference<Context> contextRef;
        /**
         * Latest byte count reported by the downloader; it is written to the database only on
         * success.
         */
        public long downloadedBytes;
        /**
         * entity is the one built in startDownload. storedEntity is the matching database row,
         * cached after it is first looked up.
         */
        public DownloadEntity entity, storedEntity;
        public DownloadEntityDao dao;

        public DownloadProgressListener(Context context, DownloadEntity entity) {
            this.contextRef = new WeakReference<>(context);
            this.entity = entity;
            dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }

        @Override
        public void onDownload(long total, long bytes) {
            downloadedBytes = bytes;
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            // The message depends on both the error type and the file type. It is shown only while
            // the context is still alive.
            String errorMessage = DownloadErrorUtils.getErrorMessage(errorReason.getType(), entity.getFileType());
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onDownloadSuccess(int num) {
            // A download that reported no progress still stores 1, so the saved values are never
            // zero.
            if (downloadedBytes == 0) {
                downloadedBytes = 1;
            }
            if (storedEntity == null) {
                // The inserted entity has no primary key set, so the row is found again by user,
                // video id, app type, file type and course id.
                storedEntity = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()), DownloadEntityDao.Properties.Vid.eq(entity.getVid()), DownloadEntityDao.Properties.AppType.eq(entity.getAppType()), DownloadEntityDao.Properties.FileType.eq(entity.getFileType()), DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // When no row matches, nothing is written.
            if (storedEntity == null) {
                return;
            }
            // percent and total get the same value. Example: with 5,000 bytes reported, both
            // fields are stored as 5,000.
            storedEntity.setPercent(downloadedBytes);
            storedEntity.setTotal(downloadedBytes);
            dao.update(storedEntity);
        }
    }

    private void startDownload(CourseEntity courseEntity) {
        String vid;
        // The Wi-Fi check picks between the two video ids, and the result is passed to the info
        // lookup.
        if (DeviceUtils.isWifi(getContext())) {
            vid = courseEntity.getVideoUrl();
        } else {
            vid = courseEntity.getMobileVideoUrl();
        }
        new PolyvVideoInfoTask(videoInfo -> {
            // The screen may be gone by the time the lookup answers.
            if (!isAdded()) {
                return;
            }
            if (videoInfo == null) {
                showToast("获取下载信息失败，请重试");
                return;
            }
            // The loop stops at bitrate 2 when it is offered; otherwise the last one offered is
            // kept. Example: [1, 2, 3] gives 2, while [1, 3] gives 3.
            List<PolyvBitRate> bitRateList = PolyvBitRate.getBitRateList(videoInfo.getDfNum());
            if (bitRateList != null && bitRateList.size() > 0) {
                // takes each offered bitrate in turn and stops at 2 if it is offered
                for (PolyvBitRate bitRate : bitRateList) {
                    this.bitrate = bitRate.getNum();
                    if (this.bitrate == 2) {
                        break;
                    }
                }
            }
            DownloadEntity entity = new DownloadEntity();
            entity.setVid(videoInfo.getVid());
            entity.setUserId(userId);
            entity.setSpeed(Video.HlsSpeedType.SPEED_1X.getName());
            entity.setSubjectId(courseEntity.getSubjectId());
            entity.setSubjectName(courseEntity.getSubjectName());
            entity.setCourseId(courseEntity.getCourseId());
            entity.setCourseName(courseEntity.getCourseName());
            entity.setParentId(courseEntity.getParentId());
            entity.setParentName(courseEntity.getParentName());
            entity.setSectionId(courseEntity.getSectionId());
            entity.setTitle(courseEntity.getSectionName());
            entity.setImageUrl(courseEntity.getVideoImg());
            entity.setAppType(getAppType());
            entity.setType("course");
            entity.setDuration(videoInfo.getDuration());
            // Starts as the full file size at the chosen bitrate; the listener replaces it with
            // the byte count when the download succeeds.
            entity.setTotal(videoInfo.getFileSize(bitrate));
            entity.setCourseSort(courseEntity.getCourseSort());
            entity.setParentSort(courseEntity.getParentSort());
            entity.setSectionSort(courseEntity.getSectionSort());
            entity.setFileSize(videoInfo.getFileSizeMatchVideoType(bitrate, 0));
            entity.setBitrate(bitrate);
            entity.setFileType(0);
            AbstractDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
            DownloadEntity download = (DownloadEntity) dao.queryBuilder()
                    .where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()), DownloadEntityDao.Properties.Vid.eq(entity.getVid()), DownloadEntityDao.Properties.AppType.eq(entity.getAppType()), DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()), DownloadEntityDao.Properties.FileType.eq(entity.getFileType())).build().unique();
            if (download == null) {
                // The row is inserted before the downloader starts, so the listener can find it
                // when the download succeeds.
                dao.insertWithoutSettingPk(entity);
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videoInfo.getVid(), bitrate);
                downloader.setPolyvDownloadProressListener2(new DownloadProgressListener(getContext(), entity));
                downloader.start(getContext());
                showToast("下载任务开始," + "快去" + getResources().getString(R.string.cache_folder) + "中查看吧!");
                // The map exists only after a download click has passed through onDownload2; the
                // adapter is then refreshed to show the new download.
                if (downloadEntities != null) {
                    downloadEntities.put(courseEntity.getSectionId(), entity);
                    adapter.notifyDataSetChanged();
                }
            }
        }).execute(vid);
    }

    /**
     * If the list is already loaded, the course opens now. Otherwise it opens when the first
     * page of courses arrives.
     */
    public void setPendingSectionId(String pendingSectionId) {
        this.pendingSectionId = pendingSectionId;
        if (courseList != null && courseList.size() > 0) {
            expandPendingSection();
        }
    }

    /**
     * Maps the lock type to a platform: WeChat group, WeChat moments or QQ group. Any other type
     * leaves the button text unchanged, and confirm does nothing.
     */
    private void showShareDialog(LockEntity lockEntity) {
        int num = lockEntity.getNum();
        String lockType = lockEntity.getLockType();
        shareDialog = new LockShareDialog(getContext()) {

            @Override
            public void onClose() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if ("weChatGroup".equals(lockType)) {
                    shareToPlatform(lockEntity, SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(lockType)) {
                    shareToPlatform(lockEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals(lockType)) {
                    shareToPlatform(lockEntity, SHARE_MEDIA.QQ);
                }
            }
        };
        shareDialog.show();
        if ("weChatGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }
    }

    public void shareToPlatform(LockEntity entity, SHARE_MEDIA media) {
        // ApiConfig.shareUrl is filled with the lock's otherId, its type and the app type. Setting
        // this fragment as callback sends the result to onResult.
        String url = String.format(ApiConfig.shareUrl, entity.getOtherId(), entity.getType(), getAppType());
        UMWeb web = new UMWeb(url);
        web.setTitle(entity.getShareTitle());
        UMImage image = new UMImage(getActivity(), R.drawable.share_logo);
        web.setThumb(image);
        web.setDescription(entity.getShareDescribe());
        new ShareAction(getActivity()).withMedia(web)
                .setPlatform(media)
                .setCallback(this)
                .share();
    }

    private void reportShareResult() {
        Map<String, Object> params = new HashMap<>();
        // The request parameters are signed first, then the user, type "section" and the clicked
        // section's id are added.
        ApiClient.signShopParams(params);
        params.put("userId", userId);
        params.put("type", "section");
        params.put("otherId", clickCourse.getId());
        ApiClient.getApiService().updateShareLock(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String data, String info) {
                        // Each successful report lowers the lock's share count by one. Example: at
                        // 2 the button is updated to show 1; at 1 the count reaches 0 and the
                        // dialog is dismissed. shareDialog must already exist here.
                        LockEntity lock = clickCourse.getLock();
                        if (null != lock) {
                            lock.setNum(lock.getNum() - 1);
                            adapter.notifyDataSetChanged();
                            if (shareDialog.isShowing()) {
                                int num = lock.getNum();
                                String lockType = lock.getLockType();
                                if (num > 0) {
                                    if ("weChatGroup".equals(lockType)) {
                                        shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
                                    } else if ("weChatCircle".equals(lockType)) {
                                        shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
                                    } else if ("tentGroup".equals(lockType)) {
                                        shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
                                    }
                                } else {
                                    shareDialog.dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("同步失败");
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog covers the request from subscription until the
                        // completion callback dismisses it.
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }
                });
    }
}
