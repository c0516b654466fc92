/*
 * Robolectric tests drive the course, live-class, teaching-material and download screens of the
 * app against TestServer. Each test builds the activities it needs, or replays the intents the app
 * started, and then checks views, toasts, the next started activity and the rows the server holds.
 * setUp closes any database handles, starts the server and seeds preferences for user 1001 before
 * calling init2. tearDown closes the databases and stops the server again. Helpers shared with
 * ExamJobsTest (waitForStart, tapInDialog, entity, meTab) and the local ones (courseTab, lessons,
 * lessonPage, clickRow, buy) wait through TestServer.waitFor, so requests a step sets off settle
 * before the next assertion.
 */
package com.lorvono.ydcharter;

import static com.lorvono.ydcharter.ExamJobsTest.closeDatabases;
import static com.lorvono.ydcharter.ExamJobsTest.entity;
import static com.lorvono.ydcharter.ExamJobsTest.meTab;
import static com.lorvono.ydcharter.ExamJobsTest.tapInDialog;
import static com.lorvono.ydcharter.ExamJobsTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.course.CourseDetailsActivity;
import com.lorvono.ydcharter.course.CourseSectionActivity;
import com.lorvono.ydcharter.course.PolyvLiveActivity;
import com.lorvono.ydcharter.course.NoteCollectCourseActivity;
import com.lorvono.ydcharter.course.fragments.CourseChildFragment;
import com.lorvono.ydcharter.course.fragments.CourseFragment;
import com.lorvono.ydcharter.course.fragments.LiveCourseFragment;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.my.CourseTeachActivity;
import com.lorvono.ydcharter.my.DownloadAVExpandActivity;
import com.lorvono.ydcharter.my.DownloadListExpandActivity;
import com.lorvono.ydcharter.my.PlayLandscapeVideoActivity;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.my.fragments.DownloadVideoExpandListFragment;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.PaperInfoActivity;
import com.lorvono.ydcharter.shop.ShopDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiConfig;
import app.database.DatabaseManager;
import app.util.SpUtils;
import server.TestServer;

