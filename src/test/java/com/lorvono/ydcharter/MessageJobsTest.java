/*
 * Drives the message features through real screens under Robolectric, with TestServer started
 * before each test and stopped after it. Tests seed data by logging in a seed user or posting
 * letters and comments to the server as another device. They then build activities, wait with
 * TestServer.waitFor for the asynchronous loads, and inspect rows laid out by row(). Navigation is
 * checked through the next intent each shadow recorded, by class name and extras; the target
 * screen is never launched. The customer-service test also needs MyApplication.init2 before its
 * screens run.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.base.AppManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvono.ydcharter.application.MyApplication;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.my.ClerkSystemMessageActivity;
import com.lorvono.ydcharter.my.MyMessageActivity;
import com.lorvono.ydcharter.my.PrivateLetterActivity;
import com.lorvono.ydcharter.my.fragments.MyFragment;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.shop.ShopDetailsActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.meiqia.core.MQMessageManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util.SpUtils;
import server.TestServer;

/** The message jobs J78-J81 through the app's screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Robolectric's application, used as the context for SpUtils, intents, login and the shadows
     * that record started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        // Empties the activity list kept by the AppManager singleton, which outlives the
        // activities each test builds.
        AppManager.getInstance().activities.clear();
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    @Test
    public void j78_messageCentreFromMeTab() {
        MyFragment me = meTab();
        me.myMessageLayout.performClick();                               // login gate
        // Before login the click starts LoginActivity, not the message centre.
        assertEquals(LoginActivity.class.getName(), next(me.getActivity()).getComponent().getClassName());
        TestServer.logIn(app, "1001", "13800000001", "doctor1001");
        letter("1002", "1001", "王医生你好");
        // A fresh Me tab is built after login; its click now leads to the message centre.
        me = meTab();
        me.myMessageLayout.performClick();
        // The centre is built from the intent the Me tab started, so it gets whatever extras that
        // click set.
        MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class, next(me.getActivity())).setup().get();
        // Three rows: the assistant at 0, the notices entry at 1 and the chat with 1002 at 2, as
        // checked below.
        TestServer.waitFor(() -> centre.messageList.size() == 3);
        View chat = row(centre.recyclerView, 2);
        assertEquals("李规培", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.report).getVisibility());   // unread
        assertEquals("小秘书", ((TextView) row(centre.recyclerView, 0).findViewById(R.id.name)).getText().toString());
        // Tapping the chat row opens PrivateLetterActivity for the other party, 1002.
        touch(centre.recyclerView, 2);
        Intent toChat = next(centre);
        assertEquals(PrivateLetterActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals("1002", toChat.getStringExtra("otherUserId"));
        touch(centre.recyclerView, 1);
        Intent toNotices = next(centre);
        assertEquals(ClerkSystemMessageActivity.class.getName(), toNotices.getComponent().getClassName());
        // The notices row opens the notices screen with type 1.
        assertEquals(1, toNotices.getIntExtra("type", -1));
    }

    @Test
    public void j79_noticesOpenTheirTarget() {
        TestServer.logIn(app, "1002", "13800000002", "doctor1002");
        // another user replies to 1002's comment on post 52, 12 times: 12 notices for 1002, two pages
        for (int i = 0; i < 12; i++) {
            // Each post is 1001 replying under comment 61 on forum post 52, which notifies 1002.
            TestServer.post("new/comment/add", "userId", "1001", "type", "forum", "otherId", "52", "content", "同意", "parentId", "61");
        }
        // Set to true so the assertion below can show that opening the user notices resets it.
        SpUtils.put(app, "userMessage", true);
        ClerkSystemMessageActivity mine = notices(0);
        row(list(mine), 10);                                              // scrolled to the end: the next page
        // Laying out row 10 triggers the second page; all 12 notices are then in the adapter.
        TestServer.waitFor(() -> ((BaseQuickAdapter<?, ?>) list(mine).getAdapter()).getData().size() == 12);
        View first = row(list(mine), 0);
        assertEquals(View.GONE, first.findViewById(R.id.sysLinearLayout).getVisibility());   // no empty system card
        assertEquals("评论回复", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("王医生 回复了你", ((TextView) first.findViewById(R.id.content)).getText().toString());
        // The default of true makes this fail if the key were removed instead of set to false.
        assertEquals(false, SpUtils.get(app, "userMessage", true));
        first.performClick();
        Intent post = next(mine);
        assertEquals(CircleDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("52", post.getStringExtra("topicId"));

        // Type 1 is the system notices list.
        ClerkSystemMessageActivity sys = notices(1);
        View notice = row(list(sys), 0);
        assertEquals(View.GONE, notice.findViewById(R.id.userLinearLayout).getVisibility());
        assertEquals("欢迎使用规培题库", ((TextView) notice.findViewById(R.id.sysTitle)).getText().toString());
        notice.performClick();
        Intent page = next(sys);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("notice", page.getStringExtra("type"));
        // After the system notices were viewed, the server reports zero unread system notices for
        // 1002.
        assertTrue(TestServer.post("notice/num", "userId", "1002", "clientType", "charterwest").contains("\"sysNum\":\"0\""));
    }

    @Test
    public void j80_privateChat() {
        TestServer.logIn(app, "1001", "13800000001", "doctor1001");
        letter("1002", "1001", "王医生你好");
        PrivateLetterActivity chat = chat("1002");
        assertEquals("李规培", chat.title.getText().toString());
        assertEquals(Arrays.asList("王医生你好"), contents(chat.messageList));
        // With an empty box the send only shows a toast and adds no message.
        chat.send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        chat.commentEdit.setText("收到，谢谢");
        chat.send.performClick();
        TestServer.waitFor(() -> chat.messageList.size() == 2);
        // The box is cleared once the letter has been sent.
        assertEquals("", chat.commentEdit.getText().toString());
        // The reply is the only letter 1001 has sent, so it is the first row.
        Map<String, Object> sent = TestServer.rows("letters", "sendUserId", 1001L).get(0);
        assertEquals(Arrays.asList(1002L, "收到，谢谢"), Arrays.asList(sent.get("userId"), sent.get("content")));
        // Opening the chat marked 1002's letter as read on the server.
        assertEquals(true, TestServer.rows("letters", "sendUserId", 1002L).get(0).get("read"));
    }

    /** The chat's first page holds the latest letters, oldest at the top; older ones come on pulling down. */
    @Test
    public void chatShowsLatestLettersOldestFirst() {
        TestServer.logIn(app, "1001", "13800000001", "doctor1001");
        // Odd i goes from 1002 to 1001 and even i the other way, giving 12 alternating letters in
        // order 1 to 12.
        for (int i = 1; i <= 12; i++) letter(i % 2 == 0 ? "1001" : "1002", i % 2 == 0 ? "1002" : "1001", "第" + i + "条");
        PrivateLetterActivity chat = chat("1002");
        List<String> shown = contents(chat.messageList);
        // One page is 10 letters: the latest ten, 3 to 12, with 1 and 2 left for pulling down, so
        // hasMore is true.
        assertEquals(10, shown.size());
        assertEquals("第3条", shown.get(0));
        assertEquals("第12条", shown.get(9));
        assertTrue(chat.hasMore);
    }

    @Test
    public void j81_customerServiceChatAndAgentNotification() {
        ((MyApplication) app).init2();                 // the SDKs start once the first-run agreement is accepted
        TestServer.logIn(app, "1001", "13800000001", "doctor1001");
        // The stored nickname becomes the name in the chat's client info.
        SpUtils.put(app, "nickName", "王医生");
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("id", "3002")).setup().get();
        shop.consultImage.performClick();
        Intent chat = next(shop);
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // Client info travels as a serializable map keyed by the labels shown to the agent.
        Map<?, ?> client = (Map<?, ?>) chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO);
        assertEquals(Arrays.asList("1001", "王医生"), Arrays.asList(client.get("用户ID"), client.get("name")));

        // an agent answers while the chat is closed: a notification that reopens the chat
        MQMessage msg = new MQMessage();
        msg.setId(7);
        msg.setAgent_nickname("客服小李");
        msg.setContent("您好，请问有什么可以帮您？");
        // The message is stored first, so the receiver can look it up by the id carried in the
        // broadcast.
        MQMessageManager.getInstance(app).addMQMessage(msg);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("new_msg_received_action").putExtra("msgId", "7"));
        // Runs the broadcast receiver, which posts the notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("客服小李: 您好，请问有什么可以帮您？", shadowOf(n).getContentText().toString());
        // Clears earlier starts, such as the chat from the shop screen, so the check below sees
        // only the start caused by the tap.
        shadowOf(app).clearNextStartedActivities();
        // The notification's pending intent holds a broadcast; sending it and idling the looper
        // stands in for the tap.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MQConversationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /** Logs in a seed user and stores userId/currentTime as the login screen does. */

    /** A private letter sent from another device. */
    private static void letter(String from, String to, String text) {
        // sendUserId is the sender and userId the receiver.
        TestServer.post("user/notice/letter/send", "sendUserId", from, "userId", to, "content", text);
    }

    /** The main screen's Me tab. */
    private static MyFragment meTab() {
        CharterMainActivity main = Robolectric.buildActivity(CharterMainActivity.class).setup().get();
        // Tab 2 is the Me tab; idling the looper lets the fragment be attached before the search.
        main.tabhost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) return (MyFragment) f;
        // Fails the test if no MyFragment was attached.
        throw new AssertionError("no Me tab");
    }

    private ClerkSystemMessageActivity notices(int type) {
        ClerkSystemMessageActivity a = Robolectric.buildActivity(ClerkSystemMessageActivity.class,
                new Intent(app, ClerkSystemMessageActivity.class).putExtra("type", type)).setup().get();
        // An adapter is only set once the first load has come back.
        TestServer.waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    private PrivateLetterActivity chat(String other) {
        PrivateLetterActivity chat = Robolectric.buildActivity(PrivateLetterActivity.class,
                new Intent(app, PrivateLetterActivity.class).putExtra("otherUserId", other)).setup().get();
        // Waits for a loaded letter, so callers seed at least one letter for the pair first.
        TestServer.waitFor(() -> !chat.messageList.isEmpty());
        return chat;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    private static Intent next(Activity a) {
        // Takes the next started intent off the shadow's queue, so repeated calls see successive
        // starts; null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        // Forces a layout into a 1000 by 5000 area so view holders exist; a position that doesn't
        // fit yields no holder and the call fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on the row (the list reports taps through its touch listener). */
    private static void touch(RecyclerView list, int position) {
        View v = row(list, position);
        // Aims at the row's centre in the list's coordinates.
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 50 ms apart count as a tap, not a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Message contents in list order, so tests can compare both text and ordering.
     */
    private static List<String> contents(List<MessageEntity> messages) {
        List<String> out = new ArrayList<>();
        for (MessageEntity m : messages) out.add(m.getContent());
        return out;
    }
}
