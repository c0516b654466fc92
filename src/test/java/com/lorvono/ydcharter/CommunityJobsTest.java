/*
 * Drives the app's forum, article, post, search, publishing and comment screens under Robolectric,
 * checking adapters, tabs, toasts and TestServer's tables after each user action. setUp starts
 * TestServer and writes the logged-in user id and a question-bank version into SpUtils before any
 * activity is built, and tearDown resets ShareAction's test switch and stops the server. A test
 * reaches a child screen through open(), which checks the intent the parent started last and
 * builds that class from a parcelled copy. It stores that intent in the shared request field so
 * back() can hand the child's result to the parent. The row and touch helpers lay a RecyclerView
 * out 720 px wide before reaching into its view holders, and toastOf compares the toast count
 * before and after an action, so it reads only a toast that action caused.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.CommentListActivity;
import com.lorvono.ydcharter.main.ReplyMeCommentActivity;
import com.lorvono.ydcharter.my.MyDynamicActivity;
import com.lorvono.ydcharter.my.MyTopicNewActivity;
import com.lorvono.ydcharter.my.adapters.MyDynamicFragmentAdapter;
import com.lorvono.ydcharter.my.fragments.MyFragment;
import com.lorvono.ydcharter.school.CircleCompileModuleActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.CompileModuleActivity;
import com.lorvono.ydcharter.school.DynamicActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.school.PublishCircleActivity;
import com.lorvono.ydcharter.school.SearchCircleExperienceActivity;
import com.lorvono.ydcharter.school.SelectCircleClassifyActivity;
import com.lorvono.ydcharter.school.fragments.ChildCircleFragment;
import com.lorvono.ydcharter.school.fragments.ChildExperienceFragment;
import com.lorvono.ydcharter.school.fragments.CircleFragment;
import com.lorvono.ydcharter.school.fragments.ExperienceFragment;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.dialog.AddLinkDialog;
import app.dialog.CommentDialog;
import app.dialog.SingleDeleteDialog;
import app.popup.CommentMorePopup;
import app.util.SpUtils;
import server.TestServer;

/** The community jobs J67-J77 through the app's screens, logged in as 王医生 (1001), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * Titles of posts 51 and 52 and articles 31 and 32 as the server returns them; list assertions
     * compare adapter titles against these, newest first.
     */
    private static final String POST_51 = "今年结业考试难吗？";
    private static final String POST_52 = "心电图快速判读口诀";
    private static final String ARTICLE_31 = "2024年住院医师规培结业考核时间公布";
    private static final String ARTICLE_32 = "三个月通过结业考核的复习计划";
    /**
     * Shared by SpUtils writes and by popup(), which reads the latest popup window from this
     * application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by open() and read by back(), so back() answers the screen opened most recently;
     * calling open() twice before back() would deliver the result against the second intent.
     */
    private Intent request;

    @Before
    public void setUp() {
        // The server must be running before any activity is built, because the activities load
        // their data during setup().
        TestServer.start();
        // User 1001 is the logged-in user for every test that does not overwrite this key before
        // building its first activity.
        SpUtils.put(app, "userId", "1001");
        SpUtils.put(app, "sqlVersioncharterwest", Integer.MAX_VALUE);   // question bank current: no update dialog over the tabs
    }

    @After
    public void tearDown() {
        // Puts sharing back to failing, so a test that sets it true does not leak successful
        // shares into the next test.
        ShareAction.setShareSucceedsForTest(false);
        TestServer.stop();
    }

    @Test
    public void j67_switchBetweenArticlesAndCommunity() {
        CharterMainActivity main = forum();
        CircleFragment circle = main.forumFragment.circleFragment;
        // The first two tabs are fixed pages, and the rest are the user's community modules.
        assertEquals(Arrays.asList("全部", "我的收藏", "考试交流", "经验分享"), tabs(circle.tabLayout));
        // Tab position 2 is selected here so the later check at 120 can show the selection
        // survives switching pages.
        circle.tabLayout.getTabAt(2).select();
        main.informationText.performClick();
        ExperienceFragment articles = main.forumFragment.experienceFragment;
        // A non-null adapter on the article fragment is the sign that its first page has loaded.
        TestServer.waitFor(() -> articles.adapter != null);
        assertTrue(circle.isHidden() && !articles.isHidden());
        assertEquals(Arrays.asList("全部", "我的收藏", "考试动态", "备考经验"), tabs(articles.tabLayout));
        main.communityText.performClick();
        idle();
        // Switching back reuses the same fragment instance instead of building a new one, which is
        // why the selected tab position 2 is still there.
        assertSame(circle, main.forumFragment.circleFragment);
        assertTrue(articles.isHidden() && !circle.isHidden());
        assertEquals(2, circle.tabLayout.getSelectedTabPosition());
        main.informationText.performClick();
        main.tabhost.setCurrentTab(2);   // 我的 and back to 论坛: the article page still shows
        main.tabhost.setCurrentTab(1);
        idle();
        assertTrue(articles.isAdded() && !articles.isHidden());
    }

    @Test
    public void j68_communityPostsByModule() {
        // The favourite is written straight to the server before the main screen is built, so the
        // 我的收藏 page loads post 52 on its first fetch.
        TestServer.post("favorite/add", "userId", "1001", "type", "forum", "otherId", "52");
        CharterMainActivity main = forum();
        CircleFragment circle = main.forumFragment.circleFragment;
        // The 全部 page lists post 52 before post 51, the newer first.
        assertEquals(Arrays.asList(POST_52, POST_51), titles(circlePage(circle, "全部").circleAdapter));
        assertEquals(Arrays.asList(POST_52), titles(posts(circle, "我的收藏").circleAdapter));
        circle.tabLayout.getTabAt(2).select();
        // posts() waits until the 考试交流 page has its adapter, since selecting the tab only starts
        // its load.
        ChildCircleFragment exams = posts(circle, "考试交流");
        assertEquals(Arrays.asList(POST_51), titles(exams.circleAdapter));
        // Position 0 of the module page is post 51, so the detail screen opened next must show
        // POST_51.
        tap(exams.recyclerView, 0);
        CircleDetailsActivity post = open(main, CircleDetailsActivity.class);
        TestServer.waitFor(() -> post.community != null);
        assertEquals(POST_51, post.titleText.getText().toString());
        SpUtils.put(app, "appType", "pharmacist");   // 执业药师: its own modules
        SpUtils.put(app, "subjectId", "5");
        SpUtils.put(app, "sqlVersionpharmacist", Integer.MAX_VALUE);
        // PharmacistMainActivity is assigned to a CharterMainActivity variable, so it shares the
        // tabhost and forumFragment fields used below.
        CharterMainActivity pharmacist = Robolectric.buildActivity(PharmacistMainActivity.class).setup().get();
        // Tab 1 of the tab widget is the forum tab, as in forum().
        pharmacist.tabhost.getTabWidget().getChildTabViewAt(1).performClick();
        // The pharmacist subject is read from the SpUtils keys set just above, so those writes
        // have to come before the activity is built.
        TestServer.waitFor(() -> pharmacist.forumFragment != null && pharmacist.forumFragment.circleFragment.getCommunities() != null);
        assertEquals(Arrays.asList("全部", "我的收藏", "考试交流", "经验分享"), tabs(pharmacist.forumFragment.circleFragment.tabLayout));
        assertEquals(Arrays.asList("药理学记忆方法"), titles(posts(pharmacist.forumFragment.circleFragment, "全部").circleAdapter));
    }

    @Test
    public void postIsLikedFromTheListOnce() {
        ChildCircleFragment all = circlePage(forum().forumFragment.circleFragment, "全部");
        // Row 1 of 全部 is post 51, because the order is [52, 51]. The praises row checked below
        // therefore uses otherId "51".
        assertEquals("点赞成功", toastOf(() -> touch(all.recyclerView, 1, R.id.goodLayout, 0)));
        // The second tap on the same button is refused with a different toast.
        assertEquals("您已点过赞", toastOf(() -> touch(all.recyclerView, 1, R.id.goodLayout, 0)));
        // Only one praise row reaches the server despite two taps.
        assertEquals(1, TestServer.rows("praises", "userId", 1001, "type", "forum", "otherId", "51").size());
    }

    @Test
    public void loggedOutUserHasNoFavouritesAndLogsInToReadAPost() {
        // An empty user id stands for a logged-out user for the whole test.
        SpUtils.put(app, "userId", "");
        CharterMainActivity main = forum();
        CircleFragment circle = main.forumFragment.circleFragment;
        // Without a user, the favourites page never builds an adapter, so its circleAdapter stays
        // null.
        assertNull(circlePage(circle, "我的收藏").circleAdapter);
        tap(circlePage(circle, "全部").recyclerView, 0);
        // Tapping a post while logged out starts the login screen instead of the post details.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j69_chooseMyCommunityModules() {
        CharterMainActivity main = forum();
        CircleFragment circle = main.forumFragment.circleFragment;
        circle.addLayout.performClick();
        CircleCompileModuleActivity edit = open(main, CircleCompileModuleActivity.class);
        // The other grid starts with the only module that is not yet in the user's list.
        assertEquals(Arrays.asList("资料分享"), names(edit.otherAdapter.getItems()));
        // Moving cell 0 adds it to the end of the user's grid and empties the other grid.
        pick(edit.otherGridView, 0);
        assertEquals(Arrays.asList("考试交流", "经验分享", "资料分享"), names(edit.userAdapter.getItems()));
        assertTrue(edit.otherAdapter.getItems().isEmpty());
        edit.rightLayout.performClick();
        // Saving stores the chosen module ids as a comma-wrapped list. For example, after the pick
        // the stored value is ",41,42,43,".
        assertEquals(",41,42,43,", SpUtils.get(app, "10014circle", ""));
        back(main, edit);
        // After back() delivers the editor's result, the community page rebuilds its tabs with the
        // added module at the end.
        assertEquals(Arrays.asList("全部", "我的收藏", "考试交流", "经验分享", "资料分享"), tabs(circle.tabLayout));
    }

    @Test
    public void articleModuleEditorMovesAModuleIntoMyModules() {
        CharterMainActivity main = forum();
        ExperienceFragment articles = articles(main);
        articles.addLayout.performClick();
        CompileModuleActivity edit = open(main, CompileModuleActivity.class);
        pick(edit.otherGridView, 0);
        // Same flow as the community module editor, but the grids hold ExaminationEntity items,
        // hence articleNames().
        assertEquals(Arrays.asList("考试动态", "备考经验", "政策解读"), articleNames(edit.userAdapter.getItems()));
        assertTrue(edit.otherAdapter.getItems().isEmpty());
        edit.rightLayout.performClick();
        // The article modules are saved under their own key, separate from the community modules.
        assertEquals(",21,22,23,", SpUtils.get(app, "10014infor", ""));
        back(main, edit);
        assertEquals(Arrays.asList("全部", "我的收藏", "考试动态", "备考经验", "政策解读"), tabs(articles.tabLayout));
    }

    @Test
    public void j70_readArticlesByCategory() {
        CharterMainActivity main = forum();
        ExperienceFragment articles = articles(main);
        // On the article page, 全部 lists article 32 before article 31.
        assertEquals(Arrays.asList(ARTICLE_32, ARTICLE_31), titles(readings(articles, "全部").experienceAdapter));
        // The notice line starts on the first article of the notice list.
        assertEquals(ARTICLE_32, notice(articles));
        TestServer.waitFor(() -> ARTICLE_31.equals(notice(articles)));   // the notice line turns every 4 s
        articles.tabLayout.getTabAt(2).select();
        ChildExperienceFragment news = readings(articles, "考试动态");
        // The 考试动态 page holds article 31 only.
        assertEquals(Arrays.asList(ARTICLE_31), titles(news.experienceAdapter));
        tap(news.recyclerView, 0);
        // Tapping the row passes the article id as the otherId extra of the details screen.
        assertEquals("31", open(main, InformationDetailsActivity.class).otherId);
    }

    @Test
    public void defaultOnArticleModuleStaysOnNextStart() {
        // Only opening the article page is enough to write the default module list.
        articles(forum());
        // After the first start the stored list holds one id, 22.
        assertEquals(",22,", SpUtils.get(app, "10014infor", ""));
        // A second main screen is built in the same test, reading what the first one stored.
        ExperienceFragment again = articles(forum());
        assertEquals(Arrays.asList("全部", "我的收藏", "考试动态", "备考经验"), tabs(again.tabLayout));
    }

    @Test
    public void j71_readArticleCommentFavouriteShare() {
        InformationDetailsActivity article = article("31");
        // The comment counter starts at "0" for article 31.
        assertEquals("0", article.commentNum.getText().toString());
        assertEquals("收藏成功", toastOf(article.collectLayout::performClick));
        // The favourite flag on the loaded entity is the string "true", not a boolean.
        assertEquals("true", article.examinationEntity.getIsFavorite());
        article.commentText.performClick();
        // commentText opened a CommentDialog, which write() fills and submits.
        assertEquals("评论成功", toastOf(() -> write("六月考理论")));
        // The counter is updated on screen without reloading the article.
        assertEquals("1", article.commentNum.getText().toString());
        // Sharing must succeed before rightLayout is tapped, or no shares row would be written.
        ShareAction.setShareSucceedsForTest(true);
        article.rightLayout.performClick();
        // The share is recorded asynchronously, so the test waits for the row before checking the
        // other tables.
        TestServer.waitFor(() -> TestServer.rows("shares", "userId", 1001, "type", "article", "otherId", "31").size() == 1);
        assertEquals(1, TestServer.rows("favorites", "userId", 1001, "type", "article", "otherId", "31").size());
        assertEquals("六月考理论", TestServer.rows("comments", "type", "article", "otherId", "31").get(0).get("content"));
        article.commentLayout.performClick();
        // The comment list screen gets the content type "article" in its intent.
        assertEquals("article", open(article, CommentListActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void lockedArticleOpensOnlyAfterAShare() {
        article("32");
        // Opening article 32 shows a share dialog on top of it.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_view).performClick();   // the share stand-in answers: not shared
        idle();
        // A failed share leaves the dialog open, so the article stays blocked.
        assertTrue(share.isShowing());
        ShareAction.setShareSucceedsForTest(true);
        share.findViewById(R.id.share_view).performClick();
        // Only a successful share closes the dialog, and only after a shares row exists.
        TestServer.waitFor(() -> TestServer.rows("shares", "userId", 1001, "type", "article", "otherId", 32).size() == 1);
        assertFalse(share.isShowing());
        article("32");   // the share is counted: no share dialog this time
        // No newer dialog was shown, so the latest one is still the dialog from the first opening.
        assertSame(share, ShadowDialog.getLatestDialog());
    }

    @Test
    public void j72_readPostReplyCommentFavouriteMessage() {
        CircleDetailsActivity post = post("52");
        assertEquals(POST_52, post.titleText.getText().toString());
        // Comment 0 of post 52 is the seeded comment.
        assertEquals("很实用，谢谢老师", post.commentList.get(0).getContent());
        menu(post.recyclerView, 1).replyButton.performClick();     // 李规培's comment, under the post
        assertEquals("评论成功", toastOf(() -> write("不客气")));
        // The reply is added as the first child of the comment it answers.
        assertEquals("不客气", post.commentList.get(0).getChildList().get(0).getContent());
        post.commentText.performClick();
        assertEquals("评论成功", toastOf(() -> write("收藏了，很好记")));
        // A new top-level comment is inserted at position 0 of commentList, ahead of the seeded
        // one.
        assertEquals("收藏了，很好记", post.commentList.get(0).getContent());
        assertEquals("收藏成功", toastOf(post.collectLayout::performClick));
        // The menu on row 2 offers a private letter, which is addressed to user 1002 per the check
        // at 275.
        menu(post.recyclerView, 2).letterButton.performClick();
        assertEquals("发送成功", toastOf(() -> write("一起复习吧")));
        assertEquals("分享已取消", toastOf(post.shareLayout::performClick));   // the share stand-in answers: not shared
        post.onBackPressed();
        // The result carries the two comments this test wrote, the reply and the top-level
        // comment.
        assertEquals(2, shadowOf(post).getResultIntent().getIntExtra("commentNum", 0));
        assertEquals(1, TestServer.rows("favorites", "userId", 1001, "type", "forum", "otherId", "52").size());
        assertEquals("一起复习吧", TestServer.rows("letters", "userId", 1002, "sendUserId", 1001).get(0).get("content"));
    }

    @Test
    public void replyToAReplyNotifiesItsAuthorOnly() {
        // A reply by user 1003 to comment 61 is seeded before the post opens, so it shows as the
        // first child of that comment.
        TestServer.post("new/comment/add", "userId", "1003", "type", "forum", "otherId", "52", "content", "不客气", "parentId", "61");
        CircleDetailsActivity post = post("52");
        // The seeded reply sits at position 0 of the nested list inside comment row 1.
        row(row(post.recyclerView, 1).findViewById(R.id.recyclerView), 0).performClick();   // 张老师's reply to 李规培
        popup().replyButton.performClick();
        assertEquals("评论成功", toastOf(() -> write("学到了")));
        Map<String, Object> reply = TestServer.rows("comments", "content", "学到了").get(0);
        // The new reply keeps the thread's parent comment, 61, but records the author of the reply
        // it answers, 1003, as parentUserId.
        assertEquals("61/1003", reply.get("parentId") + "/" + reply.get("parentUserId"));
        // The child list now holds the seeded reply and the new one.
        assertEquals(2, post.commentList.get(0).getChildList().size());
        // User 1003 gets one notice, from this reply.
        assertEquals(1, TestServer.rows("notices", "userId", 1003, "type", "user").size());
        assertEquals(1, TestServer.rows("notices", "userId", 1002, "type", "user").size());   // 张老师's own reply
    }

    @Test
    public void voteCountsOncePerUser() {
        CircleDetailsActivity post = post("51");
        // titles() reads the vote options, so their items are CommunityEntity or
        // ExaminationEntity.
        assertEquals(Arrays.asList("很难", "还好"), titles(post.voteAdapter));
        // Voting with nothing selected is refused.
        assertEquals("请先选择", toastOf(post.voteButton::performClick));
        // Option 1 is selected by a tap on the vote list.
        tap(post.voteRecyclerView, 1);
        assertEquals("投票成功", toastOf(post.voteButton::performClick));
        // The participant counter shows one voter.
        assertEquals("1人参与投票", post.voteNumText.getText().toString());
        // The vote button hides after the vote.
        assertEquals(View.GONE, post.voteButton.getVisibility());
        CircleDetailsActivity again = post("51");
        // A fresh details screen shows results with option 1 marked as the user's vote.
        assertTrue(again.voteAdapter.isShowResult() && again.voteAdapter.getItem(1).isIsVote());
        assertEquals(View.GONE, again.voteButton.getVisibility());
        // A second vote for option 511 is sent through the presenter directly, bypassing the
        // hidden button, and the server refuses it.
        assertEquals("您已投过票", toastOf(() -> again.presenter.loadComments("1001", "forumVote", "511")));
        // The server keeps a single forumVote praise for the user.
        assertEquals(1, TestServer.rows("praises", "userId", 1001, "type", "forumVote").size());
    }

    @Test
    public void j73_searchPostsAndArticles() {
        CharterMainActivity main = forum();
        circlePage(main.forumFragment.circleFragment, "全部").searchButton.performClick();
        SearchCircleExperienceActivity posts = open(main, SearchCircleExperienceActivity.class);
        // An empty query is rejected with a toast before any search runs.
        assertEquals("请输入搜索内容", toastOf(() -> search(posts, "")));
        search(posts, "口诀");
        TestServer.waitFor(() -> posts.circleAdapter != null);
        // The query matches post 52 only.
        assertEquals(Arrays.asList(POST_52), titles(posts.circleAdapter));
        tap(posts.recyclerView, 0);
        // The search result opens the post details with topicId "52".
        assertEquals("52", open(posts, CircleDetailsActivity.class).topicId);
        // The same search screen searches articles when its intent carries type "article".
        SearchCircleExperienceActivity articles = Robolectric.buildActivity(SearchCircleExperienceActivity.class,
                new Intent().putExtra("type", "article")).setup().get();
        search(articles, "复习");
        TestServer.waitFor(() -> articles.experienceAdapter != null);
        assertEquals(Arrays.asList(ARTICLE_32), titles(articles.experienceAdapter));
    }

    @Test
    public void aSecondSearchWithNoHitsLeavesNoRows() {
        SearchCircleExperienceActivity posts = Robolectric.buildActivity(SearchCircleExperienceActivity.class,
                new Intent().putExtra("type", "forum")).setup().get();
        search(posts, "口诀");
        TestServer.waitFor(() -> posts.circleAdapter != null);
        // Laying out row 0 makes the list hold a child view before the empty search.
        row(posts.recyclerView, 0);
        search(posts, "无此内容");
        // The second query finds nothing, so the adapter's data becomes empty.
        TestServer.waitFor(() -> posts.circleAdapter.getData().isEmpty());
        // The list is laid out again, as in row(), so stale children from the first search would
        // still be counted.
        posts.recyclerView.measure(0, 0);
        posts.recyclerView.layout(0, 0, 720, posts.recyclerView.getMeasuredHeight());
        // No child views remain after the empty search.
        assertEquals(0, posts.recyclerView.getChildCount());
    }

    @Test
    public void j74_publishAPostWithATopicALinkAndAVote() {
        CharterMainActivity main = forum();
        CircleFragment circle = main.forumFragment.circleFragment;
        // Opening publish from the 考试交流 page preselects that category.
        circle.tabLayout.getTabAt(2).select();
        posts(circle, "考试交流").fabButton.performClick();
        PublishCircleActivity publish = open(main, PublishCircleActivity.class);
        assertEquals("考试交流", publish.classifyNameText.getText().toString());
        publish.titleEdit.setText("技能考核怎么准备");
        publish.contentEdit.setText("求经验");
        // The topic tags load asynchronously, and two are expected before tag 0 is tapped.
        TestServer.waitFor(() -> publish.topicAdapter.getItemCount() == 2);
        row(publish.topicRecyclerView, 0).performClick();          // the topic tag 结业考核
        publish.findViewById(R.id.link_layout).performClick();
        // The link button shows an AddLinkDialog, which is reached as the latest dialog.
        AddLinkDialog link = (AddLinkDialog) ShadowDialog.getLatestDialog();
        link.titleEdit.setText("考试大纲");
        link.linkEdit.setText("http://127.0.0.1/outline");
        link.confirmButton.performClick();
        // The vote switch adds option inputs; their first two children are EditTexts.
        publish.faVoteLayout.performClick();
        ((EditText) publish.voteListLayout.getChildAt(0)).setText("看视频");
        ((EditText) publish.voteListLayout.getChildAt(1)).setText("多练习");
        assertEquals("发布成功", toastOf(publish.issueText::performClick));
        back(main, publish);
        // The new post appears at the top of 全部 once the result is back and the list refreshes.
        TestServer.waitFor(() -> "技能考核怎么准备".equals(titles(circlePage(circle, "全部").circleAdapter).get(0)));
        Map<String, Object> row = TestServer.rows("forums", "title", "技能考核怎么准备").get(0);
        // The tapped topic tag is stored as tagId 41.
        assertEquals("41", row.get("tagId"));
        // The stored content joins the tag in hashes, the body, the link title and the URL,
        // separated by spaces.
        assertEquals("#结业考核# 求经验 考试大纲 http://127.0.0.1/outline", row.get("content"));
        // The new post is opened by the id the server assigned, to read back its vote options.
        assertEquals(Arrays.asList("看视频", "多练习"), titles(post(String.valueOf(row.get("id"))).voteAdapter));
    }

    @Test
    public void publishAsksForCategoryTitleContentAndTwoVoteOptions() {
        CharterMainActivity main = forum();
        circlePage(main.forumFragment.circleFragment, "全部").fabButton.performClick();
        PublishCircleActivity publish = open(main, PublishCircleActivity.class);
        // Checks run in order: category first, then title, content and vote options.
        assertEquals("请先选择分类", toastOf(publish.issueText::performClick));
        publish.classifyLayout.performClick();
        SelectCircleClassifyActivity pick = open(publish, SelectCircleClassifyActivity.class);
        // Row 2 of the category list is 资料分享.
        tap(pick.recyclerView, 2);
        pick.rightLayout.performClick();
        back(publish, pick);
        // The chosen category comes back to publish through back().
        assertEquals("资料分享", publish.classifyNameText.getText().toString());
        assertEquals("请输入标题", toastOf(publish.issueText::performClick));
        publish.titleEdit.setText("资料");
        assertEquals("请输入要发表的内容", toastOf(publish.issueText::performClick));
        publish.contentEdit.setText("内科讲义");
        publish.faVoteLayout.performClick();
        ((EditText) publish.voteListLayout.getChildAt(0)).setText("要");
        // One filled vote option is not enough to publish.
        assertEquals("投票至少需要两个选项", toastOf(publish.issueText::performClick));
        // No post reached the server from any refused attempt.
        assertTrue(TestServer.rows("forums", "title", "资料").isEmpty());
    }

    @Test
    public void j75_myTopicsOpenAndDelete() {
        CharterMainActivity main = main();
        // Tab 2 is the 我的 tab.
        main.tabhost.getTabWidget().getChildTabViewAt(2).performClick();
        idle();
        ((MyFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[2])).myTopicLayout.performClick();
        MyTopicNewActivity topics = open(main, MyTopicNewActivity.class);
        TestServer.waitFor(() -> topics.adapter != null);
        assertEquals(Arrays.asList(POST_51), titles(topics.adapter));
        tap(topics.recyclerView, 0);
        // Post 51 is user 1001's only topic, and tapping it starts details with its topicId.
        assertEquals("51", shadowOf(topics).getNextStartedActivity().getStringExtra("topicId"));
        // A 1000 ms hold turns the touch into a long press, which shows the delete confirmation.
        touch(topics.recyclerView, 0, 0, 1000);
        SingleDeleteDialog confirm = (SingleDeleteDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除成功", toastOf(confirm.deleteButton::performClick));
        // The post leaves both the local list and the server table.
        assertTrue(topics.communityList.isEmpty() && TestServer.rows("forums", "id", 51).isEmpty());
    }

    @Test
    public void onlyTheAuthorDeletesAPost() {
        // User 1002 is not the author of post 51, which belongs to user 1001 as j75 shows.
        SpUtils.put(app, "userId", "1002");
        MyTopicNewActivity topics = Robolectric.buildActivity(MyTopicNewActivity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "1002");
        params.put("forumId", "51");
        // The presenter call carries forumId 51, and the server refuses it with the toast for
        // deleting another user's post.
        assertEquals("只能删除自己的帖子", toastOf(() -> topics.presenter.toggleCommunityFavorite(params, "forum", 0)));
        // The post is still on the server.
        assertEquals(1, TestServer.rows("forums", "id", 51).size());
    }

    @Test
    public void j76_userHomepageFollowAndMessage() {
        CircleDetailsActivity own = post("51");
        own.avatarView.performClick();                  // the logged-in user's own avatar opens 我的动态
        MyDynamicActivity mine = open(own, MyDynamicActivity.class);
        // The user's own dynamics screen shows the post author's name, that is the logged-in
        // user's.
        assertEquals(own.community.getUserName(), mine.name.getText().toString());
        CircleDetailsActivity post = post("52");
        post.avatarView.performClick();                 // the author's avatar opens the homepage
        DynamicActivity home = open(post, DynamicActivity.class);
        // The homepage lists the author's posts, here only post 52.
        TestServer.waitFor(() -> home.entities.size() == 1);
        assertEquals(POST_52, home.entities.get(0).getTitle());
        // The follow button starts as not followed.
        assertEquals("+关注", home.attentionText.getText().toString());
        assertEquals("关注成功", toastOf(home.attentionText::performClick));
        // The button text changes after a successful follow.
        assertEquals("已关注", home.attentionText.getText().toString());
        // The private-letter button is found from the root view, not from attentionText's parent.
        home.attentionText.getRootView().findViewById(R.id.private_letter).performClick();
        assertEquals("发送成功", toastOf(() -> write("请教心电图")));
        // The follow row shows that post 52's author is user 1003.
        assertEquals(1, TestServer.rows("follows", "userId", 1001, "otherId", 1003).size());
        assertEquals("请教心电图", TestServer.rows("letters", "userId", 1003, "sendUserId", 1001).get(0).get("content"));
    }

    @Test
    public void myDynamicsListMyPostsAndFollowedUsersToMessage() {
        // The follow is seeded on the server so the attention page has one user on first load.
        TestServer.post("add/follow", "userId", "1001", "otherId", "1003");
        MyDynamicActivity mine = Robolectric.buildActivity(MyDynamicActivity.class).setup().get();
        MyDynamicFragmentAdapter pages = (MyDynamicFragmentAdapter) mine.viewPager.getAdapter();
        // The pager is moved to page 2 before the test waits for both the dynamics and the
        // attention adapters.
        mine.viewPager.setCurrentItem(2);
        TestServer.waitFor(() -> pages.dynamicFragment.adapter != null && pages.attentionFragment.adapter != null);
        // The dynamics page lists user 1001's posts.
        assertEquals(Arrays.asList(POST_51), titles(pages.dynamicFragment.adapter));
        assertEquals("张老师", pages.attentionFragment.adapter.getItem(0).getNickname());
        // Each followed user's row has its own private-letter button.
        row(pages.attentionFragment.recyclerView, 0).findViewById(R.id.private_letter).performClick();
        assertEquals("发送成功", toastOf(() -> write("在吗")));
        assertEquals("在吗", TestServer.rows("letters", "userId", 1003, "sendUserId", 1001).get(0).get("content"));
        TestServer.post("del/follow", "userId", "1001", "otherId", "1003");   // unfollowed elsewhere: a refresh empties the list
        pages.attentionFragment.onRefresh();
        TestServer.waitFor(() -> pages.attentionFragment.adapter.getData().isEmpty());
        // The empty attention list shows the empty-state text in stateView's first child.
        assertEquals("暂无数据", ((TextView) pages.attentionFragment.stateView.getChildAt(0)).getText().toString());
    }

    @Test
    public void j77_commentListAndRepliesToMe() {
        // Another user's comment on article 31 is seeded so the comment list opens with one row.
        TestServer.post("new/comment/add", "userId", "1002", "type", "article", "otherId", "31", "content", "考试在几月？");
        InformationDetailsActivity article = article("31");
        article.commentLayout.performClick();
        CommentListActivity list = open(article, CommentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("考试在几月？"), contents((BaseQuickAdapter<?, ?>) rows.getAdapter()));
        // Tapping a row opens the comment menu popup, whose reply button opens a comment dialog.
        row(rows, 0).performClick();
        popup().replyButton.performClick();
        assertEquals("评论成功", toastOf(() -> write("六月")));
        list.findViewById(R.id.comment_text).performClick();
        assertEquals("评论成功", toastOf(() -> write("谢谢分享")));
        // The new top-level comment comes first. The reply is not shown as a row of its own.
        assertEquals(Arrays.asList("谢谢分享", "考试在几月？"), contents((BaseQuickAdapter<?, ?>) rows.getAdapter()));
        // The server id of the user's own comment is read back to address the next reply to it.
        String mine = String.valueOf(TestServer.rows("comments", "content", "谢谢分享").get(0).get("id"));
        // This reply has user 1001 as parentUserId, so it belongs on the replies-to-me screen.
        TestServer.post("new/comment/add", "userId", "1002", "type", "article", "otherId", "31", "content", "不客气",
                "parentId", mine, "parentUserId", "1001");
        list.findViewById(R.id.reply_me_layout).performClick();
        ReplyMeCommentActivity replies = open(list, ReplyMeCommentActivity.class);
        TestServer.waitFor(() -> replies.adapter != null);
        // The replies-to-me screen lists only the reply addressed to user 1001.
        assertEquals(Arrays.asList("不客气"), contents(replies.adapter));
    }

    @Test
    public void commentIsLikedAndReportedOnceAndOnlyTheAuthorDeletesIt() {
        // Two comments are seeded, the second by the logged-in user, so the list shows 1001's
        // comment at row 0 and 1002's at row 1, newest first.
        TestServer.post("new/comment/add", "userId", "1002", "type", "article", "otherId", "31", "content", "考试在几月？");
        TestServer.post("new/comment/add", "userId", "1001", "type", "article", "otherId", "31", "content", "六月");
        Bundle args = new Bundle();
        args.putString("type", "article");
        // The article's loaded entity is passed as a parcelable extra, as the list screen reads
        // it.
        args.putParcelable("entity", article("31").examinationEntity);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, new Intent().putExtras(args)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> rows.getAdapter() != null);
        assertEquals("点赞成功", toastOf(row(rows, 1).findViewById(R.id.praise_layout)::performClick));
        // A second like on the same comment is refused.
        assertEquals("已点赞", toastOf(row(rows, 1).findViewById(R.id.praise_layout)::performClick));
        row(rows, 1).performClick();
        // The menu hides delete on another user's comment.
        assertEquals(View.GONE, popup().deleteButton.getVisibility());
        assertEquals("举报成功", toastOf(popup().reportButton::performClick));
        row(rows, 1).performClick();
        // Reporting the same comment twice is refused on the second try.
        assertEquals("您已举报过", toastOf(popup().reportButton::performClick));
        row(rows, 0).performClick();
        // The menu shows delete on the user's own comment.
        assertEquals(View.VISIBLE, popup().deleteButton.getVisibility());
        assertEquals("删除成功", toastOf(popup().deleteButton::performClick));
        // Only user 1002's comment remains after the delete.
        TestServer.waitFor(() -> contents((BaseQuickAdapter<?, ?>) rows.getAdapter()).equals(Arrays.asList("考试在几月？")));
    }

    // ---- helpers ----

    /** The main screen on its 论坛 tab with the community page loaded. */
    private CharterMainActivity forum() {
        // Built fresh for each call, so two forum() calls in one test give two separate main
        // screens.
        CharterMainActivity main = main();
        // Tab 1 of the tab widget is the forum tab.
        main.tabhost.getTabWidget().getChildTabViewAt(1).performClick();
        // The forum fragment is created only after its tab is shown, hence the null check before
        // circleFragment.
        TestServer.waitFor(() -> main.forumFragment != null && main.forumFragment.circleFragment.adapter != null);
        // Waiting for the 全部 page's adapter makes sure its first posts are shown before the caller
        // looks at them.
        posts(main.forumFragment.circleFragment, "全部");
        idle();
        return main;
    }

    private static CharterMainActivity main() {
        return Robolectric.buildActivity(CharterMainActivity.class).setup().get();
    }

    /** Switches the forum to its article page (学习体会 in the title bar). */
    private static ExperienceFragment articles(CharterMainActivity main) {
        // The article fragment and its notice list load after this click, so all three are
        // awaited.
        main.informationText.performClick();
        TestServer.waitFor(() -> main.forumFragment.experienceFragment != null && main.forumFragment.experienceFragment.adapter != null
                && main.forumFragment.experienceFragment.noticeList != null);
        return main.forumFragment.experienceFragment;
    }

    private static ChildCircleFragment circlePage(Fragment parent, String name) {
        // Returns null until the page exists.
        return page(parent, ChildCircleFragment.class, name);
    }

    /** The community page of that tab once its posts are shown. */
    private static ChildCircleFragment posts(Fragment parent, String name) {
        // Looked up again each time the condition is checked, because the child page may be
        // created after the first check.
        TestServer.waitFor(() -> circlePage(parent, name) != null && circlePage(parent, name).circleAdapter != null);
        return circlePage(parent, name);
    }

    /** The article page of that tab once its articles are shown. */
    private static ChildExperienceFragment readings(Fragment parent, String name) {
        // Same wait as posts(), on the article pages' adapter.
        TestServer.waitFor(() -> page(parent, ChildExperienceFragment.class, name) != null
                && page(parent, ChildExperienceFragment.class, name).experienceAdapter != null);
        return page(parent, ChildExperienceFragment.class, name);
    }

    private static <F extends Fragment> F page(Fragment parent, Class<F> cls, String name) {
        // Scans the parent's child fragments for one of that class whose classifyName argument
        // matches. Arguments are read only after the class check passes.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f) && name.equals(f.getArguments().getString("classifyName"))) return cls.cast(f);
        }
        // Null means no matching page exists yet, and posts() and readings() treat that as not
        // ready.
        return null;
    }

    private InformationDetailsActivity article(String id) {
        InformationDetailsActivity a = Robolectric.buildActivity(InformationDetailsActivity.class,
                new Intent().putExtra("otherId", id)).setup().get();
        // The article is ready once its entity has loaded. Article 32 shows its share dialog by
        // then as well.
        TestServer.waitFor(() -> a.examinationEntity != null);
        return a;
    }

    private CircleDetailsActivity post(String id) {
        CircleDetailsActivity p = Robolectric.buildActivity(CircleDetailsActivity.class, new Intent().putExtra("topicId", id)).setup().get();
        // Both the post and its comment list have to load before the screen is used.
        TestServer.waitFor(() -> p.community != null && p.comments != null);
        return p;
    }

    /** Opens the screen the parent started last. */
    private <T extends Activity> T open(Activity parent, Class<T> cls) {
        // Takes the next started intent off the parent's shadow queue, so each call sees a
        // different start.
        request = shadowOf(parent).getNextStartedActivity();
        // Fails the test when the parent started a different screen from the one expected.
        assertEquals(cls.getName(), request.getComponent().getClassName());
        // The system hands a started screen a parcelled copy of its intent, so the lists in its extras are its own.
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // Rewinds the parcel so the copy is read from the start of what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The new screen is built from the copy, while request keeps the original for back().
        return Robolectric.buildActivity(cls, copy).setup().get();
    }

    /** Hands the result of the screen opened last back to its parent. */
    private void back(Activity parent, Activity screen) {
        // The result is delivered against the intent open() stored, so it matches the parent's
        // pending request.
        shadowOf(parent).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The parent handles the result on the main looper, and idling lets it apply before the
        // caller checks.
        idle();
    }

    /** Taps a row of a list that hears taps through a touch listener; a hold makes it a long press. */
    private static void tap(RecyclerView list, int position) {
        // Id 0 and hold 0 give a plain tap in the middle of the row.
        touch(list, position, 0, 0);
    }

    /** Touches the middle of the row's view of that id (0: the row itself). */
    private static void touch(RecyclerView list, int position, int id, long hold) {
        View row = row(list, position);
        Rect r = new Rect();
        // Id 0 stands for the row itself. Otherwise the child view with that id inside the row is
        // used.
        View target = id == 0 ? row : row.findViewById(id);
        // The target's drawing rect is in its own coordinates, and the next line moves it into the
        // list's so the touch lands on the target.
        target.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(target, r);
        float x = r.exactCenterX();
        float y = r.exactCenterY();
        // The down and up events share the down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by the hold between down and up lets a long press fire. For
        // example, j75 holds for 1000 ms.
        if (hold > 0) shadowOf(Looper.getMainLooper()).idleFor(hold, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idling afterwards runs whatever the tap posted, such as starting a screen or a network
        // callback.
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes an unspecified spec, so the list takes its content height and the
        // layout below creates view holders for its rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // The view holder exists only for rows that fit the layout just done.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a cell of a module grid and lets it fly to the other grid. */
    private static void pick(GridView grid, int position) {
        // The cell at that position is handed over as the clicked child view.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // A full second, longer than idle()'s 500 ms, lets the move between grids finish.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** Types into the comment dialog shown last and taps its button. */
    private static void write(String text) {
        // The latest dialog has to be a CommentDialog, since the cast fails on any other dialog.
        CommentDialog d = (CommentDialog) ShadowDialog.getLatestDialog();
        d.editText.setText(text);
        d.publishButton.performClick();
    }

    private static String toastOf(Runnable action) {
        // The count before the action is kept so that an older toast cannot satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        // Waits until at least one new toast is shown. A toast the action never shows leaves this
        // waiting.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
        // The text of the most recent toast, which belongs to this action if it showed only one.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        // Advances the main looper by 500 ms, running every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    /** The notice line's text (Robolectric's ViewAnimator shadow keeps ViewSwitcher's index at 0: the text set last is there). */
    private static String notice(ExperienceFragment f) {
        return ((TextView) f.noticeContent.getNextView()).getText().toString();
    }

    /** Taps a comment row (after a header, if any) and hands back the menu it opens. */
    private CommentMorePopup menu(RecyclerView list, int position) {
        // The position counts a header row, if the list has one, as the existing note says.
        row(list, position).performClick();
        return popup();
    }

    private CommentMorePopup popup() {
        // Read from the application's shadow, so it finds the popup whichever screen showed it.
        return (CommentMorePopup) shadowOf(app).getLatestPopupWindow();
    }

    private static void search(SearchCircleExperienceActivity screen, String text) {
        screen.editText.setText(text);
        // The editor action is sent straight to the screen with no KeyEvent, as a keyboard search
        // key would trigger it.
        screen.onEditorAction(screen.editText, EditorInfo.IME_ACTION_SEARCH, null);
    }

    private static List<String> contents(BaseQuickAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<>();
        // Every item must be a CommentEntity, because the cast fails otherwise.
        for (Object o : adapter.getData()) out.add(((CommentEntity) o).getContent());
        return out;
    }

    private static List<String> tabs(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns a tab with null text into "null".
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private static List<String> titles(BaseQuickAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter.getData()) {
            // Anything that is not a CommunityEntity is read as an ExaminationEntity, so the
            // helper serves post, article and vote lists.
            out.add(o instanceof CommunityEntity ? ((CommunityEntity) o).getTitle() : ((ExaminationEntity) o).getTitle());
        }
        return out;
    }

    private static List<String> names(List<CommunityEntity> items) {
        List<String> out = new ArrayList<>();
        // Module names of the community grids.
        for (CommunityEntity e : items) out.add(e.getName());
        return out;
    }

    private static List<String> articleNames(List<ExaminationEntity> items) {
        List<String> out = new ArrayList<>();
        // Module names of the article grids.
        for (ExaminationEntity e : items) out.add(e.getName());
        return out;
    }
}
