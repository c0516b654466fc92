/*
 * Robolectric tests drive the paper, report, ranking, study-plan and week-test screens against
 * TestServer. Each test builds activities from prepared extras or from the intents the app starts,
 * then checks texts, started activities and the rows the server stored. Server state is arranged
 * either by posting to its endpoints through submit, submitAs and record, or by editing the maps
 * that TestServer.rows returns. The static helpers here — closeDatabases, waitForStart, entity,
 * meTab, tapInDialog and find — are also used by CourseJobsTest. waitForStart and tapInDialog wrap
 * their steps in TestServer.waitFor, so the requests a tap sets off settle before the next check.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lorvono.LiveToTestPracticeActivity;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.MockReportSubjectEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.entitys.WeekTestEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.my.fragments.MyFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiYearExpandFragment;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.MonthPaperActivity;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.PaperInfoActivity;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.PreviousPaperActivity;
import com.lorvono.ydcharter.question_bank.week_test.CreateWeekTestActivity;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;
import com.lorvono.ydcharter.question_exam.ExamReportActivity;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.question_exam.MockPerfectDataActivity;
import com.lorvono.ydcharter.question_exam.MockRankingActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;
import com.lorvono.ydcharter.question_exam.fragments.BeginPaperFragment;
import com.lorvono.ydcharter.rankings.RankingsActivity;
import com.lorvono.ydcharter.rankings.fragments.RankingsFragment;
import com.lorvono.ydcharter.study.StudyActivity;
import com.lorvono.ydcharter.study.StudyClockInActivity;
import com.lorvono.ydcharter.study.StudyHotTestReportActivity;
import com.lorvono.ydcharter.study.StudyTextBookReadActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.database.DatabaseManager;
import app.database.exam.ExamDatabase;
import app.util.SpUtils;
import server.TestServer;

/** The exam and report jobs J39-J45 through the app's screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {
    /**
     * The Robolectric application of the running test, used for SpUtils writes, intents and colour
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Database handles are closed before the server starts, so each test opens its own exam
        // database and download session.
        closeDatabases();
        TestServer.start();
        SpUtils.put(app, "userId", "1001");
        SpUtils.put(app, "isFirst", false);
        ((MyApplication) app).init2();   // past the first start: the SDKs run (accepting the privacy dialog does this)
    }

    @After
    public void tearDown() {
        // The share switch is lowered after every test, because
        // j42_monthPaperUnlockedBySharingOpensItsIntro raises it without lowering it.
        ShareAction.setShareSucceedsForTest(false);
        closeDatabases();
        TestServer.stop();
    }

    @Test
    public void j39_mockPaperAnsweredAndSubmittedOpensItsReport() {
        // paperExtras asks paper/new/check for paper 5001, whose five questions give the "/5"
        // counter.
        BeginPaperActivity exam = start(BeginPaperActivity.class, paperExtras(11, "5001"));
        assertEquals("/5", exam.allNumber.getText().toString());
        assertTrue(exam.title.getText().toString().startsWith("00:29:"));   // the 30-minute countdown runs
        // Positions are zero-based while question ids start at 1, so positions 0, 1 and 3 answer
        // questions 1, 2 and 4.
        choose(exam, 0, 1);      // B: right
        choose(exam, 1, 0);      // A: wrong
        choose(exam, 3, 0, 1, 3);   // ABD: right; 3 and 5 left open
        exam.findViewById(R.id.right_layout).performClick();   // the answer card
        assertEquals(Arrays.asList("已做", "未做"), QuestionBankJobsTest.cardKey(exam.answerCardDialog));
        exam.answerCardDialog.dismiss();
        // The draft is kept under the paper id as a JSON map from question id to answer letters,
        // with several letters joined by commas.
        assertEquals("{\"1\":\"B\",\"2\":\"A\",\"4\":\"A,B,D\"}", SpUtils.get(app, "5001", ""));   // the draft
        exam.viewPager.setCurrentItem(4);
        assertTrue(exam.submit.isShown());   // 交卷 on the last question
        exam.submit.performClick();
        tapInDialog("确定");   // "您还有2题未作答,是否交卷?"
        Intent report = waitForStart(MockReportActivity.class);
        Map<String, Object> rec = TestServer.rows("paperRecords", "id", report.getStringExtra("paperRecordId")).get(0);
        // Score 6.0 is question 1 worth 2 plus question 4 worth 4; question 2 is wrong and
        // questions 3 and 5 were never answered.
        assertEquals(6.0, ((Number) rec.get("userScore")).doubleValue(), 0);
        // Handing in clears the draft, so reopening the paper does not offer old answers.
        assertEquals("", SpUtils.get(app, "5001", ""));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void j40_paperReportShowsScoreAndOpensWrongAnswers() {
        // Questions 1, 3 and 4 are right and 2 and 5 are wrong, so 2 + 2 + 4 = 8.0 of 2 + 2 + 2 +
        // 4 + 4 = 14.0, and 3 of 5 gives an accuracy of 60.
        String id = submit("1", "B", "2", "A", "3", "A", "4", "ABD", "5", "A");
        // The remark is written into the record's row, so the report's remark block shows it.
        TestServer.rows("paperRecords", "id", id).get(0).put("remark", "多选题要选全");   // the teacher's remark
        PreviousPaperActivity papers = pastPapers();
        papers.onChildClick(papers.expandableListView, null, 0, 0, 0);   // 查看解析 of the paper handed in
        Intent open = waitForStart(ExamReportActivity.class);
        assertEquals(id, open.getStringExtra("paperRecordId"));
        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, open).setup().get();
        // paperMiddleList is filled once the report's data has loaded; the texts below are read
        // only after that.
        TestServer.waitFor(() -> report.paperMiddleList != null);
        assertEquals("多选题要选全", report.remarkText.getText().toString());
        assertEquals(View.VISIBLE, report.remarkLayout.getVisibility());
        assertEquals(View.GONE, report.audioLayout.getVisibility());   // no audio handed in
        assertEquals("8.0分", report.currentScore.getText().toString());
        assertEquals("14.0分", report.tallScore.getText().toString());
        assertEquals("60", report.accuracy.getText().toString());
        // Each caption is looked up inside the figure's parent, so the check ties a caption to its
        // own figure and not merely to the screen.
        assertNotNull(find((View) report.accuracy.getParent(), "正确率(%)"));   // each figure has its caption
        assertNotNull(find((View) report.currentScore.getParent(), "得分"));
        assertNotNull(find((View) report.tallScore.getParent(), "总分"));
        assertNotNull(find((View) report.averageScore.getParent(), "平均分"));
        report.errorParser.performClick();
        Intent parser = waitForStart(LookParserQuestionActivity.class);
        assertEquals(14, parser.getIntExtra("examType", 0));
        report.anewQuestion.performClick();   // 重新做: the paper's intro
        assertEquals(27, waitForStart(PaperInfoActivity.class).getIntExtra("examType", 0));
    }

    @Test
    public void reportGridColoursRightAndWrongAnswersApart() {
        String id = submit("1", "B", "2", "A", "3", "A", "4", "ABD", "5", "A");   // 3 of 5 right
        ExamReportActivity report = start(ExamReportActivity.class, reportExtras(27, id));
        TestServer.waitFor(() -> report.paperMiddleList != null);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // grids() collects every GridView under the report list. The background colour of each
        // cell's content view goes into a set, so duplicates collapse.
        for (GridView grid : grids(report.listView, new ArrayList<>())) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i).findViewById(com.xuexiang.xui.R.id.content);
                colours.add(((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
            }
        }
        // The set must be exactly these two colours, one for right answers and one for wrong, with
        // no third colour on any cell.
        assertEquals(new java.util.HashSet<>(Arrays.asList(app.getColor(R.color.color_68d4aa), app.getColor(R.color.color_e36067))), colours);
    }

    @Test
    public void j42_paperIntroLoadsItsSectionsAndStarts() {
        yearsTab().getChildAt(1).performClick();   // 历年试卷 opens on 2025年, which has no paper
        PreviousPaperActivity papers = Robolectric.buildActivity(PreviousPaperActivity.class, waitForStart(PreviousPaperActivity.class)).setup().get();
        // The empty state must be visible and read 暂无数据, so the wait passes only after loading has
        // ended with no papers.
        TestServer.waitFor(() -> papers.stateView != null && papers.stateView.getVisibility() == View.VISIBLE
                && find(papers.stateView, "暂无数据") != null);   // after the loading view
        // The year list is laid out only, so the 2024年 row's view exists to be found.
        CourseJobsTest.clickRow(papers.recyclerView, -1);
        ((View) find(papers.recyclerView, "2024年").getParent()).performClick();
        TestServer.waitFor(() -> papers.paperAdapter.getGroupCount() > 0);
        assertEquals(View.GONE, papers.stateView.getVisibility());
        assertEquals("结业理论考核", ((PaperEntity) papers.paperAdapter.getGroup(0)).getName());
        papers.onChildClick(papers.expandableListView, null, 0, 0, 0);
        Intent open = waitForStart(PaperInfoActivity.class);
        assertEquals(27, open.getIntExtra("examType", 0));
        PaperInfoActivity intro = Robolectric.buildActivity(PaperInfoActivity.class, open).setup().get();
        // The intro shows one row per paper section, two here, matching the two entries of
        // listEntity handed to the paper.
        assertEquals(2, intro.sectionLayout.getChildCount());
        assertEquals("考试时间: 30分钟   共5题", intro.timeText.getText().toString());
        intro.findViewById(R.id.start).performClick();
        Intent paper = waitForStart(BeginPaperActivity.class);
        assertEquals(2, paper.getParcelableArrayListExtra("listEntity").size());
    }

    @Test
    public void j42_monthPaperUnlockedBySharingOpensItsIntro() {
        yearsTab().getChildAt(2).performClick();   // 月度模考
        // The controller is kept, so the screen can later be taken from pause back to resume as if
        // the user returned.
        ActivityController<MonthPaperActivity> controller = Robolectric.buildActivity(MonthPaperActivity.class, waitForStart(MonthPaperActivity.class)).setup();
        MonthPaperActivity months = controller.get();
        TestServer.waitFor(() -> months.adapter.getItemCount() == 2);
        CourseJobsTest.clickRow(months.recyclerView, 1);   // （二）, under the paperMonth lock
        ShareAction.setShareSucceedsForTest(true);
        months.shareDialog.confirmButton.performClick();   // 分享 1 次朋友圈解锁
        // After the share, the server answers the list again with paper (二)'s lock count at 0, and
        // the share dialog closes.
        TestServer.waitFor(() -> months.adapter.getItem(1).getLock().getNum() == 0);   // the papers again, unlocked
        assertTrue(!months.shareDialog.isShowing());
        CourseJobsTest.clickRow(months.recyclerView, 1);
        Intent open = waitForStart(PaperInfoActivity.class);
        assertEquals(11, open.getIntExtra("examType", 0));
        assertEquals("规培结业月度模考（二）", ((PaperEntity) open.getSerializableExtra("entity")).getName());
        assertEquals(1, open.getParcelableArrayListExtra("listEntity").size());

        // Paper 5020 is handed in directly on the server; its record id is kept to compare with
        // the report the list opens.
        String id = entity(TestServer.post("paper/record/modify", "userId", "1001", "paperId", "5020", "useTime", "12",
                "record[0].questionId", "1", "record[0].userAnswer", "B", "record[0].score", "2")).getAsJsonObject().get("paperRecordId").getAsString();
        controller.pause().stop().restart().start().resume();   // back from handing in （一）
        // The resume makes the list load again; the wait ends once row 0's finish value is no
        // longer -1.
        TestServer.waitFor(() -> months.adapter.getItem(0).getFinish() != -1);
        CourseJobsTest.clickRow(months.recyclerView, -1);
        // The handed-in paper's row now offers 查看解析, and tapping it opens the mock report of that
        // very record.
        assertNotNull(find(months.recyclerView.getChildAt(0), "查看解析"));
        CourseJobsTest.clickRow(months.recyclerView, 0);
        assertEquals(id, waitForStart(MockReportActivity.class).getStringExtra("paperRecordId"));
    }

    @Test
    public void j43_livePracticeOpensTheIntroThenTheReport() {
        Intent i = new Intent(app, LiveToTestPracticeActivity.class).putExtra("paperId", "5001");
        LiveToTestPracticeActivity first = Robolectric.buildActivity(LiveToTestPracticeActivity.class, i).setup().get();
        // With no record for paper 5001 yet, the screen starts the intro and finishes itself.
        waitForStart(PaperInfoActivity.class);
        assertTrue(first.isFinishing());
        String id = submit("1", "B");
        // Once a record exists, a new screen with the same intent goes to that record's report
        // instead.
        Robolectric.buildActivity(LiveToTestPracticeActivity.class, i).setup();
        assertEquals(id, waitForStart(MockReportActivity.class).getStringExtra("paperRecordId"));
    }

    @Test
    public void j41_mockReportBySubjectThenSchoolsAndRanking() {
        TestServer.rows("users", "id", 1002).get(0).put("hospital", "101111");   // a colleague of the same hospital
        // The colleague answers every question right: 2 + 2 + 2 + 4 + 4 = 14.
        submitAs("1002", "1", "B", "2", "B", "3", "A", "4", "ABD", "5", "AC");
        String id = submit("1", "B", "2", "B", "3", "C", "4", "ABD", "5", "AC");
        MockReportActivity report = start(MockReportActivity.class, reportExtras(11, id));
        TestServer.waitFor(() -> report.paper != null);
        // Only question 3 is wrong, so 2 + 2 + 4 + 4 = 12.0, which ranks second of two both in the
        // hospital and overall.
        assertEquals("12.0分", report.scoreText.getText().toString());
        assertEquals("中医基础理论 3/3, 中医诊断学 1/2", subjects(report));
        assertEquals("完善报考资料后为您推荐院校", report.recommendInfo.getText().toString());

        assertTrue(report.findViewById(R.id.perfect_data).getWidth() > 0);   // the 完善资料 link shows
        report.findViewById(R.id.perfect_data).performClick();   // 完善资料: the exam profile, then schools
        Intent form = waitForStart(MockPerfectDataActivity.class);
        MockPerfectDataActivity perfect = Robolectric.buildActivity(MockPerfectDataActivity.class, form).setup().get();
        TestServer.waitFor(() -> perfect.userExamInfo != null);
        // Picker indexes count from 0, so index 59 on the score wheel is 60 and index 49 is 50.
        pick(perfect.englishLayout, 0);
        pick(perfect.politicsScoreLayout, 59);   // 60
        pick(perfect.englishScoreLayout, 49);    // 50
        pick(perfect.areaLayout, 0);             // A区
        pick(perfect.targetSubjectLayout, 0);    // 内科学
        perfect.affirm.performClick();
        // The form closes after its answer is saved. Its result is delivered to the report by
        // hand, because the form was built as a separate activity.
        TestServer.waitFor(perfect::isFinishing);
        shadowOf(report).receiveResult(form, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> report.recommendAdapter.getItemCount() == 2);
        assertEquals("报考地区: A区   目标专业: 内科学\n预估总分: 122分", report.recommendInfo.getText().toString());
        assertEquals("52", report.recommendAdapter.getItem(0).getChances());   // 122 against 北京中医药大学's 120

        report.findViewById(R.id.right_layout).performClick();
        MockRankingActivity rank = Robolectric.buildActivity(MockRankingActivity.class, waitForStart(MockRankingActivity.class)).setup().get();
        TestServer.waitFor(() -> rank.rankEntity != null);
        // The rank and the count are two views; joined they read "2/2".
        assertEquals("2/2", rank.rankingText.getText().toString() + rank.zongNumber.getText());
        assertEquals("工作医院", rank.tabLayout.getTabAt(1).getText().toString());
        rank.viewPager.setCurrentItem(2);   // 工作科室: alone in the department
        assertEquals("1/1", rank.rankingText.getText().toString() + rank.zongNumber.getText());
    }

    @Test
    public void j44_leaderboardShowsMyPlaceAndWhatItTakes() {
        // User 1002 answers three questions; user 1001 answers two, with one of them right, as the
        // leaderboard's 还需答对3题 shows.
        record("1002", "1", "B", "2", "B", "3", "A");
        record("1001", "1", "B", "2", "C");
        MyFragment me = meTab();
        me.getView().findViewById(R.id.ranking_layout).performClick();
        RankingsActivity rank = Robolectric.buildActivity(RankingsActivity.class, waitForStart(RankingsActivity.class)).setup().get();
        TestServer.waitFor(() -> rank.pagerAdapter != null);
        // The day rank is read from the activity, while the day list's rows come from the first
        // fragment once its adapter exists.
        assertEquals("2", rank.dayRanking.getText().toString());
        assertEquals("还需答对3题", rank.dayNumber.getText().toString());   // 3 right against my 1
        assertEquals("全站用户统计 3 人", rank.allNumber.getText().toString());
        RankingsFragment day = (RankingsFragment) rank.fragments.get(0);
        TestServer.waitFor(() -> day.adapter != null);
        assertEquals(2, day.adapter.getItemCount());
    }

    @Test
    public void j44_leaderboardNeedsALogin() {
        SpUtils.put(app, "userId", "");
        meTab().getView().findViewById(R.id.ranking_layout).performClick();
        waitForStart(LoginActivity.class);
    }

    @Test
    public void j45_studyPlanPointTestAndClockIn() {
        StudyActivity plan = start(StudyActivity.class, null);
        TestServer.waitFor(() -> plan.plan != null);
        assertEquals("规培结业冲刺计划", plan.planName.getText().toString());
        assertEquals(2, plan.tabLayout.getTabCount());
        // Points must be taken in order: position 1 cannot open before position 0 is learnt.
        plan.listView.performItemClick(null, 1, 1);   // 藏象学说 waits for 阴阳学说
        assertEquals("请先完成前面的知识点", ShadowToast.getTextOfLatestToast());
        plan.listView.performItemClick(null, 0, 0);
        StudyTextBookReadActivity card = Robolectric.buildActivity(StudyTextBookReadActivity.class,
                waitForStart(StudyTextBookReadActivity.class)).setup().get();
        TestServer.waitFor(() -> card.point != null);
        assertEquals("阴阳学说", card.name.getText().toString());

        card.hotTest.performClick();   // 课前预热: one question, handed in
        // The hot test is built from the intent the card started and is handed in with its one
        // question answered right.
        BeginPaperActivity test = Robolectric.buildActivity(BeginPaperActivity.class, waitForStart(BeginPaperActivity.class)).setup().get();
        choose(test, 0, 1);
        test.submit.performClick();
        tapInDialog("确定");
        Intent result = waitForStart(StudyHotTestReportActivity.class);
        StudyHotTestReportActivity hot = Robolectric.buildActivity(StudyHotTestReportActivity.class, result).setup().get();
        TestServer.waitFor(() -> hot.examMap != null);
        assertEquals("答对 1 / 1 题", hot.scoreText.getText().toString());

        card.findViewById(R.id.finish_point).performClick();   // 学完了: the plan marks it done
        // The plan activity is still alive behind the card, and the wait lasts until its first
        // point reads as done.
        TestServer.waitFor(() -> plan.points.get(0).isIsDo());
        assertEquals("已完成学习", ShadowToast.getTextOfLatestToast());

        plan.findViewById(R.id.right_layout).performClick();   // 打卡
        StudyClockInActivity clock = Robolectric.buildActivity(StudyClockInActivity.class, waitForStart(StudyClockInActivity.class)).setup().get();
        clock.findViewById(R.id.sign_button).performClick();
        // contentEquals compares the plain string with the CharSequence the view returns.
        TestServer.waitFor(() -> "已打卡 1 天".contentEquals(clock.signNum.getText()));
        clock.findViewById(R.id.sign_button).performClick();
        // A second sign-in on the same day is refused with this toast.
        TestServer.waitFor(() -> "今日已打卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- rules the exam jobs rest on ----------------------------------------------------------------------------

    @Test
    public void timeUpHandsThePaperInByItself() {
        BeginPaperActivity exam = start(BeginPaperActivity.class, paperExtras(11, "5001"));
        choose(exam, 0, 1);
        // The main looper is idled 30 × 60 + 5 = 1805 seconds, so the countdown runs out and the
        // 3-second confirmation hands in without a tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(30 * 60 + 5, java.util.concurrent.TimeUnit.SECONDS);   // 00:00, then 确认(3)
        Intent report = waitForStart(MockReportActivity.class);
        Map<String, Object> rec = TestServer.rows("paperRecords", "id", report.getStringExtra("paperRecordId")).get(0);
        // useTime is counted in whole minutes, so the full countdown records 30.
        assertEquals(30L, rec.get("useTime"));   // the whole 30 minutes
        // Only question 1 was answered, worth 2.
        assertEquals(2.0, ((Number) rec.get("userScore")).doubleValue(), 0);
    }

    @Test
    public void draftAnswersComeBackWhenTheUserAsks() {
        SpUtils.put(app, "5001", "{\"1\":\"B\",\"4\":\"A,B\"}");   // left before handing in
        BeginPaperActivity exam = start(BeginPaperActivity.class, paperExtras(11, "5001"));
        tapInDialog("确认");   // 检测到有未提交的记录,是否获取记录?
        // The restored draft fills the questions by id: question 1 at position 0 and question 4 at
        // position 3.
        assertEquals("B", exam.questions.get(0).getUserAnswer());
        assertEquals("A,B", exam.questions.get(3).getUserAnswer());
        // A question missing from the draft reads as an empty answer, not null.
        assertEquals("", exam.questions.get(1).getUserAnswer());
    }

    @Test
    public void onlyWholeAnswersScoreAndTheReportCountsThem() {
        // X-type answers count only when complete (4: AB of ABD); their order does not matter (5: CA is AC)
        String id = submit("1", "B", "4", "AB", "5", "CA");
        // The second user scores all 14, which makes the average in the last assertion.
        submitAs("1002", "1", "B", "2", "B", "3", "A", "4", "ABD", "5", "AC");
        PreviousPaperActivity papers = pastPapers();
        papers.onChildClick(papers.expandableListView, null, 0, 0, 0);   // 查看解析 of the paper handed in
        Intent open = waitForStart(ExamReportActivity.class);
        assertEquals(id, open.getStringExtra("paperRecordId"));
        ExamReportActivity report = Robolectric.buildActivity(ExamReportActivity.class, open).setup().get();
        TestServer.waitFor(() -> report.paperMiddleList != null);
        // 2 for question 1 plus 4 for question 5 answered CA; question 4's AB of ABD earns
        // nothing.
        assertEquals("6.0分", report.currentScore.getText().toString());
        assertEquals("40", report.accuracy.getText().toString());          // 2 of 5 right
        assertEquals("10.0分", report.averageScore.getText().toString());  // (6 + 14) / 2
    }

    @Test
    public void wrongAnswerReviewWithNothingWrong() {
        // Every answer is right, so the wrong-answer review has nothing to show.
        String id = submit("1", "B", "2", "B", "3", "A", "4", "ABD", "5", "AC");
        MockReportActivity report = start(MockReportActivity.class, reportExtras(11, id));
        TestServer.waitFor(() -> report.paper != null);
        report.findViewById(R.id.error_parser).performClick();
        // With no wrong answers, only a toast appears and no screen starts; the full review still
        // opens.
        assertEquals("无错题", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.all_parser).performClick();
        assertEquals(15, waitForStart(LookParserQuestionActivity.class).getIntExtra("examType", 0));
    }

    @Test
    public void refusedSubmitOffersToLeave() {
        Bundle b = paperExtras(11, "5001");
        ((com.lorvono.ydcharter.entitys.PaperEntity) b.getSerializable("entity")).id = "5999";   // withdrawn meanwhile
        BeginPaperActivity exam = start(BeginPaperActivity.class, b);
        exam.submit.performClick();
        tapInDialog("确定");
        // submitFailed is raised once the server refuses the paper id; the wait then reads the
        // refusal's message and the dialog offering to leave.
        TestServer.waitFor(() -> exam.submitFailed);
        assertEquals("试卷不存在", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交试卷失败,是否退出?"));
    }

    @Test
    public void weekTestBuiltFromPointsAndTakenAsATimedPaper() {
        Intent create = new Intent(app, CreateWeekTestActivity.class).putExtra("isCreate", true).putExtra("testId", "1");
        CreateWeekTestActivity build = Robolectric.buildActivity(CreateWeekTestActivity.class, create).setup().get();
        // The builder's point list has its adapter once the points have loaded; position 0 is the
        // point picked.
        TestServer.waitFor(() -> build.childAdapter != null);
        build.childList.performItemClick(null, 0, 0);   // 阴阳学说
        build.rightLayout.performClick();
        tapInDialog("确认");
        // Confirming saves the week test and closes the builder, and the saved test is then read
        // back from the server.
        TestServer.waitFor(build::isFinishing);
        WeekTestEntity test = new Gson().fromJson(entity(TestServer.post("userWeekTest/list", "userId", "1001", "weekTest", "1"))
                .getAsJsonObject().get("pointList").getAsJsonArray().get(0), WeekTestEntity.class);
        // The test's point ids hold only the id of the one point picked.
        assertEquals("101", test.getPointIds());

        Bundle b = new Bundle();
        b.putInt("examType", 12);
        b.putSerializable("entity", test);
        BeginPaperActivity exam = start(BeginPaperActivity.class, b);
        assertEquals("/1", exam.allNumber.getText().toString());   // one minute per question
        // Option index 4 is E.
        choose(exam, 0, 4);   // E: right
        exam.submit.performClick();
        tapInDialog("确定");
        TestServer.waitFor(exam::isFinishing);
        // The week test's record is stored in weekRecords, not paperRecords, with 1.0 for the
        // single right answer.
        assertEquals(1.0, ((Number) TestServer.rows("weekRecords", "userId", 1001).get(0).get("userScore")).doubleValue(), 0);
    }

    @Test
    public void studyPlanSubjectFinishedThenReset() {
        Intent i = new Intent(app, StudyTextBookReadActivity.class).putExtra("pointId", "9502");
        StudyTextBookReadActivity card = Robolectric.buildActivity(StudyTextBookReadActivity.class, i).setup().get();
        TestServer.waitFor(() -> card.point != null);
        // Point 9502 is marked learnt through the card, and point 9501 through a direct post,
        // after which update/plan answers that the subject is finished.
        card.findViewById(R.id.finish_point).performClick();
        TestServer.waitFor(() -> "已完成学习".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.post("card/statistics/add", "userId", "1001", "pointId", "9501", "type", "4");
        assertTrue(TestServer.post("update/plan", "userId", "1001", "subjectId", "1").contains("该科目已学完"));
        // The review lists two points, and clear/plan/subject then resets the subject.
        assertEquals(2, entity(TestServer.post("plan/review", "userId", "1001", "subjectId", "1")).getAsJsonArray().size());
        TestServer.post("clear/plan/subject", "userId", "1001", "subjectId", "1");
        // The presenter is called directly, as the card does when it moves on in the subject, and
        // after the reset it shows the first point again.
        card.presenter.loadSubjectPoint("1001", "1");   // where the subject goes on: its first point again
        TestServer.waitFor(() -> "阴阳学说".contentEquals(card.name.getText()));
        // The first point's next id is 9502, the point learnt before the reset.
        assertEquals("9502", card.point.getNextId());
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    static void closeDatabases() {
        // The exam database is closed only if it was opened, and DatabaseManager's instance is
        // dropped so the next session is opened afresh.
        if (ExamDatabase.instance != null) ExamDatabase.instance.closeDatabase();
        DatabaseManager.instance = null;
    }

    /**
     * The extras are optional; after building the activity, the settle step lets its first
     * requests finish before the caller reads views.
     */
    private <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(app, cls);
        if (extras != null) intent.putExtras(extras);
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.waitFor(() -> true);
        return a;
    }

    /** The screen the app started next (waiting for the requests before it), which must be of that class. */
    static Intent waitForStart(Class<? extends Activity> cls) {
        // getNextStartedActivity takes the intent off the queue, and the one-element array keeps
        // it for the class check. An intent of another class fails the test rather than being
        // skipped.
        Intent[] found = {null};
        TestServer.waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** A paper as paper/new/check gives it: extras of BeginPaperActivity / PaperInfoActivity. */
    private static Bundle paperExtras(int examType, String paperId) {
        // The Bundle carries the paper and its sections exactly as paper/new/check gives them; the
        // activities read them under the keys entity and listEntity.
        SubjectTestEntity t = new Gson().fromJson(entity(TestServer.post("paper/new/check", "userId", "1001", "paperId", paperId)),
                SubjectTestEntity.class);
        Bundle b = new Bundle();
        b.putInt("examType", examType);
        b.putSerializable("entity", t.paper);
        b.putParcelableArrayList("listEntity", new ArrayList<>(t.paperMiddleList));
        return b;
    }

    /** The list of the 历年真题 tab of the main screen's 真题 page, laid out: 错题/笔记/收藏, 历年试卷, 月度模考, the years. */
    private ViewGroup yearsTab() {
        // Each call builds a new main screen. Page 2 of the 真题 pager is the years list, and laying
        // it out at 720 by 1200 creates its rows as children.
        ZhenTiFragment zhenTi = start(CharterMainActivity.class, null).questionBankFragment.zhenTiFragment;
        zhenTi.viewPager.setCurrentItem(2);
        ZhenTiYearExpandFragment years = (ZhenTiYearExpandFragment) zhenTi.pagerAdapter.getItem(2);
        TestServer.waitFor(() -> years.expandableListView != null);
        years.expandableListView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        years.expandableListView.layout(0, 0, 720, 1200);
        return years.expandableListView;
    }

    /** 历年试卷, from the 历年真题 tab, with the papers of 2024. */
    private PreviousPaperActivity pastPapers() {
        // Child 1 of the laid-out list is the 历年试卷 row.
        yearsTab().getChildAt(1).performClick();   // 历年试卷
        PreviousPaperActivity papers = Robolectric.buildActivity(PreviousPaperActivity.class, waitForStart(PreviousPaperActivity.class)).setup().get();
        CourseJobsTest.clickRow(papers.recyclerView, -1);
        ((View) find(papers.recyclerView, "2024年").getParent()).performClick();
        // Tapping 2024年 loads its papers; the wait ends once at least one paper group is listed.
        TestServer.waitFor(() -> papers.paperAdapter.getGroupCount() > 0);
        return papers;
    }

    /**
     * Paper id 5001 is fixed because submit and submitAs always hand in paper 5001.
     */
    private static Bundle reportExtras(int examType, String paperRecordId) {
        Bundle b = new Bundle();
        b.putInt("examType", examType);
        b.putString("paperRecordId", paperRecordId);
        b.putString("paperId", "5001");
        return b;
    }

    /**
     * Parses the reply body as a JSON object and returns its entity member.
     */
    static com.google.gson.JsonElement entity(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("entity");
    }

    private static String submit(String... qa) {
        return submitAs("1001", qa);
    }

    /** Paper 5001 handed in by that user with these (question id, answer) pairs: its record id. */
    private static String submitAs(String user, String... qa) {
        // The fields form one flat list of names and values. Each pair adds record[i].questionId,
        // userAnswer and score, with score 4 for question ids 4 and up and 2 below. For example
        // ("1","B","4","AB") gives record[0] worth 2 and record[1] worth 4. An odd trailing value
        // is dropped by the integer division.
        java.util.List<String> f = new ArrayList<>(java.util.Arrays.asList("userId", user, "paperId", "5001", "useTime", "12"));
        for (int i = 0; i < qa.length / 2; i++) {
            String r = "record[" + i + "].";
            f.addAll(java.util.Arrays.asList(r + "questionId", qa[2 * i], r + "userAnswer", qa[2 * i + 1],
                    r + "score", Integer.parseInt(qa[2 * i]) >= 4 ? "4" : "2"));
        }
        return entity(TestServer.post("paper/record/modify", f.toArray(new String[0]))).getAsJsonObject().get("paperRecordId").getAsString();
    }

    /** Answers given by that user in practice (question/record/modify), as pairs of question id and answer. */
    private static void record(String user, String... qa) {
        // Practice answers carry no score field, unlike submitAs, and no paper or time.
        java.util.List<String> f = new ArrayList<>(java.util.Arrays.asList("userId", user));
        for (int i = 0; i < qa.length / 2; i++) {
            f.addAll(java.util.Arrays.asList("record[" + i + "].questionId", qa[2 * i], "record[" + i + "].userAnswer", qa[2 * i + 1]));
        }
        TestServer.post("question/record/modify", f.toArray(new String[0]));
    }

    /** The mock report's subjects as "name right/count". */
    private static String subjects(MockReportActivity report) {
        java.util.List<String> out = new ArrayList<>();
        // Each subject reads as name, right count, slash, question count, for example 中医诊断学 1/2.
        for (MockReportSubjectEntity e : report.subjects) out.add(e.getName() + " " + e.getCorrectNum() + "/" + e.getNum());
        return String.join(", ", out);
    }

    /** Opens a row's picker, turns its wheel to that index and confirms. */
    private static void pick(View row, int index) {
        // The wheel is the first NumberPicker found in the dialog's views, and 确定 confirms the
        // index set on it.
        row.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker wheel = findPicker(d.getWindow().getDecorView());
        wheel.setValue(index);
        tapInDialog("确定");
    }

    private static NumberPicker findPicker(View v) {
        // Searches depth first and returns the first picker found, or null when the view holds
        // none.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = findPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** The main screen's Me tab. */
    static MyFragment meTab() {
        // Tab 2 of the main screen is the Me tab, and its fragment is found by that tab's title
        // used as its tag.
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        main.tabhost.setCurrentTab(2);
        TestServer.waitFor(() -> true);
        // Starts caused by building the screen are cleared, so the caller's next waitForStart sees
        // only its own tap.
        shadowOf(main).clearNextStartedActivities();
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[2]);
    }

    /** Picks options (0 = A) of the question at that position, on its page of the paper. */
    private static void choose(BeginPaperActivity exam, int position, int... options) {
        // The pager keeps several pages as fragments, and the page whose currentPosition equals
        // the position is chosen; none found fails the test.
        exam.viewPager.setCurrentItem(position);
        TestServer.waitFor(() -> true);
        BeginPaperFragment page = null;
        for (androidx.fragment.app.Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f instanceof BeginPaperFragment && ((BeginPaperFragment) f).currentPosition == position) page = (BeginPaperFragment) f;
        }
        assertNotNull(page);
        ListView list = page.listView;
        // Each option's row view comes from the adapter, so the click carries a real row, with
        // position and id both equal to the option index.
        for (int o : options) list.performItemClick(list.getAdapter().getView(o, null, list), o, o);
        TestServer.waitFor(() -> true);
    }

    /** Taps the button of the showing dialog that reads this text. */
    static void tapInDialog(String text) {
        // The newest dialog is assumed to be the one the previous step opened; a missing button
        // fails with its text in the message.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", v);
        v.performClick();
        TestServer.waitFor(() -> true);
    }

    private static List<GridView> grids(View v, List<GridView> out) {
        // Collects every GridView in the tree, nested ones included, into the list it is given.
        if (v instanceof GridView) out.add((GridView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) grids(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static View find(View v, String text) {
        // contentEquals compares the text even when the view holds spanned text. The search is
        // depth first, and the first matching view is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View in = find(((ViewGroup) v).getChildAt(i), text);
                if (in != null) return in;
            }
        }
        return null;
    }
}
