/*
 * Runs the question-bank screens end to end under Robolectric: question forms, past-exam tabs,
 * search, answering, per-question comments, notes and favourites, error books, textbooks, mind
 * maps, recite cards, audio lessons, weekly tests and share unlocks. setUp gives each test the
 * same start: databases closed, server running, first start passed, user 1001 logged in and the
 * local bank marked current, and tearDown undoes it. Screens are built with start, or from the
 * intent a previous screen queued (waitForStart). Taps go through helpers that lay views out and
 * wait out the 300 ms double-tap guard, and checks read views, the local ExamDatabase and server
 * rows.
 */
package com.lorvono.ydcharter;

import static com.lorvono.ydcharter.ExamJobsTest.closeDatabases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.entitys.TiDanEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.CommentListActivity;
import com.lorvono.ydcharter.main.SearchQuestionActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.question_bank.MyTiDanActivity;
import com.lorvono.ydcharter.question_bank.QuestionBankNewFragment;
import com.lorvono.ydcharter.question_bank.QuestionErrorNoteCollectActivity;
import com.lorvono.ydcharter.question_bank.TiDanDetailsActivity;
import com.lorvono.ydcharter.question_bank.TiDanErrorNoteCollectActivity;
import com.lorvono.ydcharter.question_bank.TiDanSingleDetailsActivity;
import com.lorvono.ydcharter.question_bank.YearErrorNoteCollectActivity;
import com.lorvono.ydcharter.question_bank.fragments.TiDanFragment;
import com.lorvono.ydcharter.question_bank.fragments.TiKuCaseFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXPoliticsFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXReciteFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZXTrainingBFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiOrderFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiPracticeFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiYearExpandFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhuanXiangFragment;
import com.lorvono.ydcharter.question_bank.mindimage.MindImageActivity;
import com.lorvono.ydcharter.question_bank.mindimage.MindImageContentActivity;
import com.lorvono.ydcharter.question_bank.test_recite.TestReciteCollectActivity;
import com.lorvono.ydcharter.question_bank.test_recite.TestReciteContentActivity;
import com.lorvono.ydcharter.question_bank.test_recite.TestReciteContentFragmentAdapter;
import com.lorvono.ydcharter.question_bank.textbook.TextBookActivity;
import com.lorvono.ydcharter.question_bank.textbook.TextBookContentActivity;
import com.lorvono.ydcharter.question_bank.training_b.TrainingBActivity;
import com.lorvono.ydcharter.question_bank.training_b.TrainingBCollectActivity;
import com.lorvono.ydcharter.question_bank.training_b.TrainingBContentActivity;
import com.lorvono.ydcharter.question_bank.week_test.BeginWeekTestActivity;
import com.lorvono.ydcharter.question_bank.week_test.CreateWeekTestActivity;
import com.lorvono.ydcharter.question_bank.week_test.WeekTestActivity;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;
import com.lorvono.ydcharter.question_exam.BeginPaperActivity;
import com.lorvono.ydcharter.question_exam.BeginQuestionsActivity;
import com.lorvono.ydcharter.question_exam.BuyMemberActivity;
import com.lorvono.ydcharter.question_exam.ErrorCorrectionActivity;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;
import com.lorvono.ydcharter.question_exam.PhotoActivity;
import com.lorvono.ydcharter.question_exam.VideoAnalysisDetailsActivity;
import com.lorvono.ydcharter.question_exam.fragments.BeginQuestionFragment;
import com.lorvono.ydcharter.question_exam.fragments.LookParserQuestionFragment;
import com.lorvono.ydcharter.study.StudyActivity;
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