/** The course, video and download jobs J46-J56 through the app's screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * The Robolectric application of the running test. SpUtils writes and the intents built by
     * lessons and lessonPage go through it, and setUp casts it to MyApplication to call init2.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Database handles are closed before the server starts, so a test never inherits the
        // session an earlier test opened; closeDatabases also drops DatabaseManager's instance.
        closeDatabases();
        TestServer.start();
        // These preferences must be in place before init2 runs and before any activity is built,
        // because the screens read userId, netWork and isFirst when they start.
        SpUtils.put(app, "userId", "1001");
        SpUtils.put(app, "netWork", true);   // playing and downloading over mobile data allowed (设置)
        SpUtils.put(app, "isFirst", false);
        ((MyApplication) app).init2();   // past the first start: the SDKs run (accepting the privacy dialog does this)
    }

    @After
    public void tearDown() {
        closeDatabases();
        TestServer.stop();
    }

    @Test
    public void j46_courseTabsByCategoryAndResumeTheLastLesson() {
        // The key is playRecord followed by the app type and the user id, west and 1001 here. The
        // stored value is lesson 8212 as check/section answers it, which is what makes the course
        // tab offer to resume.
        SpUtils.put(app, "playRecordwest1001", new Gson().toJson(section("8212")));   // left 1.1 playing last time
        // courseTab builds the west main screen and clears the activities started while it loads,
        // so the resume dialog's start is the first one waitForStart sees.
        CourseFragment courses = courseTab();
        assertEquals("直播课,内科学,外科学", titles(courses));
        tapInDialog("确认");   // 上次观看到1.1 心衰的分类,是否继续上次学习?
        assertEquals("8212", waitForStart(CourseDetailsActivity.class).getStringExtra("courseId"));
        // After resuming, the tab layout stands on position 1, the second tab in the titles above,
        // where the resumed lesson's subject is.
        assertEquals(1, courses.tabLayout.getSelectedTabPosition());
        WestMainActivity main = (WestMainActivity) courses.getActivity();
        main.tabhost.setCurrentTab(4);   // 我的 and back to 课程: the same pages
        main.tabhost.setCurrentTab(1);
        // An always-true condition serves as a settle step here and in the helpers: it lets the
        // tab switches finish their work before the titles and the selected tab are read again.
        TestServer.waitFor(() -> true);
        assertEquals("直播课,内科学,外科学", titles(courses));
        assertEquals(1, courses.tabLayout.getSelectedTabPosition());
        assertEquals("基础护理学", titles(courseTab(NurseMainActivity.class, "nursing", "3")));   // every profession has its courses
    }

    @Test
    public void j47_subjectCoursesExpandIntoChapters() {
        CourseFragment courses = courseTab();
        // Pager page 0 holds the live classes, as liveTab finds without moving the pager; page 1
        // is the first subject, whose fragment page() finds once it is visible.
        courses.viewPager.setCurrentItem(1);
        CourseChildFragment child = page(courses, CourseChildFragment.class);
        // Waiting on the list size also waits for the request that fills the list; subject 1's
        // page has one course.
        TestServer.waitFor(() -> child.courseList.size() == 1);
        assertEquals("内科学精讲课", child.courseList.get(0).getName());
        child.expandableListView.expandGroup(0);
        // onChildClick is called directly with group 0 and child 0, the first chapter of the
        // course expanded just before; the child view argument is left null.
        child.onChildClick(child.expandableListView, null, 0, 0, 0);
        CourseEntity chapter = (CourseEntity) waitForStart(CourseSectionActivity.class).getSerializableExtra("entity");
        assertEquals("第一章 心力衰竭", chapter.getName());
        // The head view's download and note entries are reached through headView, since they sit
        // above the expandable list rather than in it.
        child.headView.findViewById(R.id.down_layout).performClick();   // nothing downloaded yet
        assertEquals("该专业暂无缓存的课程", ShadowToast.getTextOfLatestToast());
        child.headView.findViewById(R.id.note_layout).performClick();
        assertEquals("note", waitForStart(NoteCollectCourseActivity.class).getStringExtra("type"));
    }

    @Test
    public void aFailedLaterCoursePageSaysTheLoadFailed() {
        CourseFragment courses = courseTab();
        courses.viewPager.setCurrentItem(1);
        CourseChildFragment child = page(courses, CourseChildFragment.class);
        TestServer.waitFor(() -> child.courseList.size() == 1);
        TestServer.stop();   // the server goes away, the device stays online
        child.pageIndex = 2;   // a second page is due
        // The toast count is read before the load, so the wait below ends only on a toast raised
        // by this load and not on one left from an earlier step.
        int shown = ShadowToast.shownToastCount();
        child.onRefreshWithDelay();   // the list's load-more
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j48_lessonsPlayOrLeadToTheShop() {
        // Chapter 8211 holds two lessons: 8212, which is free, and 8213, which user 1001 has not
        // bought.
        CourseSectionActivity lessons = lessons(chapter("8211"));
        assertEquals(2, lessons.adapter.getItemCount());
        clickRow(lessons.recyclerView, 0);   // free
        assertEquals("8212", waitForStart(CourseDetailsActivity.class).getStringExtra("courseId"));
        clickRow(lessons.recyclerView, 1);   // not bought: the course's goods
        // Goods 3002 is the same goods that buy(3002) pays for later in
        // lessonNotBoughtIsNeitherPlayedNorDownloaded, after which 8213 becomes playable.
        assertEquals("3002", waitForStart(ShopDetailsActivity.class).getStringExtra("id"));
        CourseSectionActivity locked = lessons(section("8311"));   // 外科学入门: its free lesson is shared to unlock
        clickRow(locked.recyclerView, 0);
        // Row 0 of the locked section keeps its lock image after the tap, and the tap opens the
        // share dialog instead of starting a lesson.
        assertTrue(locked.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lock_image).isShown());
        assertTrue(locked.shareDialog.isShowing());
    }

    @Test
    public void j49_watchALessonAndOpenItsTest() {
        // lessonPage waits until both the page's course and its comment fragment's course are
        // loaded, because this test reads the play count and the player.
        CourseDetailsActivity lesson = lessonPage("8212");
        assertEquals("10 次播放", lesson.playNumber.getText().toString());
        assertTrue(lesson.videoView.isPlaying());
        // The resume record is written under the key with app type charterwest, the same app type
        // the download rows in this class carry.
        assertTrue(((String) SpUtils.get(app, "playRecordcharterwest1001", "")).contains("1.1 心衰的分类"));   // to resume later
        // The floating button leads to the test's intro page, not straight to the paper, because
        // the test has not been taken yet.
        lesson.fabButton.performClick();   // 课后测试: not yet taken, so its intro
        assertEquals(11, waitForStart(PaperInfoActivity.class).getIntExtra("examType", 0));
    }

    @Test
    public void j50_commentNoteFavouriteAndStudied() {
        CourseDetailsActivity lesson = lessonPage("8212");
        // The comment, note, favourite and studied actions all live on this fragment, and its
        // course object is what the waits below poll.
        com.lorvono.ydcharter.course.fragments.CourseCommentFragment c = lesson.commentFragment;
        c.commentText.performClick();
        // type() writes into the newest dialog and presses publish; the comment is then checked as
        // a row of the server's comments table.
        type("讲得很清楚");
        TestServer.waitFor(() -> TestServer.rows("comments", "content", "讲得很清楚").size() == 1);
        c.noteLayout.performClick();
        type("心衰分左心和右心");
        c.collectLayout.performClick();
        c.studyLayout.performClick();
        // The flags are read from the fragment's course, so the wait ends only once both answers
        // have reached the app and not merely the server.
        TestServer.waitFor(() -> c.course.isIsFavorite() && c.course.isIsStudy());
        assertEquals("心衰分左心和右心", TestServer.rows("sectionInfo", "type", "note").get(0).get("content"));
        c.collectLayout.performClick();   // 取消收藏
        TestServer.waitFor(() -> !c.course.isIsFavorite());
        // Unfavouriting removes the sectionInfo row rather than flagging it, so no row of type
        // favorite remains for the lesson.
        assertEquals(0, TestServer.rows("sectionInfo", "type", "favorite").size());
    }

    @Test
    public void j51_favouriteLessonsListedByCourse() {
        // The favourite is posted straight to the server, so only the favourites list and the
        // lesson list it opens are exercised through the screens.
        TestServer.post("userSectionInfo/add", "userId", "1001", "type", "favorite", "otherId", "8212");
        // Subject 82 is the subject whose course list chapter() reads, the one that holds lesson
        // 8212.
        Intent i = new Intent(app, NoteCollectCourseActivity.class).putExtra("type", "favorite").putExtra("subjectId", "82");
        NoteCollectCourseActivity mine = Robolectric.buildActivity(NoteCollectCourseActivity.class, i).setup().get();
        TestServer.waitFor(() -> mine.adapter != null);
        assertEquals(1, mine.adapter.getGroupCount());
        mine.onChildClick(mine.expandableListView, null, 0, 0, 0);
        Intent open = waitForStart(CourseSectionActivity.class);
        // The intent the list started is built into a real activity, so the lessons it shows can
        // be counted.
        CourseSectionActivity lessons = Robolectric.buildActivity(CourseSectionActivity.class, open).setup().get();
        TestServer.waitFor(() -> lessons.adapter != null);
        assertEquals("1.1 心衰的分类", lessons.adapter.getItem(0).getName());   // only the favourite one
        assertEquals(1, lessons.adapter.getItemCount());
    }

    @Test
    public void j52_liveClassesBuyEndedOrUnlockByShare() {
        LiveCourseFragment live = liveTab();
        assertEquals(View.GONE, live.stateView.getVisibility());   // the loading page gives way to the list
        // The list holds five lives; rows 0 to 4 below are each chosen for a different case: live,
        // replay, share lock, paid and ended.
        assertEquals(5, live.adapter.getItemCount());
        clickRow(live.recyclerView, 0);   // free, in progress: its live page
        assertEquals(ApiConfig.SERVER + "/web/live.html", waitForStart(PolyvLiveActivity.class).getStringExtra("url"));
        clickRow(live.recyclerView, 1);   // free, finished with a replay
        assertEquals("vid8105", waitForStart(PlayLandscapeVideoActivity.class).getStringExtra("vid"));
        // Row 2 is the live under a share lock; its time shows as a date followed by a start and
        // end time.
        assertEquals("2030-06-01 19:00-21:00", ((TextView) live.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.time)).getText().toString());
        clickRow(live.recyclerView, 4);
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        clickRow(live.recyclerView, 3);   // paid: to the cashier
        waitForStart(AffirmPayActivity.class);
        clickRow(live.recyclerView, 2);   // free with a share lock
        // The share switch is raised only around the dialog tap and lowered in finally, so a
        // failing wait cannot leave sharing successful for later steps.
        com.umeng.socialize.ShareAction.setShareSucceedsForTest(true);
        try {
            tapInDialog("分享 1 次朋友圈解锁");
            // The selected live's lock count drops to 0 once the share is recorded, and the one
            // shares row for live 8101 confirms it.
            TestServer.waitFor(() -> live.selectedCourse.getLock().getNum() == 0);
        } finally {
            com.umeng.socialize.ShareAction.setShareSucceedsForTest(false);
        }
        assertEquals(1, TestServer.rows("shares", "otherId", 8101L).size());
    }

    @Test
    public void j53_fullScreenPlayerPlaysTheVid() {
        // playType audio is passed through to the player, and the assertion below reads it back as
        // the video view's priority mode.
        Intent i = new Intent(app, PlayLandscapeVideoActivity.class).putExtra("vid", "vid8212").putExtra("playType", "audio");
        PlayLandscapeVideoActivity player = Robolectric.buildActivity(PlayLandscapeVideoActivity.class, i).setup().get();
        // The settle step lets the player start before isPlaying is checked.
        TestServer.waitFor(() -> true);
        assertTrue(player.videoView.isPlaying());
        assertEquals("audio", player.videoView.getPriorityMode());
    }

    @Test
    public void j54_emailTheTeachingMaterialsOfABoughtCourse() {
        // Buying goods 3002 is what puts course 8201's teaching material into the bought-materials
        // list, which has a single row.
        buy(3002);   // 内科学精讲课
        meTab().getView().findViewById(R.id.course_teach_layout).performClick();
        Activity teach = Robolectric.buildActivity(CourseTeachActivity.class, waitForStart(CourseTeachActivity.class)).setup().get();
        RecyclerView list = teach.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);
        Dialog mail = ShadowDialog.getLatestDialog();
        assertEquals("请输入邮箱地址", ((TextView) mail.findViewById(R.id.editText)).getHint().toString());
        // getLocationInWindow fills x at index 0 and y at index 1: the buttons must sit lower than
        // the input, on one row, with cancel to the left of ok.
        int[] edit = new int[2], cancel = new int[2], ok = new int[2];
        mail.findViewById(R.id.editText).getLocationInWindow(edit);
        mail.findViewById(R.id.attributeOne).getLocationInWindow(cancel);
        mail.findViewById(R.id.attributeTwo).getLocationInWindow(ok);
        assertTrue(cancel[1] > edit[1] && ok[1] == cancel[1] && ok[0] > cancel[0]);   // 取消 and 确定 side by side under the input
        ((TextView) mail.findViewById(R.id.editText)).setText("wang@example");
        mail.findViewById(R.id.attributeTwo).performClick();
        // An address without a dot in its domain is refused with this toast, and the same dialog
        // is used again for the second try.
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        ((TextView) mail.findViewById(R.id.editText)).setText("wang@example.com");
        mail.findViewById(R.id.attributeTwo).performClick();
        // The dialog closes only once the mail request has gone through; the server's mails row
        // then names the material's file.
        TestServer.waitFor(() -> !mail.isShowing());
        assertEquals("/seed/teach-8201.png", TestServer.rows("mails", "mailTo", "wang@example.com").get(0).get("filePath"));
    }

    @Test
    public void pullToRefreshComesBackAfterTheMaterialsLoadMore() {
        buy(3002);
        // Built without extras, the materials screen loads the bought materials of user 1001 by
        // itself.
        CourseTeachActivity teach = Robolectric.buildActivity(CourseTeachActivity.class).setup().get();
        SwipeRefreshLayout refresh = teach.findViewById(R.id.refreshLayout);
        RecyclerView list = teach.findViewById(R.id.recyclerView);
        // The first load must have finished, spinner off, before load-more runs; otherwise the
        // isRefreshing check below would prove nothing.
        TestServer.waitFor(() -> list.getAdapter() != null && !refresh.isRefreshing());
        teach.onLoadMoreRequested();   // the list's load-more (the seed's one page, asked again)
        // Load-more turns the pull-to-refresh spinner on at once; the checks after it need it to
        // go off again and stay enabled for a later pull.
        assertTrue(refresh.isRefreshing());
        TestServer.waitFor(() -> !refresh.isRefreshing());
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void j55_myDownloadsPlayAndDelete() {
        DownloadEntityDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        // Both rows share course 8201 and a total of 65536 bytes, so the list shows one group with
        // two children; only the first has percent equal to total.
        dao.insert(download("vid8212", "8212", 65536));   // finished
        dao.insert(download("vid8213", "8213", 4096));    // a quarter
        meTab().getView().findViewById(R.id.offline_layout).performClick();
        DownloadAVExpandActivity mine = Robolectric.buildActivity(DownloadAVExpandActivity.class,
                waitForStart(DownloadAVExpandActivity.class)).setup().get();
        DownloadVideoExpandListFragment videos = mine.videoFragment;
        // The group's download list holds both rows, the unfinished one included.
        assertEquals(2, ((DownloadEntity) videos.adapter.getGroup(0)).getDownloadList().size());
        videos.onChildClick(videos.expandableListView, null, 0, 1, 0);   // not finished: nothing to play
        videos.onChildClick(videos.expandableListView, null, 0, 0, 0);
        assertEquals("vid8212", waitForStart(PlayLandscapeVideoActivity.class).getStringExtra("vid"));

        mine.rightLayout.performClick();   // 编辑, 全部选择, 删除
        videos.allSelect.performClick();
        // Selecting all counts both children of the group.
        assertEquals("(已选2) ", videos.selectNumber.getText().toString());
        videos.deleteLayout.performClick();
        tapInDialog("删除");
        // Deleting empties the DAO table and ends edit mode, so the right text reads 编辑 again.
        assertEquals(0, dao.queryBuilder().list().size());
        assertEquals("编辑", mine.rightText.getText().toString());
    }

    @Test
    public void aLessonKeptAsVideoAndAsAudioShowsBothRows() {
        // Both rows have the same vid and section and differ only in file type 1, so they form one
        // lesson kept in two forms.
        DownloadEntity audio = download("vid8212", "8212", 65536);
        audio.setFileType(1);
        DownloadEntityDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        dao.insert(download("vid8212", "8212", 65536));
        dao.insert(audio);
        ExpandableListView list = Robolectric.buildActivity(DownloadListExpandActivity.class).setup().get().expandableListView;
        // A fixed 720 by 1200 layout makes the expandable list create its row views, so their
        // count and positions can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        assertEquals(3, list.getChildCount());   // the course and its two rows
        assertTrue(list.getChildAt(2).getTop() > list.getChildAt(1).getTop());   // the audio row under the video row, not one row in both places
    }

    @Test
    public void j56_lessonDownloadRunsToTheEnd() {
        CourseSectionActivity lessons = lessons(chapter("8211"));
        // clickRowChild lays the list out first, so the view holder for row 0 exists before its
        // download button is tapped.
        clickRowChild(lessons.recyclerView, 0, R.id.downLayout);
        TestServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载任务开始"));
        DownloadEntityDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        // detachAll clears greenDAO's cache of loaded entities, so each poll reads the percent the
        // download last wrote rather than the object the previous query returned.
        TestServer.waitFor(() -> {
            DownloadEntity d = dao.queryBuilder().unique();
            dao.detachAll();
            return d != null && d.getPercent() == d.getTotal();
        });
        DownloadEntity d = dao.queryBuilder().unique();
        // The total equals the 65536 bytes of the served file, and the title is the lesson's name,
        // not the placeholder the download() helper writes.
        assertEquals(65536, d.getTotal());
        assertEquals("1.1 心衰的分类", d.getTitle());
        assertEquals("750", d.getDuration());                       // 12:30
        // The file is named after the vid, an underscore, the row's bitrate and .mp4 in the Polyv
        // download folder, and its length must equal the total.
        assertEquals(65536, new java.io.File(com.easefun.polyvsdk.PolyvSDKClient.getInstance().getDownloadDir(),
                "vid8212_" + d.getBitrate() + ".mp4").length());
        clickRowChild(lessons.recyclerView, 0, R.id.downLayout);   // shown as downloaded: no second task
        assertEquals(1, dao.queryBuilder().list().size());
        lessonPage("8213").downloadLayout.performClick();            // not bought: no video to download
        // For the unbought lesson 8213 the download info request fails, so the table still holds
        // only the one finished row.
        TestServer.waitFor(() -> "获取下载信息失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, dao.queryBuilder().list().size());
    }

    // ---- rules the course jobs rest on --------------------------------------------------------------------------

    @Test
    public void lessonNotBoughtIsNeitherPlayedNorDownloaded() {
        CourseSectionActivity lessons = lessons(chapter("8211"));
        // Lesson 8213 comes back marked not allowed and with an empty video url, so there is
        // nothing to play.
        assertFalse(lessons.adapter.getItem(1).isIsOk());
        assertEquals("", lessons.adapter.getItem(1).getVideoUrl());
        // A negative position only lays the list out, so row 1's view holder exists before its
        // download button is checked.
        clickRow(lessons.recyclerView, -1);
        View row = lessons.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.downLayout).getVisibility());   // locked: no download button
        buy(3002);
        // After buying, check/section answers 8213 as allowed, with vid8213 as its mobile video
        // url.
        assertTrue(section("8213").isIsOk());
        assertEquals("vid8213", section("8213").getMobileVideoUrl());
    }

    @Test
    public void mobileDataNeedsTheSettingToDownload() {
        // With the netWork setting off, the download tap shows a dialog whose 设置 button leads to
        // the settings screen, and no download row is written.
        SpUtils.put(app, "netWork", false);
        CourseSectionActivity lessons = lessons(chapter("8211"));
        clickRowChild(lessons.recyclerView, 0, R.id.downLayout);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tapInDialog("设置");
        waitForStart(SystemActivity.class);
        assertEquals(0, DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder().list().size());
    }

    @Test
    public void downloadFailureIsToldWithItsCause() throws Exception {
        java.io.File dir = com.easefun.polyvsdk.PolyvSDKClient.getInstance().getDownloadDir();
        // deleteTree empties the folder depth first, because File.delete does nothing on a folder
        // that still has entries.
        deleteTree(dir);
        assertTrue(dir.createNewFile());   // a file where the download folder should be: the storage refuses
        CourseSectionActivity lessons = lessons(chapter("8211"));
        clickRowChild(lessons.recyclerView, 0, R.id.downLayout);
        TestServer.waitFor(() -> "视频下载失败, 无法创建下载目录".equals(ShadowToast.getTextOfLatestToast()));
        DownloadEntity d = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder().unique();
        assertTrue(d.getPercent() < d.getTotal());   // stays unfinished in the list
        // The blocking file is removed again, so later tests can create the download folder.
        dir.delete();
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** The 课程 tab of the main screen of the 西医综合 profession (the course tab is in its main screen). */
    private static CourseFragment courseTab() {
        return courseTab(WestMainActivity.class, "west", "1");
    }

    /**
     * appType and subjectId are written before the activity is built, because the main screen
     * reads the profession when it starts. Tab 1 is the course tab, and the wait lasts until the
     * course fragment and its adapter exist.
     */
    private static CourseFragment courseTab(Class<? extends WestMainActivity> screen, String appType, String subjectId) {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "appType", appType);
        SpUtils.put(app, "subjectId", subjectId);
        WestMainActivity main = Robolectric.buildActivity(screen).setup().get();
        main.tabhost.setCurrentTab(1);
        TestServer.waitFor(() -> main.courseFragment != null && main.courseFragment.adapter != null);
        // Activities started while the tab loaded are cleared, so a later waitForStart sees only
        // what the test itself opens.
        shadowOf(app).clearNextStartedActivities();
        return main.courseFragment;
    }

    /** The 直播 page of the 课程 tab, its lives loaded. */
    static LiveCourseFragment liveTab() {
        LiveCourseFragment live = page(courseTab(), LiveCourseFragment.class);
        TestServer.waitFor(() -> live.adapter != null);
        return live;
    }

    private static String titles(CourseFragment f) {
        StringBuilder sb = new StringBuilder();
        // The tab texts are joined with commas between them, so three tabs give "a,b,c" with no
        // trailing comma.
        for (int i = 0; i < f.tabLayout.getTabCount(); i++) sb.append(i > 0 ? "," : "").append(f.tabLayout.getTabAt(i).getText());
        return sb.toString();
    }

    /**
     * Polls the course tab's child fragments for one of that class that is both visible and marked
     * user-visible, because the pager keeps its neighbouring pages added. When several match, the
     * last one wins. The one-element array lets the lambda hand its result out.
     */
    private static <T extends Fragment> T page(CourseFragment f, Class<T> cls) {
        Object[] found = {null};
        TestServer.waitFor(() -> {
            for (Fragment x : f.getChildFragmentManager().getFragments()) if (cls.isInstance(x) && x.isVisible() && x.getUserVisibleHint()) found[0] = x;
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /** A lesson as check/section answers it. */
    private static CourseEntity section(String id) {
        // entity() takes the entity member out of the server's reply. The user id decides whether
        // the answer marks the lesson as allowed for user 1001.
        return new Gson().fromJson(entity(TestServer.post("check/section", "userId", "1001", "sectionId", id)), CourseEntity.class);
    }

    /** A chapter of course 8201 as the course list gives it (its group's child). */
    private static CourseEntity chapter(String id) {
        // The first course of subject 82's list for user 1001 is the one whose sections are
        // searched; a match gets the course name set on it before it is returned.
        CourseEntity course = new Gson().fromJson(entity(TestServer.post("new/course/list", "queryCourse.userId", "1001",
                "queryCourse.subjectId", "82")), CourseEntity.class).getCourseList().get(0);
        for (CourseEntity c : course.getCourseSections()) {
            if (c.getId().equals(id)) {
                c.setCourseName(course.getName());
                return c;
            }
        }
        // An unknown id fails the test at once instead of passing null to the lesson screen.
        throw new AssertionError("no chapter " + id);
    }

    private CourseSectionActivity lessons(CourseEntity chapter) {
        Intent i = new Intent(app, CourseSectionActivity.class).putExtra("entity", chapter);
        CourseSectionActivity a = Robolectric.buildActivity(CourseSectionActivity.class, i).setup().get();
        // The adapter is created only once the lessons have loaded, so waiting on it also waits
        // for that request.
        TestServer.waitFor(() -> a.adapter != null);
        return a;
    }

    private CourseDetailsActivity lessonPage(String id) {
        Intent i = new Intent(app, CourseDetailsActivity.class).putExtra("courseId", id);
        CourseDetailsActivity a = Robolectric.buildActivity(CourseDetailsActivity.class, i).setup().get();
        TestServer.waitFor(() -> a.courseEntity != null && a.commentFragment.course != null);
        return a;
    }

    /** User 1001 buys that goods from the gold balance (topped up first), as the cashier does. */
    private static void buy(long goodsId) {
        // The user row's balance is set directly so the balance payment has funds, whatever the
        // user held before.
        TestServer.rows("users", "id", 1001L).get(0).put("balance", "500.00");
        // The goods type picks the order endpoint, create/<type>/pay/order, and the order's
        // requestId becomes the order number for the balance payment.
        String type = String.valueOf(TestServer.rows("goods", "id", goodsId).get(0).get("type"));
        String order = entity(TestServer.post("create/" + type + "/pay/order", "userId", "1001", "goodsId", String.valueOf(goodsId)))
                .getAsJsonObject().get("requestId").getAsString();
        // The payment is checked on the raw JSON text, because only its success flag matters here.
        assertTrue(TestServer.post("order/balance/pay", "userId", "1001", "orderNo", order).contains("\"success\":true"));
    }

    /** A download row as a lesson download leaves it: total bytes and bytes done. */
    private static DownloadEntity download(String vid, String sectionId, long done) {
        // Every row carries user 1001, app type charterwest, course 8201 of subject 82, bitrate 2
        // and a total of 65536 bytes; only the vid, section, title and bytes done vary. Done equal
        // to 65536 means finished, so 4096 is a quarter of 16384 and a sixteenth of the total.
        DownloadEntity d = new DownloadEntity();
        d.setVid(vid);
        d.setUserId("1001");
        d.setAppType("charterwest");
        d.setType("course");
        d.setCourseId("8201");
        d.setCourseName("内科学精讲课");
        d.setSubjectId("82");
        d.setSectionId(sectionId);
        d.setTitle("lesson " + sectionId);
        d.setDuration("750");
        d.setBitrate(2);
        d.setFileSize(65536L);
        d.setTotal(65536);
        d.setPercent(done);
        return d;
    }

    private static void clickRowChild(RecyclerView list, int position, int childId) {
        // A negative position lays the list out without clicking a row, so the row's child view
        // can then be found and tapped.
        clickRow(list, -1);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
        TestServer.waitFor(() -> true);
    }

    private static void deleteTree(java.io.File f) {
        // listFiles returns null for a plain file or a missing path, and then only the path itself
        // is deleted.
        java.io.File[] in = f.listFiles();
        if (in != null) for (java.io.File x : in) deleteTree(x);
        f.delete();
    }

    /** Taps the row at that position of a list (laid out first, as on screen). */
    static void clickRow(RecyclerView list, int position) {
        // The list is measured 720 wide and at most 4000 high, so it binds enough rows for the
        // positions the tests use. It is then laid out at its measured height, at least 1 pixel
        // even when the list is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, Math.max(list.getMeasuredHeight(), 1));
        // Only a position of 0 or more is clicked; callers pass -1 when they only need the rows
        // bound.
        if (position >= 0) list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestServer.waitFor(() -> true);
    }

    /** Writes into the showing input dialog and taps its publish button. */
    private static void type(String text) {
        // The newest dialog is assumed to be the input dialog the previous tap opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.edit_text)).setText(text);
        d.findViewById(R.id.publish).performClick();
        TestServer.waitFor(() -> true);
    }
}