import app.database.DatabaseManager;
import app.database.exam.ExamDatabase;
import app.dialog.AnswerCardDialog;
import app.dialog.LockShareDialog;
import app.exam.adapter.SectionListAdapter;
import app.util.SpUtils;
import server.TestServer;
/** The question bank jobs J15-J38 through the app's screens, against the replacement server and the local bank. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankJobsTest {
    /**
     * The Robolectric application. Its shadow holds the queue of started activities that
     * waitForStart drains, and its preferences carry the login and bank state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Closes the databases left by an earlier test, so this test opens the bank afresh.
        closeDatabases();
        TestServer.start();
        // Marks the first start as done, so the first-start flow does not run over the screens.
        SpUtils.put(app, "isFirst", false);
        ((MyApplication) app).init2();   // past the first start: the SDKs run (accepting the privacy dialog does this)
        // A non-empty userId is what the screens treat as logged in. Some tests clear it later to
        // check the login redirect.
        SpUtils.put(app, "userId", "1001");
        SpUtils.put(app, "sqlVersioncharterwest", 11);   // the bank is current: no update dialog over the screens
    }

    @After
    public void tearDown() {
        // Share success is set through a static call and outlives a test, so it is turned off
        // again here.
        ShareAction.setShareSucceedsForTest(false);
        closeDatabases();
        TestServer.stop();
    }

    // ---- J15-J18 question forms (题单) --------------------------------------------------------------------------

    @Test
    public void j15_browseFormsAndOpenOne() {
        TiDanFragment page = formsPage();
        CharterMainActivity main = (CharterMainActivity) page.getActivity();
        main.tabhost.setCurrentTab(2);   // 我的 and back to 题库: the list stays
        main.tabhost.setCurrentTab(0);
        // Lets the two tab switches settle before the groups are read.
        TestServer.waitFor(() -> true);
        assertEquals(Arrays.asList("内科学", "外科学", "专项功能"), names(page.groups));
        // click waits 310 ms first, so every tap is past the double-tap guard of the tap before
        // it.
        click(page.recyclerView, "内科学高频考点");
        assertEquals("内科学高频考点", form(waitForStart(TiDanDetailsActivity.class)).getName());
        click(page.recyclerView, "外科学冲刺题单");   // priced and not bought: the single-paper intro with its buy bar
        TiDanEntity priced = form(waitForStart(TiDanSingleDetailsActivity.class));
        // isIsOk false is the not-bought state that the single-paper intro receives.
        assertFalse(priced.isIsOk());
        click(page.recyclerView, "教材解读");
        // A row that is not a form opens its own screen, here the textbook list.
        waitForStart(TextBookActivity.class);
    }

    @Test
    public void j15_formsNeedALogin() {
        TiDanFragment page = formsPage();
        // With userId cleared, onResume makes the page read the login state again, so the next tap
        // goes to the login screen.
        SpUtils.put(app, "userId", "");
        page.onResume();
        click(page.recyclerView, "内科学高频考点");
        waitForStart(LoginActivity.class);
    }

    @Test
    public void j16_myFormsOpenTheirDetails() {
        // Seeds one favourite on the server before the page loads, so 我的收藏 is present as the first
        // group.
        TestServer.post("favorite/add", "userId", "1001", "type", "questionForm", "otherId", "7001");
        TiDanFragment page = formsPage();
        click(page.recyclerView, "更多");   // the first group's: 我的收藏
        // The 更多 tap leaves the page in place.
        assertTrue(find(page.recyclerView, "更多").isShown());
        MyTiDanActivity mine = Robolectric.buildActivity(MyTiDanActivity.class, waitForStart(MyTiDanActivity.class)).setup().get();
        // Waits until the favourites list holds only the one seeded form.
        TestServer.waitFor(() -> mine.adapter != null && mine.adapter.getItemCount() == 1);
        click(mine.recyclerView, "内科学高频考点");
        // The form handed to its details screen is marked favourite.
        assertTrue(form(waitForStart(TiDanDetailsActivity.class)).isIsFavorite());
    }

    @Test
    public void j17_multiPaperFormPractiseTestAndFavourite() {
        TiDanDetailsActivity details = start(TiDanDetailsActivity.class, formExtras("7001"));
        // No one has favourited form 7001 at the start.
        assertEquals("0人 收藏", details.collectNumberText.getText().toString());
        details.collectText.performClick();
        // The button text changes only after the server accepts the favourite, and the count then
        // reads 1.
        TestServer.waitFor(() -> "已收藏".contentEquals(details.collectText.getText()));
        assertEquals("1人 收藏", details.collectNumberText.getText().toString());
        assertEquals(1, TestServer.rows("favorites", "userId", 1001, "type", "questionForm").size());

        details.practiceText.performClick();   // practice: the child paper's answer card
        details.expandableListView.performItemClick(null, 1, 0);
        Intent card = waitForStart(AnswerCardActivity.class);
        // examType 30 marks a form's practice, and questionIds carries the child paper's question
        // ids joined by commas.
        assertEquals(30, card.getIntExtra("examType", 0));
        assertEquals("1,2,3,4,5", card.getStringExtra("questionIds"));

        details.testText.performClick();   // test: the paper itself
        details.expandableListView.performItemClick(null, 1, 0);
        Intent paper = waitForStart(BeginPaperActivity.class);
        // The test mode passes the paper by its formInfoId and not by a question list.
        assertEquals("7111", paper.getStringExtra("formInfoId"));
    }

    @Test
    public void j17_takenPaperOpensItsReport() {
        // A finished record of paper 5003 is stored first, so its row in the form opens the report
        // instead of the paper.
        TestServer.post("paper/record/modify", "userId", "1001", "paperId", "5003", "useTime", "60",
                "record[0].questionId", "6", "record[0].userAnswer", "B");
        TiDanDetailsActivity details = start(TiDanDetailsActivity.class, formExtras("7001"));
        tapGroup(details.expandableListView, 1);   // 呼吸系统
        tapChild(details.expandableListView, 1, 0);
        assertNotNull(waitForStart(MockReportActivity.class).getStringExtra("paperRecordId"));
    }

    @Test
    public void j18_singlePaperFormIsBoughtThenStarted() {
        TiDanSingleDetailsActivity intro = start(TiDanSingleDetailsActivity.class, formExtras("7002"));
        assertEquals(View.VISIBLE, intro.buyLayout.getVisibility());   // not bought: no way to start
        assertEquals(View.GONE, intro.beginTestButton.getVisibility());
        intro.buyButton.performClick();
        Intent pay = waitForStart(AffirmPayActivity.class);
        AffirmPayActivity cashier = Robolectric.buildActivity(AffirmPayActivity.class, pay).setup().get();
        TestServer.waitFor(() -> cashier.gold != null);
        assertEquals("balance", cashier.payMethod);   // 50.00 in gold covers 19.90
        cashier.affirmPay.performClick();
        TestServer.waitFor(cashier::isFinishing);
        // Only the cashier's result code is handed back, with no data, and that is enough for the
        // intro to show the start button.
        shadowOf(intro).receiveResult(pay, shadowOf(cashier).getResultCode(), null);
        assertEquals(View.VISIBLE, intro.beginTestButton.getVisibility());
        // The server now reports form 7002 as bought by user 1001.
        assertTrue(formFromServer("7002").isIsOk());

        intro.beginTestButton.performClick();
        Intent paper = waitForStart(BeginPaperActivity.class);
        // The bought paper starts with examType 30, the same as a form's practice.
        assertEquals(30, paper.getIntExtra("examType", 0));
    }

    @Test
    public void j18_unpaidOrderKeepsTheFormLocked() {
        TiDanSingleDetailsActivity intro = start(TiDanSingleDetailsActivity.class, formExtras("7002"));
        intro.buyButton.performClick();
        Intent pay = waitForStart(AffirmPayActivity.class);
        AffirmPayActivity cashier = Robolectric.buildActivity(AffirmPayActivity.class, pay).setup().get();
        TestServer.waitFor(() -> cashier.gold != null);
        cashier.alipayLayout.performClick();
        cashier.affirmPay.performClick();   // Alipay answers unpaid
        // The wait ends when the toast from pay_cancel appears.
        TestServer.waitFor(() -> app.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cashier.isFinishing());
        assertFalse(formFromServer("7002").isIsOk());
        // The unpaid order stays on the server with trxStatus INIT.
        assertEquals("INIT", TestServer.rows("orders", "userId", 1001, "goodsId", 7002).get(0).get("trxStatus"));
        pause();
        intro.commentLayout.performClick();
        assertEquals("questionForm", waitForStart(CommentListActivity.class).getStringExtra("type"));
        // Two users each post a comment directly. A fresh intro reads the count 2 from the form
        // the server now returns through formExtras.
        TestServer.post("new/comment/add", "userId", "1001", "type", "questionForm", "otherId", "7002", "content", "好题");
        TestServer.post("new/comment/add", "userId", "1002", "type", "questionForm", "otherId", "7002", "content", "同感");
        assertEquals("2", start(TiDanSingleDetailsActivity.class, formExtras("7002")).commentNumber.getText().toString());
    }

    // ---- J19-J26 special practice and past exams -----------------------------------------------------------------

    // J19, J20 and J24 are pages of the west app, on its own bank (west_exam.db). WestMainActivity has no 题库/真题
    // switch, so the 真题 page is shown the way CharterMainActivity's switch shows it (showZhenTiFragment).

    @Test
    public void j19_chapterPracticeOpensASectionsAnswerCard() {
        // appType is switched to west before the bank is first opened.
        westBank();
        ZhuanXiangFragment topics = westTopics();
        topics.viewPager.setCurrentItem(4);   // 章节练习: the bank's 专项 (politics) chapters
        ZXPoliticsFragment chapters = topics.pagerAdapter.politicsFragment;
        // Waits for the one politics subject group.
        TestServer.waitFor(() -> chapters.adapter != null && chapters.adapter.getGroupCount() == 1);
        assertEquals(Arrays.asList("思想政治理论"), subjects(chapters.adapter));
        tapGroup(chapters.expandableListView, 0);
        assertEquals("马克思主义基本原理", ((SubjectSectionEntity) chapters.adapter.getChild(0, 0)).getName());
        tapChild(chapters.expandableListView, 0, 0);
        Intent card = waitForStart(AnswerCardActivity.class);
        // The section's question ids, here only 31, travel in the entity extra.
        assertEquals("31", ((SubjectSectionEntity) card.getParcelableExtra("entity")).getQuestionIds());
        // continue_button starts practice from the card.
        Robolectric.buildActivity(AnswerCardActivity.class, card).setup().get().findViewById(R.id.continue_button).performClick();
        BeginQuestionsActivity practice = Robolectric.buildActivity(BeginQuestionsActivity.class, waitForStart(BeginQuestionsActivity.class)).setup().get();
        // The first page shows the question's number and its stem together.
        assertEquals("2024X031 物质的唯一特性是", page(practice, 0).name.getText().toString());
    }

    @Test
    public void j20_otherTopicTabsReciteMindMapsAndTextbooks() {
        westBank();
        ZhuanXiangFragment topics = westTopics();
        assertTrue(topics.viewPager.getHeight() > 0);   // the pages get the screen below the tabs
        // Six topic tabs, the last of them titled 英语单词.
        assertEquals(6, topics.pagerAdapter.getCount());
        assertEquals("英语单词", topics.pagerAdapter.getPageTitle(5).toString());
        ZXReciteFragment recite = topics.pagerAdapter.reciteFragment;   // tab 0, shown first
        assertEquals("生理学", recite.tabLayout.getTabAt(0).getText().toString());
        click(recite.recyclerView, "细胞的基本功能");
        assertEquals("1", ((TextBookEntity) waitForStart(TestReciteContentActivity.class).getParcelableExtra("entity")).getId());
        topics.viewPager.setCurrentItem(1);
        // Each tab loads only when shown. The waits check that the mind-map tab and the training A
        // tab each load two items.
        TestServer.waitFor(() -> topics.pagerAdapter.mindImageFragment.adapter != null
                && topics.pagerAdapter.mindImageFragment.adapter.getItemCount() == 2);
        topics.viewPager.setCurrentItem(2);
        TestServer.waitFor(() -> topics.pagerAdapter.trainingAFragment.adapter != null
                && topics.pagerAdapter.trainingAFragment.adapter.getItemCount() == 2);
        // tapItem is used because these lists work out the tapped item from the touch point, which
        // a plain performClick on a row does not supply.
        tapItem(topics.pagerAdapter.trainingAFragment.recyclerView, 0);
        waitForStart(TextBookContentActivity.class);
    }

    @Test
    public void j24_caseQuestionsByRoughPoint() {
        westBank();
        QuestionBankNewFragment bank = westQuestionBank();
        // The 真题 switch must be visible on the west 题库 tab before it is tapped.
        View zhenTi = bank.rootView.findViewById(R.id.zhenti_text);
        assertTrue(zhenTi.isShown());
        zhenTi.performClick();
        // The pager adapter exists once the 真题 page has been built.
        TestServer.waitFor(() -> bank.zhenTiFragment.pagerAdapter != null);
        bank.zhenTiFragment.viewPager.setCurrentItem(4);   // 病例分析
        TiKuCaseFragment cases = (TiKuCaseFragment) bank.zhenTiFragment.pagerAdapter.getItem(4);
        TestServer.waitFor(() -> cases.adapter != null && cases.adapter.getGroupCount() == 2);
        assertEquals(Arrays.asList("生理学总论", "内科学总论"), subjects(cases.adapter));
        cases.expandableListView.expandGroup(1);
        assertEquals("心肺疾病", ((SubjectSectionEntity) cases.adapter.getChild(1, 0)).getName());
        tapChild(cases.expandableListView, 1, 0);
        Intent card = waitForStart(AnswerCardActivity.class);
        // The section's ids 3,4,5 are sent in the entity extra.
        assertEquals("3,4,5", ((SubjectSectionEntity) card.getParcelableExtra("entity")).getQuestionIds());
    }

    @Test
    public void j21_pastExamsInOrderOpenASectionsAnswerCard() {
        ZhenTiOrderFragment order = (ZhenTiOrderFragment) zhenTiTab(0);
        ExpandableListView list = order.expandableListView;
        assertEquals(Arrays.asList("中医基础理论", "中医诊断学", "西医内科学"), subjects(order.adapter));
        tapGroup(list, 2);   // 西医内科学 is not locked: it opens
        assertTrue(list.isGroupExpanded(2));
        SubjectSectionEntity section = (SubjectSectionEntity) order.adapter.getChild(2, 0);
        assertEquals("呼吸系统疾病", section.getName());
        assertEquals("6,7", section.getQuestionIds());
        tapChild(list, 2, 0);
        Intent card = waitForStart(AnswerCardActivity.class);
        // examType 20 is a past-exam section, and isUnOrder false keeps the bank's order.
        assertEquals(20, card.getIntExtra("examType", 0));
        assertFalse(card.getBooleanExtra("isUnOrder", false));
    }

    @Test
    public void j21_randomOrderTabShufflesTheSection() {
        ZhenTiOrderFragment random = (ZhenTiOrderFragment) zhenTiTab(1);
        tapGroup(random.expandableListView, 2);
        tapChild(random.expandableListView, 2, 0);
        // The random tab's intent differs from the order tab's only in isUnOrder being true.
        assertTrue(waitForStart(AnswerCardActivity.class).getBooleanExtra("isUnOrder", false));
    }

    @Test
    public void j22_pastExamsByYearOpenAPaper() {
        ZhenTiYearExpandFragment years = (ZhenTiYearExpandFragment) zhenTiTab(2);
        // The first group is the year 2024.
        assertEquals("2024", ((ExamYearEntity) years.adapter.getGroup(0)).getYear());
        tapGroup(years.expandableListView, 0);
        ExamYearEntity paper = (ExamYearEntity) years.adapter.getChild(0, 0);
        assertEquals("第一单元", paper.getFlag());
        assertEquals(3, paper.getNum());
        tapChild(years.expandableListView, 0, 0);
        Intent card = waitForStart(AnswerCardActivity.class);
        // examType 21 marks a paper opened from the year tab.
        assertEquals(21, card.getIntExtra("examType", 0));
        pause();
        // The 错题 link is a view inside the list's first item and is tapped directly once the guard
        // has passed.
        years.expandableListView.getChildAt(0).findViewById(R.id.error_layout).performClick();   // 错题 of the years
        assertEquals("error", waitForStart(YearErrorNoteCollectActivity.class).getStringExtra("type"));
    }

    @Test
    public void j23_practiceSectionsOpenUnlessLocked() {
        ZhenTiPracticeFragment practice = (ZhenTiPracticeFragment) zhenTiTab(3);
        assertEquals(Arrays.asList("中医基础理论", "中医诊断学", "西医内科学"), subjects(practice.adapter));
        tapGroup(practice.expandableListView, 1);   // 中医诊断学: one share to the moments unlocks it
        assertEquals("分享 1 次朋友圈解锁", practice.shareDialog.confirmButton.getText().toString());
        // The locked group stays closed while the share dialog is showing.
        assertFalse(practice.expandableListView.isGroupExpanded(1));
        practice.shareDialog.closeButton.performClick();
        tapGroup(practice.expandableListView, 0);
        tapChild(practice.expandableListView, 0, 0);
        // An open group's section starts with examType 20, the same as on the order tab.
        assertEquals(20, waitForStart(AnswerCardActivity.class).getIntExtra("examType", 0));
    }

    @Test
    public void j25_bannerPosterOpensItsPage() {
        ZhenTiFragment zhenTi = zhenTiPage();
        // bannerAdapter is set once the posters arrive.
        TestServer.waitFor(() -> zhenTi.bannerAdapter != null);
        assertEquals(2, zhenTi.posterList.size());
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView, which is child 0.
        RecyclerView pages = (RecyclerView) zhenTi.banner.getViewPager2().getChildAt(0);
        // Adapter positions can differ from poster indexes, so each shown page is mapped back
        // through getRealPosition and the page for poster 1, the second one, is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View poster = pages.getChildAt(i);
            if (zhenTi.bannerAdapter.getRealPosition(pages.getChildAdapterPosition(poster)) == 1) poster.performClick();
        }
        Intent page = waitForStart(WebViewActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/web/about.html"));
    }

    @Test
    public void j26_filterByYearsReloadsTheOrderTabs() {
        ZhenTiOrderFragment order = (ZhenTiOrderFragment) zhenTiTab(0);
        CharterMainActivity main = (CharterMainActivity) order.getActivity();
        // leftLayout opens the filter dialog.
        main.leftLayout.performClick();
        main.filterDialog.listView.performItemClick(null, 1, 1);   // 五年以前
        // The choice is saved per app type under filtratecharterwest.
        assertEquals("beforeFive", SpUtils.get(app, "filtratecharterwest", ""));
        // The order tab reloads, and a subject outside the chosen range drops out while another
        // stays.
        TestServer.waitFor(() -> !subjects(order.adapter).contains("中医基础理论"));
        assertTrue(subjects(order.adapter).contains("中医诊断学"));
        main.leftLayout.performClick();
        // The dialog's search row opens the search screen.
        main.filterDialog.searchLayout.performClick();
        waitForStart(SearchQuestionActivity.class);
    }

    // ---- J27-J31 search, answering, per-question extras, review ---------------------------------------------------

    @Test
    public void j27_searchQuestionsByWordOrNumber() {
        SearchQuestionActivity search = start(SearchQuestionActivity.class, null);
        search.editText.setText("阴阳");
        search.searchText.performClick();
        assertEquals(1, search.questionAdapter.getCount());   // past-exam questions only
        // The word is saved as the search history preference.
        assertEquals("阴阳", SpUtils.get(app, "questionSearchcharterwest", ""));
        search.closeLayout.performClick();
        assertTrue(search.searchList.isShown());   // 清除 brings back the history
        search.editText.setText("2024A002");
        search.searchText.performClick();
        // The newest search comes first and the entries are joined by commas.
        assertEquals("2024A002,阴阳", SpUtils.get(app, "questionSearchcharterwest", ""));
        search.listView.performItemClick(null, 0, 0);
        Intent review = waitForStart(LookParserQuestionActivity.class);
        // A hit opens the read-only analysis with examType 16 and the question itself in
        // questionEntity.
        assertEquals(16, review.getIntExtra("examType", 0));
        assertEquals(2L, (long) ((QuestionEntity) review.getParcelableExtra("questionEntity")).getId());
    }

    @Test
    public void j27_searchNeedsALoginAndAWord() {
        SearchQuestionActivity search = start(SearchQuestionActivity.class, null);
        // With the user logged in, an empty box gives a toast.
        search.searchText.performClick();
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        SpUtils.put(app, "userId", "");
        search.onResume();
        // With the box still empty, a logged-out tap goes to login, so the login check comes
        // before the empty-word check.
        search.searchText.performClick();
        waitForStart(LoginActivity.class);
    }

    @Test
    public void j28_answerPracticeQuestionsOneByOne() {
        AnswerCardActivity card = start(AnswerCardActivity.class, sectionExtras("藏象学说"));   // questions 2 (B) and 4 (ABD)
        assertEquals("共2题，已做0题，答对0题，答错0题", card.number.getText().toString());
        card.findViewById(R.id.continue_button).performClick();
        Intent request = waitForStart(BeginQuestionsActivity.class);
        BeginQuestionsActivity practice = Robolectric.buildActivity(BeginQuestionsActivity.class, request).setup().get();
        BeginQuestionFragment first = page(practice, 0);
        for (View row : new View[]{first.typeImage, first.parserLayout, first.errorCorrection, first.editSubjectivity, first.audioContentLayout, practice.submit}) {
            assertFalse(row.isShown());   // no picture, analysis, 纠错, subjective answer rows or 交卷 before answering
        }
        tapOption(first, 1);   // a single choice is checked at once
        assertEquals(View.VISIBLE, first.parserLayout.getVisibility());
        // Moves to the second question. page finds its fragment by currentPosition.
        practice.viewPager.setCurrentItem(1);
        BeginQuestionFragment second = page(practice, 1);
        tapOption(second, 0);
        tapOption(second, 2);
        second.submitPaper.performClick();   // "AC" against "ABD"
        // Both answers reach the server as rows before the checks below.
        TestServer.waitFor(() -> TestServer.rows("answers", "userId", 1001).size() == 2);
        assertEquals(0, ((Number) TestServer.rows("answers", "userId", 1001, "questionId", 2).get(0).get("correct")).intValue());
        assertEquals("AC", TestServer.rows("answers", "userId", 1001, "questionId", 4).get(0).get("userAnswer"));

        practice.rightLayout.performClick();   // 统计
        assertEquals("已答2题", practice.statisticsDialog.answeredView.getText().toString());
        // One right answer out of two gives an accuracy of 50.00.
        assertEquals("50.00", practice.statisticsDialog.accuracyView.getText().toString());
        practice.leftLayout.performClick();
        // count in the back result is the number of questions answered, 2.
        assertEquals(2, shadowOf(practice).getResultIntent().getIntExtra("count", 0));
        // Handing that result to the card refreshes its summary to 2 done, 1 right and 1 wrong.
        shadowOf(card).receiveResult(request, Activity.RESULT_OK, shadowOf(practice).getResultIntent());
        assertEquals("共2题，已做2题，答对1题，答错1题", card.number.getText().toString());
    }

    @Test
    public void j28_submitWithoutAnAnswerAsksForOne() {
        BeginQuestionsActivity practice = start(BeginQuestionsActivity.class, sectionExtras("藏象学说"));
        practice.viewPager.setCurrentItem(1);
        // The second question is multiple choice and nothing is selected, so submitting only shows
        // the toast.
        page(practice, 1).submitPaper.performClick();
        assertEquals("请先作答,再查看解析", ShadowToast.getTextOfLatestToast());
        // The local bank still holds an empty answer for question 4 under examType 20.
        assertEquals("", ExamDatabase.getInstance().getQuestionAnswers(20, "4").get(0).getUserAnswer());
    }

    @Test
    public void j29_commentNoteAndFavouriteWhilePractising() {
        BeginQuestionsActivity practice = start(BeginQuestionsActivity.class, sectionExtras("藏象学说"));
        // allCommentNumber opens the comment dialog for the question shown, which is question 2.
        practice.allCommentNumber.performClick();
        practice.commentDialog.editText.setText("肝藏血，心行血");
        practice.commentDialog.publishButton.performClick();
        TestServer.waitFor(() -> !practice.commentDialog.isShowing());
        // Comments on a question are stored with the type question followed by the app type.
        assertEquals("肝藏血，心行血", TestServer.rows("comments", "type", "questioncharterwest", "otherId", 2).get(0).get("content"));

        practice.noteLayout.performClick();
        practice.noteDialog.editText.setText("肝藏血");
        practice.noteDialog.publishButton.performClick();
        TestServer.waitFor(() -> TestServer.rows("notes", "userId", 1001).size() == 1);
        // The note also reaches the local bank's row for question 2.
        assertEquals("肝藏血", ExamDatabase.getInstance().getQuestionsByIds(20, "2").get(0).getNote());

        practice.collectLayout.performClick();
        TestServer.waitFor(() -> TestServer.rows("qfav", "userId", 1001).size() == 1);
        // Favouriting toggles: the first tap adds a server row and sets the local flag to 1.
        assertEquals(1, ExamDatabase.getInstance().getQuestionsByIds(20, "2").get(0).getIsFavorite());
        practice.collectLayout.performClick();
        TestServer.waitFor(() -> TestServer.rows("qfav", "userId", 1001).isEmpty());
        // The second tap removes the server row and sets the flag back to 0.
        assertEquals(0, ExamDatabase.getInstance().getQuestionsByIds(20, "2").get(0).getIsFavorite());
    }

    @Test
    public void j30_questionImageCommentsAndErrorReport() {
        BeginQuestionsActivity practice = start(BeginQuestionsActivity.class, sectionExtras("望诊"));   // question 3 has a picture
        BeginQuestionFragment page = page(practice, 0);
        assertTrue(practice.title.getWidth() > 0);   // the title bar leaves the title its room
        assertNotNull(find(page.commentLayout, "评论"));   // the comment count says what it counts
        assertEquals(View.VISIBLE, page.typeImage.getVisibility());
        page.typeImage.performClick();
        // The picture's stored path is passed as the url extra.
        assertEquals("/seed/question-3.png", waitForStart(PhotoActivity.class).getStringExtra("url"));
        page.commentLayout.performClick();
        Intent request = waitForStart(CommentListActivity.class);
        assertEquals("question", request.getStringExtra("type"));
        View comments = Robolectric.buildActivity(CommentListActivity.class, request).setup().get().getWindow().getDecorView();
        // Waits until the empty list shows 暂无数据, then runs queued work once more so the layout has
        // settled.
        TestServer.waitFor(() -> find(comments, "暂无数据") != null);
        TestServer.waitFor(() -> true);
        assertTrue(comments.findViewById(R.id.reply_me_layout).getBottom() <= comments.getHeight());   // 写评论 and 回复我的 stay on screen
        tapOption(page, 0);   // 纠错 comes with the analysis
        assertTrue(page.errorCorrection.isShown());
        page.errorCorrection.performClick();
        ErrorCorrectionActivity report = Robolectric.buildActivity(ErrorCorrectionActivity.class, waitForStart(ErrorCorrectionActivity.class)).setup().get();
        report.submit.performClick();   // nothing written: nothing sent
        assertTrue(TestServer.rows("questionFeedback").isEmpty());
        report.errorOne.setText("选项E重复");
        report.submit.performClick();
        TestServer.waitFor(() -> TestServer.rows("questionFeedback").size() == 1);
        // The report names question 3.
        assertEquals(3L, ((Number) TestServer.rows("questionFeedback").get(0).get("questionId")).longValue());
    }

    @Test
    public void j30_videoAnalysisIsForMembers() {
        BeginQuestionsActivity practice = start(BeginQuestionsActivity.class, sectionExtras("循环系统疾病"));   // question 8
        TestServer.waitFor(() -> practice.paperLoaded);
        BeginQuestionFragment page = page(practice, 0);
        page.submitPaper.performClick();   // a subjective question: its analysis and its video explanation
        assertEquals(View.VISIBLE, page.videoLayout.getVisibility());
        page.videoLayout.performClick();
        Intent request = waitForStart(VideoAnalysisDetailsActivity.class);
        // The video row passes its course id to the details screen.
        assertEquals("8213", request.getStringExtra("courseId"));
        VideoAnalysisDetailsActivity video = Robolectric.buildActivity(VideoAnalysisDetailsActivity.class, request).setup().get();
        TestServer.waitFor(() -> video.auditionLayout.getVisibility() == View.VISIBLE);   // not bought: no playing
        // playable stays false for a user who has not bought the course.
        assertFalse(video.playable);
        video.lijiBuy.performClick();
        // The buy button goes to the membership screen.
        waitForStart(BuyMemberActivity.class);
    }

    @Test
    public void j31_reviewShowsTheAnswerAndAnalysis() {
        // A wrong answer, C to question 2, is recorded first, so the statistics show one attempt
        // and no right answer.
        TestServer.post("question/record/modify", "userId", "1001", "record[0].questionId", "2", "record[0].userAnswer", "C");
        Bundle extras = new Bundle();
        extras.putInt("examType", 16);
        // queryQuestions finds the question by its number 2024A002, as search does.
        extras.putParcelable("questionEntity", ExamDatabase.getInstance().queryQuestions(16, "2024A002", 0).get(0));
        LookParserQuestionActivity review = start(LookParserQuestionActivity.class, extras);
        TestServer.waitFor(() -> review.paperLoaded);
        assertEquals("全部解析", review.name.getText().toString());
        LookParserQuestionFragment page = (LookParserQuestionFragment) review.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, page.parserLayout.getVisibility());
        assertTrue(page.statisticsText.getText().toString().contains("本人作答1次, 对0次"));
        review.rightLayout.performClick();
        review.dialog.show();   // type 16 builds the card without showing it
        assertEquals(View.GONE, review.dialog.submitLayout.getVisibility());   // a review hands nothing in
        // The key shows only the right, wrong and not-done rows.
        assertEquals(Arrays.asList("正确", "错误", "未做"), cardKey(review.dialog));
    }

    /** Questions the bank does not hold: the 暂无试题 notice's one button, 退出, leaves the screen. */
    @Test
    public void reviewOfMissingQuestionsExitsFromItsNotice() {
        Bundle extras = new Bundle();
        extras.putInt("examType", 17);
        extras.putString("pointName", "查看解析");
        extras.putString("userQuestionIds", "999999");
        LookParserQuestionActivity review = start(LookParserQuestionActivity.class, extras);
        // The notice is the latest dialog, shown while the screen started.
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(notice, "暂无试题"));
        click(notice, "退出");
        assertTrue(review.isFinishing());
    }

    // ---- J32 error book, notes, favourites ------------------------------------------------------------------------

    @Test
    public void j32_wrongQuestionsOfThePastExamsAreRedone() {
        ExamDatabase.getInstance().updateUserAnswer("C", 2L);   // answered wrong while practising
        ExamDatabase.getInstance().updateUserAnswer("A", 3L);   // and right
        ZhenTiOrderFragment order = (ZhenTiOrderFragment) zhenTiTab(0);
        // The error-book link sits in the order tab's header view.
        order.headerView.findViewById(R.id.error_layout).performClick();
        Intent request = waitForStart(QuestionErrorNoteCollectActivity.class);
        QuestionErrorNoteCollectActivity errors = Robolectric.buildActivity(QuestionErrorNoteCollectActivity.class, request).setup().get();
        assertEquals("错题", errors.title.getText().toString());
        // Only the wrong answer to question 2 makes a group. The right answer to question 3 adds
        // nothing.
        assertEquals(1, errors.adapter.getGroupCount());
        errors.expandableList.expandGroup(0);
        tapChild(errors.expandableList, 0, 0);
        Intent card = waitForStart(AnswerCardActivity.class);
        // examType 22 redoes the error book, and its section lists only question 2.
        assertEquals(22, card.getIntExtra("examType", 0));
        assertEquals("2", ((SubjectSectionEntity) card.getParcelableExtra("entity")).getQuestionIds());
    }

    @Test
    public void j32_formErrorBookListsTheFormsWrongQuestions() {
        // The server records C for question 2 and B for question 6.
        TestServer.post("question/record/modify", "userId", "1001", "record[0].questionId", "2", "record[0].userAnswer", "C",
                "record[1].questionId", "6", "record[1].userAnswer", "B");
        TiDanDetailsActivity details = start(TiDanDetailsActivity.class, formExtras("7001"));
        details.errorLayout.performClick();
        Intent request = waitForStart(TiDanErrorNoteCollectActivity.class);
        TiDanErrorNoteCollectActivity errors = Robolectric.buildActivity(TiDanErrorNoteCollectActivity.class, request).setup().get();
        TestServer.waitFor(() -> errors.adapter != null);
        assertEquals(1, errors.adapter.getGroupCount());   // 呼吸系统's question 6 was right
        tapGroup(errors.expandableList, 0);
        tapChild(errors.expandableList, 0, 0);
        Intent card = waitForStart(AnswerCardActivity.class);
        // examType 31 redoes a form's errors, with the ids in questionIds.
        assertEquals(31, card.getIntExtra("examType", 0));
        assertEquals("2", card.getStringExtra("questionIds"));
    }

    // ---- J33-J37 textbooks, mind maps, recite, audio lessons, weekly test ----------------------------------------

    @Test
    public void j33_textbookOpensAtItsLastPageAndKeepsFavourites() {
        TextBookActivity books = start(TextBookActivity.class, null);
        TestServer.waitFor(() -> books.adapter != null);
        assertEquals(2, books.adapter.getItemCount());
        tapItem(books.recyclerView, 1);   // locked: one share to the moments
        assertEquals("分享 1 次朋友圈解锁", books.shareDialog.confirmButton.getText().toString());
        books.shareDialog.confirmButton.performClick();   // not shared: stays locked
        // Lets the share callback run before checking that the dialog is still open.
        TestServer.waitFor(() -> true);
        assertTrue(books.shareDialog.isShowing());
        books.shareDialog.closeButton.performClick();

        tapItem(books.recyclerView, 0);
        Intent request = waitForStart(TextBookContentActivity.class);
        TextBookContentActivity pages = Robolectric.buildActivity(TextBookContentActivity.class, request).setup().get();
        // On first use the book opens at page 1 of 3.
        assertEquals("1/3", pages.number.getText().toString());
        pages.viewPager.setCurrentItem(2);
        assertEquals("五脏提纲", pages.name.getText().toString());
        // collectImage favourites the page being shown.
        pages.collectImage.performClick();
        // Leaving returns a result that the list screen takes. The page index and the favourite
        // reach the server after that.
        pages.findViewById(R.id.left_layout).performClick();
        shadowOf(books).receiveResult(request, Activity.RESULT_OK, shadowOf(pages).getResultIntent());
        TestServer.waitFor(() -> TestServer.rows("bookIndex", "userId", 1001).size() == 1
                && TestServer.rows("favorites", "userId", 1001, "type", "bookMining").size() == 1);
        // userIndex 2 is the zero-based index of the third page, where reading stopped.
        assertEquals(2L, ((Number) TestServer.rows("bookIndex", "userId", 1001).get(0).get("userIndex")).longValue());
        // The favourite is stored with otherId 3.
        assertEquals("3", TestServer.rows("favorites", "userId", 1001, "type", "bookMining").get(0).get("otherId"));
    }

    @Test
    public void j34_mindMapsOpenAndUnlockByShares() {
        // Shares succeed here, so each confirm counts one share.
        ShareAction.setShareSucceedsForTest(true);
        MindImageActivity maps = start(MindImageActivity.class, null);
        TestServer.waitFor(() -> maps.textBookAdapter != null);
        tapItem(maps.recyclerView, 1);   // locked: two shares to WeChat groups
        maps.shareDialog.confirmButton.performClick();
        // After one share the button asks for one more group.
        TestServer.waitFor(() -> "分享 1 个微信班级群解锁".contentEquals(maps.shareDialog.confirmButton.getText()));
        // Each share is stored as a row under otherId 9202.
        assertEquals(1, TestServer.rows("shares", "userId", 1001, "otherId", 9202).size());

        tapItem(maps.recyclerView, 0);
        MindImageContentActivity pages = Robolectric.buildActivity(MindImageContentActivity.class, waitForStart(MindImageContentActivity.class)).setup().get();
        assertEquals("阴阳关系图", pages.name.getText().toString());
        // The map opens at 1 of 2.
        assertEquals("1/2", pages.number.getText().toString());
    }

    @Test
    public void j35_reciteCardsHideTheTextAndKeepFavourites() {
        TextBookEntity subject = new TextBookEntity();   // what the recite page sends for 中医基础理论's first point
        subject.setId("1");
        subject.setName("中医基础理论");
        Bundle extras = new Bundle();
        extras.putParcelable("entity", subject);
        TestReciteContentActivity cards = start(TestReciteContentActivity.class, extras);
        assertEquals("阴阳学说", cards.name.getText().toString());
        assertEquals("/2", cards.zongNumber.getText().toString());
        // The first fragment in the manager is the first card.
        TestReciteContentFragmentAdapter.PageFragment card = (TestReciteContentFragmentAdapter.PageFragment) cards.getSupportFragmentManager().getFragments().get(0);
        assertEquals("对立制约、互根互用、消长平衡、相互转化", card.hideContentView.getText().toString());
        cards.visibleImage.performClick();   // hide the text to recite
        // The hidden text no longer contains the words to recite.
        assertFalse(card.hideContentView.getText().toString().contains("互根"));
        cards.collectImage.performClick();
        TestServer.waitFor(() -> TestServer.rows("favorites", "userId", 1001, "type", "heightPoint").size() == 1);
        // The favourite is also kept in the local bank under subject 1.
        assertEquals(1, ExamDatabase.getInstance().getFavoriteRecitePoints("1").size());
        cards.topCollectLayout.performClick();
        // The favourites screen opens for subject 1.
        assertEquals("1", waitForStart(TestReciteCollectActivity.class).getStringExtra("subjectId"));
    }

    @Test
    public void j36_audioLessonPlaysFavouritesAndDownloads() {
        SpUtils.put(app, "netWork", true);   // downloads allowed off Wi-Fi
        TrainingBActivity audio = start(TrainingBActivity.class, null);
        // The page is the fragment inside the activity's container.
        ZXTrainingBFragment page = (ZXTrainingBFragment) audio.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for the list to hold one lesson.
        TestServer.waitFor(() -> page.adapter != null && page.adapter.getData().size() == 1);
        tapItem(page.recyclerView, 1);   // under the 缓存/收藏 header
        Intent request = waitForStart(TrainingBContentActivity.class);
        TrainingBContentActivity player = Robolectric.buildActivity(TrainingBContentActivity.class, request).setup().get();
        TestServer.waitFor(() -> player.groupList != null);
        assertEquals("心力衰竭", player.name.getText().toString());
        assertEquals("vid9311", player.audioUrl);
        player.collectLayout.performClick();
        TestServer.waitFor(() -> TestServer.rows("favorites", "userId", 1001, "type", "audioVip").size() == 1);
        // collectText becomes selected once the favourite is confirmed.
        TestServer.waitFor(() -> player.collectText.isSelected());
        TrainingBCollectActivity favourites = start(TrainingBCollectActivity.class, null);   // the lesson under its book
        TestServer.waitFor(() -> favourites.adapter != null);
        assertEquals("内科学", ((TextBookEntity) favourites.adapter.getGroup(0)).getSubjectName());
        assertEquals("心力衰竭", ((TextBookEntity) favourites.adapter.getChild(0, 0)).getName());
        player.cacheLayout.performClick();
        // The download is recorded in the app's download table with the type trainingB.
        TestServer.waitFor(() -> !DatabaseManager.getInstance().getSession().getDownloadDao().loadAll().isEmpty());
        assertEquals("trainingB", DatabaseManager.getInstance().getSession().getDownloadDao().loadAll().get(0).getType());
    }

    @Test
    public void j37_weeklyTestIsBuiltChangedAndStarted() {
        StudyActivity plan = start(StudyActivity.class, null);   // 学习 of the question bank's shortcuts
        plan.findViewById(R.id.week_test).performClick();
        ActivityController<WeekTestActivity> c = Robolectric.buildActivity(WeekTestActivity.class, waitForStart(WeekTestActivity.class)).setup();
        WeekTestActivity home = c.get();
        TestServer.waitFor(() -> home.weekTest != null);
        assertEquals("第1周测验", home.title.getText().toString());
        home.title.performClick();   // the weeks to choose from
        // Choosing the first week closes the dialog, and that week has no tests yet.
        home.subjectDialog.listView.performItemClick(null, 0, 0);
        assertFalse(home.subjectDialog.isShowing());
        assertEquals(0, home.adapter.getCount());
        home.rightLayout.performClick();   // 创建考试
        CreateWeekTestActivity builder = Robolectric.buildActivity(CreateWeekTestActivity.class, waitForStart(CreateWeekTestActivity.class)).setup().get();
        TestServer.waitFor(() -> builder.childAdapter != null);
        builder.rightLayout.performClick();
        // Creating a test with no point selected is refused with a toast.
        assertEquals("请至少选择1个知识点", ShadowToast.getTextOfLatestToast());
        // One point is chosen, and 确认 in the dialog creates the test and closes the builder.
        builder.childList.performItemClick(null, 0, 0);
        builder.rightLayout.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        TestServer.waitFor(builder::isFinishing);

        c.pause().stop().restart().resume();   // back on the weekly-test home: the new test is listed
        TestServer.waitFor(() -> home.adapter.getCount() == 1);
        assertEquals("0/1", ((TextView) home.adapter.getView(0, null, home.listView).findViewById(R.id.progress)).getText().toString());
        home.listView.performItemClick(null, 0, 0);
        BeginWeekTestActivity test = Robolectric.buildActivity(BeginWeekTestActivity.class, waitForStart(BeginWeekTestActivity.class)).setup().get();
        // The test screen lists the one chosen point.
        assertEquals(1, test.adapter.getItemCount());
        test.rightLayout.performClick();   // 修改考试: add a second point
        Intent request = waitForStart(CreateWeekTestActivity.class);
        CreateWeekTestActivity change = Robolectric.buildActivity(CreateWeekTestActivity.class, request).setup().get();
        TestServer.waitFor(() -> change.childAdapter != null);
        change.groupList.performItemClick(null, 1, 1);   // 西医内科学
        change.childList.performItemClick(null, 0, 0);
        change.rightLayout.performClick();
        TestServer.waitFor(change::isFinishing);
        // The change screen's result is handed back, and the test screen then lists two points.
        shadowOf(test).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals(2, test.adapter.getItemCount());
        test.beginTest.performClick();
        // examType 12 starts the weekly test paper.
        assertEquals(12, waitForStart(BeginPaperActivity.class).getIntExtra("examType", 0));
    }

    // ---- J38 unlocking by share ------------------------------------------------------------------------------------

    @Test
    public void j38_lockedSubjectStaysLockedWhenNotShared() {
        ZhenTiOrderFragment order = (ZhenTiOrderFragment) zhenTiTab(0);
        tapGroup(order.expandableListView, 0);
        // A locked group shows a LockShareDialog instead of expanding.
        LockShareDialog dialog = (LockShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("分享 3 个微信班级群解锁", dialog.confirmButton.getText().toString());
        dialog.confirmButton.performClick();   // the share stand-in answers not shared
        TestServer.waitFor(() -> true);
        // The server still wants 3 shares for the key 1_realPoint.
        assertEquals(3, lockNum("1_realPoint"));
        assertFalse(order.expandableListView.isGroupExpanded(0));
    }

    @Test
    public void j38_eachShareCountsUntilTheSubjectOpens() {
        ShareAction.setShareSucceedsForTest(true);
        ZhenTiOrderFragment order = (ZhenTiOrderFragment) zhenTiTab(0);
        tapGroup(order.expandableListView, 0);
        LockShareDialog dialog = (LockShareDialog) ShadowDialog.getLatestDialog();
        dialog.confirmButton.performClick();
        // Each successful share lowers the wanted count by one, from 3 to 2 to 1, and the third
        // share closes the dialog.
        TestServer.waitFor(() -> "分享 2 个微信班级群解锁".contentEquals(dialog.confirmButton.getText()));
        dialog.confirmButton.performClick();
        TestServer.waitFor(() -> "分享 1 个微信班级群解锁".contentEquals(dialog.confirmButton.getText()));
        dialog.confirmButton.performClick();
        TestServer.waitFor(() -> !dialog.isShowing());
        assertEquals(0, lockNum("1_realPoint"));
        // The next tap expands the group, which is now open.
        tapGroup(order.expandableListView, 0);
        assertTrue(order.expandableListView.isGroupExpanded(0));
    }

    // ---- the rules the jobs rest on ------------------------------------------------------------------------------

    @Test
    public void answerCardContinuesAtTheFirstOpenQuestionAndResets() {
        // Question 2, the first of the section's two questions, is answered B in the local bank.
        ExamDatabase.getInstance().updateUserAnswer("B", 2L);
        AnswerCardActivity card = start(AnswerCardActivity.class, sectionExtras("藏象学说"));
        assertEquals("共2题，已做1题，答对1题，答错0题", card.number.getText().toString());
        card.findViewById(R.id.continue_button).performClick();
        // Continue starts at index 1, the first question without an answer.
        assertEquals(1, waitForStart(BeginQuestionsActivity.class).getIntExtra("clickQuestionIndex", -1));
        card.findViewById(R.id.reset_button).performClick();   // 重新做题
        assertEquals("共2题，已做0题，答对0题，答错0题", card.number.getText().toString());
        assertEquals("", ExamDatabase.getInstance().getUserAnswerRecords().get(0).getUserAnswer());   // the reset is uploaded later
    }

    @Test
    public void randomOrderIsKeptForTheSection() {
        Bundle extras = sectionExtras("呼吸系统疾病");
        extras.putBoolean("isUnOrder", true);
        // The section's shuffled order is kept, so four starts give the same id list.
        List<Long> first = ids(start(BeginQuestionsActivity.class, extras).questions);
        for (int i = 0; i < 3; i++) assertEquals(first, ids(start(BeginQuestionsActivity.class, extras).questions));
    }

    @Test
    public void answerGivenOfflineIsKeptForUpload() {
        BeginQuestionsActivity practice = start(BeginQuestionsActivity.class, sectionExtras("藏象学说"));
        // With the server stopped, the answer cannot be uploaded.
        TestServer.stop();
        tapOption(page(practice, 0), 2);
        // The answer is kept in the local upload records and in the question's own row.
        TestServer.waitFor(() -> !ExamDatabase.getInstance().getUserAnswerRecords().isEmpty());
        assertEquals("C", ExamDatabase.getInstance().getUserAnswerRecords().get(0).getUserAnswer());
        assertEquals("C", ExamDatabase.getInstance().getQuestionAnswers(20, "2").get(0).getUserAnswer());
    }

    @Test
    public void favouriteFormsAreListedFirst() {
        TestServer.post("favorite/add", "userId", "1001", "type", "questionForm", "otherId", "7002");
        TiDanFragment page = formsPage();
        assertEquals(Arrays.asList("我的收藏", "内科学", "外科学", "专项功能"), names(page.groups));
        Intent result = new Intent().putExtra("isFavorite", true).putExtra("id", "7001");   // favourited on its details screen
        // An isFavorite true result for 7001 adds that form to 我的收藏, which then holds two forms.
        page.onActivityResult(page.detailsRequestCode, Activity.RESULT_OK, result);
        assertEquals(2, page.groups.get(0).getQuestionFormList().size());
        // The same intent is changed in place: first 7001 with false, then 7002 still with false.
        // This empties 我的收藏, and the group is dropped.
        page.onActivityResult(page.detailsRequestCode, Activity.RESULT_OK, result.putExtra("isFavorite", false));
        page.onActivityResult(page.detailsRequestCode, Activity.RESULT_OK, result.putExtra("id", "7002"));
        assertEquals(Arrays.asList("内科学", "外科学", "专项功能"), names(page.groups));
    }

    // ---- helpers ------------------------------------------------------------------------------------------------

    /** The words of the answer card's colour key that show. */
    static List<String> cardKey(AnswerCardDialog card) {
        List<String> words = new ArrayList<>();
        // Reads the label at child 1 of each visible key row, in the order of the four row fields.
        for (LinearLayout row : Arrays.asList(card.correctLayout, card.errorLayout, card.yiLayout, card.weiLayout)) {
            if (row.getVisibility() == View.VISIBLE) words.add(((TextView) row.getChildAt(1)).getText().toString());
        }
        return words;
    }

    /** The west app's question bank (west_exam.db, copied from the assets on first use). */
    private ExamDatabase westBank() {
        // Set before getInstance, so the instance returned is for the west app.
        SpUtils.put(app, "appType", "west");
        return ExamDatabase.getInstance();
    }

    /** The 题库 tab of the west main screen. */
    private QuestionBankNewFragment westQuestionBank() {
        WestMainActivity main = start(WestMainActivity.class, null);
        // Returns the first 题库 fragment found, and fails the test if the west main screen has
        // none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionBankNewFragment) return (QuestionBankNewFragment) f;
        }
        throw new AssertionError("no question bank tab");
    }

    /** The west 题库 tab's 专项 page (shown first). */
    private ZhuanXiangFragment westTopics() {
        return (ZhuanXiangFragment) westQuestionBank().tikuFragment;
    }

    /** The main screen's 真题 page (shown first), with the user's locks stored as the login stores them. */
    private ZhenTiFragment zhenTiPage() {
        // Fetches user 1001's locks and stores the entity part under userLockcharterwest before
        // the main screen is built.
        String locks = TestServer.post("exam/subject/lock/list", "userId", "1001");
        SpUtils.put(app, "userLockcharterwest", new com.google.gson.JsonParser().parse(locks).getAsJsonObject().get("entity").toString());
        CharterMainActivity main = start(CharterMainActivity.class, null);
        return main.questionBankFragment.zhenTiFragment;
    }

    /** A tab of the 真题 page, shown and loaded. */
    private Fragment zhenTiTab(int index) {
        ZhenTiFragment zhenTi = zhenTiPage();
        zhenTi.viewPager.setCurrentItem(index);
        Fragment tab = zhenTi.pagerAdapter.getItem(index);
        // Waits until the tab has a view and its expandable list has at least one group, which
        // shows that its data has loaded.
        TestServer.waitFor(() -> {
            ExpandableListView l = tab.getView() == null ? null : tab.getView().findViewById(R.id.expandableListView);
            return l != null && l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getGroupCount() > 0;
        });
        return tab;
    }

    /**
     * Collects the subject name of each group, in list order.
     */
    private static List<String> subjects(SectionListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) out.add(((SubjectSectionEntity) adapter.getGroup(i)).getSubjectName());
        return out;
    }

    private static void tapGroup(ExpandableListView list, int group) {
        // The group index is packed and then turned into a flat list position. That position
        // depends on which groups above it are expanded.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
    }

    private static void tapChild(ExpandableListView list, int group, int child) {
        // Waits out the guard first, because a child tap often follows a group tap and opens a
        // screen.
        pause();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** How many shares the server still wants for that lock of user 1001. */
    private static long lockNum(String key) {
        // Reads the num column of the first matching userLocks row.
        return ((Number) TestServer.rows("userLocks", "userId", 1001, "key", key).get(0).get("num")).longValue();
    }

    /** The answer card's extras for a past-exam section (examType 20), as the order tabs send them. */
    private static Bundle sectionExtras(String name) {
        Bundle b = new Bundle();
        b.putInt("examType", 20);
        // Scans every section for filter 0,0. If several sections share the name, the last one
        // wins, and an unknown name leaves the entity out.
        for (SubjectSectionEntity s : ExamDatabase.getInstance().getSectionsByFilter("charterwest", 0, 0)) {
            if (name.equals(s.getName())) b.putParcelable("entity", s);
        }
        return b;
    }

    private static BeginQuestionFragment page(BeginQuestionsActivity a, int position) {
        // Lets pending work run so the pager has added its fragments, then matches on
        // currentPosition instead of the fragment list order.
        TestServer.waitFor(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BeginQuestionFragment && ((BeginQuestionFragment) f).currentPosition == position) return (BeginQuestionFragment) f;
        }
        throw new AssertionError("no page " + position);
    }

    /** Taps the option row at that index (A = 0). */
    private static void tapOption(BeginQuestionFragment page, int index) {
        // Lays the page out so that the option rows exist as list children. The row at that index
        // is passed as the clicked view.
        layout(page.getView());
        page.listView.performItemClick(page.listView.getChildAt(index), index, index);
    }

    /** Taps a list item the way a finger does (the lists that find the tapped item from the touch). */
    private static void tapItem(RecyclerView list, int position) {
        pause();
        layout(list);
        View item = list.getLayoutManager().findViewByPosition(position);
        // Touches the centre of the item. For example, an item at left 0 with width 720 gets x
        // 360.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 20 ms after the down at the same point, so the list reads it as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits out the screens' 300 ms double-tap guard before the next tap opens a screen. */
    private static void pause() {
        try {
            // 310 ms, which is 10 ms past the 300 ms guard. An interrupt fails the test.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(View root) {
        // Measures at exactly 720 pixels wide and at most 4000 high. The view is then laid out at
        // its measured height, but at least 1, so an empty view still gets a non-zero box.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, Math.max(root.getMeasuredHeight(), 1));
    }

    private <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(app, cls);
        if (extras != null) intent.putExtras(extras);
        // setup takes the activity through create, start and resume. The wait then lets its first
        // requests answer.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.waitFor(() -> true);
        return a;
    }

    /** The main screen's 题库 page (the question forms), loaded. */
    private TiDanFragment formsPage() {
        CharterMainActivity main = start(CharterMainActivity.class, null);
        // tikuText switches the 题库 page to its question-form tab.
        main.tikuText.performClick();
        TiDanFragment page = (TiDanFragment) main.questionBankFragment.tikuFragment;
        TestServer.waitFor(() -> page.adapter != null);
        return page;
    }

    /** A form as the server answers it to the caller (check/question/form), as the screens get it in "entity". */
    private TiDanEntity formFromServer(String id) {
        String json = TestServer.post("check/question/form", "userId", "1001", "formId", id);
        TiDanEntity outer = new com.google.gson.Gson().fromJson(new com.google.gson.JsonParser().parse(json)
                .getAsJsonObject().get("entity"), TiDanEntity.class);
        // The server nests the form inside entity, with isOk beside it. The bought flag is copied
        // onto the inner form, which is what the screens receive.
        TiDanEntity f = outer.getQuestionForm();
        f.setIsOk(outer.isIsOk());
        return f;
    }

    private Bundle formExtras(String id) {
        Bundle b = new Bundle();
        // Stored as Serializable, the same way form reads it back.
        b.putSerializable("entity", formFromServer(id));
        return b;
    }

    private static TiDanEntity form(Intent i) {
        return (TiDanEntity) i.getSerializableExtra("entity");
    }

    private static List<Long> ids(List<QuestionEntity> questions) {
        List<Long> out = new ArrayList<>();
        for (QuestionEntity q : questions) out.add(q.getId());
        return out;
    }

    private static List<String> names(List<TiDanEntity> list) {
        List<String> out = new ArrayList<>();
        for (TiDanEntity e : list) out.add(e.getName());
        return out;
    }

    /** The screen the app started next (waiting for the requests before it), which must be of that class. */
    private Intent waitForStart(Class<? extends Activity> cls) {
        Intent[] found = {null};
        // The array lets the lambda keep the intent it took. Each check takes one intent from the
        // queue, so an unexpected start found first fails the class check.
        TestServer.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Taps the list row or button that shows this text (the nearest clickable view around it), after the screens' 300 ms double-tap guard. */
    private static void click(View root, String text) {
        pause();
        layout(root);
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches too. The first
        // match found depth-first is returned.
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
