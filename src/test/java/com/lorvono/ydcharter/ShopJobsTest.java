/*
 * Drives the shop screens end to end under Robolectric: each test starts TestServer, opens real
 * activities, clicks their views, and checks both what the screens show and the rows TestServer
 * stores (users, orders, addresses, grants, reviews). When a screen starts another one, the test
 * takes the started Intent from the shadow activity and builds the next activity from it. Results
 * travel back to the starting screen through receiveResult. Server answers arrive asynchronously,
 * so tests wait with TestServer.waitFor on a visible effect before they check it. The PayTask paid
 * flag decides each payment's outcome; setUp and tearDown reset it to false, so a payment is
 * cancelled unless a test sets the flag.
 */
package com.lorvono.ydcharter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.app.core.base.AppManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lorvono.ydcharter.entitys.GoldEntity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.my.MyGoldActivity;
import com.lorvono.ydcharter.my.MyOrderActivity;
import com.lorvono.ydcharter.my.RechargeActivity;
import com.lorvono.ydcharter.my.ShopCommentActivity;
import com.lorvono.ydcharter.question_exam.BuyMemberActivity;
import com.lorvono.ydcharter.shop.AddChangeAddressActivity;
import com.lorvono.ydcharter.shop.AddressListActivity;
import com.lorvono.ydcharter.shop.ShopDetailsActivity;
import com.lorvono.ydcharter.shop.ShopImageActivity;
import com.lorvono.ydcharter.shop.ShopOrderDetailsActivity;
import com.lorvono.ydcharter.shop.fragments.CommentFragment;
import com.lorvono.ydcharter.shop.fragments.CommodityFragment;
import com.lorvono.ydcharter.shop.fragments.ShopChildFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.util.SpUtils;
import server.TestServer;

/** The shop jobs J57-J66 through the app's screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Shared by the SpUtils writes, the logIn helper and the Intents built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Started before any activity is built, because screens fetch data as soon as setup()
        // creates them.
        TestServer.start();
        // Clears the activity list AppManager keeps, so screens from a previous test are not
        // counted in this one.
        AppManager.getInstance().activities.clear();
        // Payments start out cancelled; tests that need a success set the flag themselves.
        PayTask.setPaidForTest(false);
    }

    @After
    public void tearDown() {
        // Reset again so a test that ends with a successful payment leaves nothing behind for the
        // next test class.
        PayTask.setPaidForTest(false);
        TestServer.stop();
    }

    @Test
    public void j57_browseShopByCategory() {
        // Stored before WestMainActivity is built, so the main screen reads it during setup.
        SpUtils.put(app, "appType", "west");
        WestMainActivity main = Robolectric.buildActivity(WestMainActivity.class).setup().get();
        // Tab index 3 is the tab whose content is main.shopFragment; clicking it only queues the
        // switch, and idling the main looper carries it out.
        main.tabhost.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShopChildFragment all = shopTab(main, 0);
        TestServer.waitFor(() -> all.adapter != null);
        // Only the first two names are compared, so the category list may hold more goods after
        // them.
        assertEquals(Arrays.asList("规培结业考核复习指导", "内科学精讲课"), names(all.goodsList).subList(0, 2));
        main.shopFragment.tabLayout.getTabAt(1).select();          // 图书
        ShopChildFragment books = shopTab(main, 1);
        TestServer.waitFor(() -> books.adapter != null);
        assertEquals(Arrays.asList("规培结业考核复习指导"), names(books.goodsList));
        main.shopFragment.tabLayout.getTabAt(2).select();          // 课程
        ShopChildFragment courses = shopTab(main, 2);
        TestServer.waitFor(() -> courses.adapter != null);
        assertEquals(Arrays.asList("内科学精讲课"), names(courses.goodsList));
        // Row 1 of the full list is the goods with id 3002, which is priced 79.00 here and again
        // on the payment page in j59.
        assertEquals("79.00", ((TextView) row(all.recyclerView, 1).findViewById(R.id.money)).getText().toString());   // what j59 charges
        row(all.recyclerView, 1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is told which goods to show only through the "id" extra.
        assertEquals("3002", details.getStringExtra("id"));
    }

    @Test
    public void j57_categoryWithoutGoodsSaysSo() {
        SpUtils.put(app, "appType", "west");
        // Read by the shop when it builds its request, so the list comes back empty and the
        // fragment shows its state view.
        SpUtils.put(app, "subjectId", "99");                       // a profession without goods
        WestMainActivity main = Robolectric.buildActivity(WestMainActivity.class).setup().get();
        main.tabhost.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShopChildFragment all = shopTab(main, 0);
        TestServer.waitFor(() -> all.isDataLoaded);
        TestServer.waitFor(() -> true);
        // The empty state is a TextView held as the first child of stateView.
        assertEquals("暂无数据", ((TextView) all.stateView.getChildAt(0)).getText().toString());
        assertTrue(all.stateView.isShown());
    }

    @Test
    public void j58_productDetailsWithPackagesAndReviews() {
        // details() waits until the goods tab holds its ShopEntity, so the fields below are
        // already filled.
        ShopDetailsActivity d = details("3002");
        CommodityFragment c = d.commodityFragment;
        assertEquals("内科学精讲课", c.name.getText().toString());
        assertEquals("￥ 79.00", c.money.getText().toString());   // promotion price, with its countdown
        assertEquals(View.VISIBLE, c.promotionLayout.getVisibility());
        d = details("3001");
        // Goods 3001 has two reviews; the good-review share shown is 50%, so the second review is
        // not counted as good.
        assertEquals("全部评价 (2)", d.commodityFragment.commentCount.getText().toString());
        assertEquals("50%", d.commodityFragment.goodText.getText().toString());
        d.commodityFragment.draweeView.performClick();    // the picture opens the image screen
        assertEquals("1/1", await(d, ShopImageActivity.class).title.getText().toString());
        d.commodityFragment.goodLayout.performClick();    // 好评率 opens the review tab
        // The review tab is looked up in the activity's fragment manager, because clicking
        // goodLayout switches to it rather than starting a screen.
        CommentFragment reviews = (CommentFragment) fragment(d, CommentFragment.class);
        TestServer.waitFor(() -> reviews.commentList.size() == 2);
        // Position and id 3 select a review type; commentListsByType stores each type's list under
        // that same index once its answer arrives.
        reviews.gridView.performItemClick(null, 3, 3);          // 差评
        TestServer.waitFor(() -> reviews.commentListsByType.get(3) != null);
        assertEquals(Arrays.asList("快递有点慢"), contents(reviews.commentListsByType.get(3)));
    }

    @Test
    public void j59_buyCourseGoesStraightToPayment() {
        ShopDetailsActivity d = details("3002");
        d.lijiBuy.performClick();
        // Without a login, buying opens the login screen and nothing else happens.
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        logIn();
        // A new details screen is opened after logging in, so the one that sent the user to log in
        // is not reused.
        d = details("3002");
        d.lijiBuy.performClick();
        AffirmPayActivity pay = await(d, AffirmPayActivity.class);
        assertEquals("￥ 79.00", pay.money.getText().toString());
        // Opening the payment page has already created the order on the server, still unpaid
        // (INIT).
        assertEquals("INIT", TestServer.rows("orders", "requestId", pay.order.getRequestId()).get(0).get("trxStatus"));
    }

    /** A book needs an address: the order page prices count, discount and postage as the server charges them. */
    @Test
    public void j59_buyBookWithAddressQuantityAndPostage() {
        logIn();
        ShopDetailsActivity d = details("3001");
        d.lijiBuy.performClick();
        // The user has no saved address yet, so buying a book opens the address form first instead
        // of the order page.
        AddChangeAddressActivity add = await(d, AddChangeAddressActivity.class);   // no address yet
        fillAddress(add, "王医生", "13800000001", "建国路1号");
        add.saveUse.performClick();
        ShopOrderDetailsActivity order = await(add, ShopOrderDetailsActivity.class);
        assertEquals("北京市北京市东城区建国路1号", order.userAddress.getText().toString());
        // Postage for a single copy is 8.0.
        assertEquals("￥ 8.0", order.expressMoney.getText().toString());
        order.addText.performClick();
        // Each click adds one copy: 1 becomes 3, which brings both the 9.0 discount and free
        // postage, so the total has no postage in it.
        order.addText.performClick();                            // 3 copies: 9折, postage free from 2
        assertEquals("9.0折", order.discountText.getText().toString());
        assertEquals("￥159.30", order.paymentText.getText().toString());
        order.remarkEdit.setText("周末送");
        order.submitOrder.performClick();
        AffirmPayActivity pay = await(order, AffirmPayActivity.class);
        assertEquals("￥ 159.30", pay.money.getText().toString());
        // The balance row is hidden for a book order, so the only ways to pay are the external
        // ones.
        assertEquals(View.GONE, pay.balanceLayout.getVisibility());  // books are not paid from the balance
        Map<String, Object> o = TestServer.rows("orders", "requestId", pay.order.getRequestId()).get(0);
        // Stored numbers come back as Long, so the count is compared with 3L.
        assertEquals(Arrays.asList(3L, "周末送"), Arrays.asList(o.get("bookNum"), o.get("content")));
    }

    @Test
    public void j60_manageShippingAddresses() {
        logIn();
        // One address already exists, so the list starts with one entry and the new one makes two.
        saveAddress("王医生", "建国路1号");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        TestServer.waitFor(() -> list.adapter != null);
        list.addAddressLayout.performClick();
        // The form is driven inside open() so that its result is handed back to the list once it
        // finishes.
        open(list, AddChangeAddressActivity.class, add -> {
            add.saveUse.performClick();
            // Saving an empty form stops at the first check, the receiver name.
            assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
            fillAddress(add, "李医生", "1380000", "人民路2号");
            add.saveUse.performClick();
            // A 7-digit phone fails the 11-digit check; the name and street typed by fillAddress
            // stay in place for the next try.
            assertEquals("手机号为11位,请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            add.userPhone.setText("13800000002");
            add.saveUse.performClick();
            TestServer.waitFor(add::isFinishing);
        });
        TestServer.waitFor(() -> list.addresses.size() == 2);
        // Row 0 is the address just added; marking it default makes the server return it first
        // with isFirst set to 1.
        row(list.recyclerView, 0).findViewById(R.id.default_layout).performClick();   // the new one becomes default
        TestServer.waitFor(() -> list.addresses.get(0).getIsFirst() == 1);
        row(list.recyclerView, 1).findViewById(R.id.delete_layout).performClick();
        // Deleting needs confirmation; the positive button sends the delete for row 1, the older
        // address.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> list.addresses.size() == 1);
        list.leftLayout.performClick();                      // back hands the default address to the order
        // Leaving the list returns the current default address as a serializable "entity" extra.
        assertEquals("李医生", ((app.model.goods.AddressEntity) shadowOf(list).getResultIntent().getSerializableExtra("entity")).getReceiver());
        // The server really removed the deleted address, not only the list.
        assertEquals(1, TestServer.rows("addresses", "userId", 1001L).size());
    }

    @Test
    public void j61_payOrderFromGoldBalance() {
        logIn();
        // Goods 7002 as a question-form order; false means the page is not opened from the order
        // list.
        AffirmPayActivity pay = pay(order("questionForm", "7002"), false);
        assertEquals("(当前余额 ￥ 50.00)", pay.balanceContent.getText().toString());
        // The balance of 50.00 covers this order, so the page picks balance as the way to pay.
        assertEquals("balance", pay.payMethod);
        pay.affirmPay.performClick();
        TestServer.waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // 50.00 minus the 19.90 order leaves 30.10; j64 shows the same 19.90 as its newest record.
        assertEquals("30.10", user().get("balance"));
        assertEquals("SUCCESS", TestServer.rows("orders", "requestId", pay.order.getRequestId()).get(0).get("trxStatus"));
        // Payment grants the goods: exactly one grant row for user 1001 and goods 7002.
        assertEquals(1, TestServer.rows("grants", "userId", 1001L, "goodsId", 7002L).size());
    }

    /** Alipay answers "6001" (cancelled): the order stays unpaid until the payment itself succeeds. */
    @Test
    public void alipayCancelLeavesOrderUnpaid() {
        logIn();
        AffirmPayActivity pay = pay(order("course", "3002"), false);
        // 79.00 is more than the 50.00 balance, so the page starts on weixin and the test switches
        // to Alipay.
        assertEquals("weixin", pay.payMethod);                   // 50.00 does not cover 79.00
        pay.alipayLayout.performClick();
        // tap() waits for a new toast, the sign that PayTask has answered.
        tap(pay.affirmPay);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // A cancelled payment leaves the server order at INIT and the page stays open for another
        // try.
        assertEquals("INIT", TestServer.rows("orders", "requestId", pay.order.getRequestId()).get(0).get("trxStatus"));
        // From here PayTask reports success, so the same button now closes the page and opens the
        // order list.
        PayTask.setPaidForTest(true);
        tap(pay.affirmPay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortBalanceIsNotSpent() {
        logIn();
        AffirmPayActivity pay = pay(order("course", "3002"), false);
        // With 50.00 against 79.00, the balance row opens the top-up screen instead of selecting
        // balance.
        pay.balanceLayout.performClick();                     // too little: the balance row offers a top-up
        assertEquals(RechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Sent straight to the server, past the page, to show that the server itself refuses a
        // balance payment that is too large.
        String answer = TestServer.post("order/balance/pay", "userId", "1001", "orderNo", pay.order.getRequestId());
        assertTrue(answer, answer.contains("余额不足"));
        // The refusal spends nothing and leaves the order unpaid.
        assertEquals("50.00", user().get("balance"));
        assertEquals("INIT", TestServer.rows("orders", "requestId", pay.order.getRequestId()).get(0).get("trxStatus"));
    }

    @Test
    public void j62_topUpGoldStaysUnpaidWithoutPayment() {
        logIn();
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        gold.rightLayout.performClick();
        open(gold, RechargeActivity.class, r -> {
            // priceTwo is the 50.00 top-up, as the stored cash order's amount shows.
            r.priceTwo.performClick();
            r.alipayLayout.performClick();
            tap(r.confirmOrder);
            assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
            // The first attempt is cancelled, so the top-up order stays INIT.
            assertEquals("INIT", TestServer.rows("orders", "type", "cash").get(0).get("trxStatus"));
            assertEquals("50.00", TestServer.rows("orders", "type", "cash").get(0).get("amount"));
            PayTask.setPaidForTest(true);
            tap(r.confirmOrder);
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertTrue(r.isFinishing());
        });
        // Success on the app side alone credits nothing: the stored balance stays 50.00.
        assertEquals("50.00", user().get("balance"));             // nothing was paid here: the server credits nothing
        // After open() hands the top-up result back, the gold screen reloads and still shows
        // 50.00.
        TestServer.waitFor(() -> "50.00".equals(gold.moneyText.getText().toString()));
    }

    @Test
    public void j63_myOrdersCancelDeletePayReview() {
        logIn();
        saveAddress("王医生", "长安街1号");
        // The address id is needed because book orders are created against an address.
        String address = String.valueOf(TestServer.rows("addresses", "userId", 1001).get(0).get("id"));
        // Ten book orders plus the paid question form and the unpaid course make 12 orders; with
        // ten a page that is two pages, and the unpaid list has 11.
        for (int i = 0; i < 10; i++) {                                // with the two below: two pages of orders
            TestServer.post("create/book/pay/order", "userId", "1001", "goodsId", "3001", "addressId", address);
        }
        OrderEntity paid = order("questionForm", "7002");
        // Paying the question form from the balance keeps it out of the unpaid list.
        TestServer.post("order/balance/pay", "userId", "1001", "orderNo", paid.getRequestId());
        // Created last, so it is the newest order and the first row.
        OrderEntity open = order("course", "3002");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        TestServer.waitFor(() -> orders.allOrderFragment.orderAdapter != null && orders.awaitOrderFragment.orderList != null
                && orders.awaitOrderFragment.orderList.size() == 10);
        RecyclerView all = orders.allOrderFragment.recyclerView;
        // Binding the row at position 10 is the list reaching its end, which asks for page 2; the
        // same happens for the unpaid tab.
        row(all, 10);                                                 // scrolled to the end: the next page
        row(orders.awaitOrderFragment.recyclerView, 10);
        TestServer.waitFor(() -> orders.allOrderFragment.orders.size() == 12 && orders.awaitOrderFragment.orderList.size() == 11);
        List<String> both = requestIds(orders.allOrderFragment.orders);
        // Asks for page 2 and then refreshes before page 2 arrives: the list must end up as page 1
        // alone or as pages 1 and 2 in order, never page 2 on top of page 1.
        orders.allOrderFragment.onLoadMoreRequested();                // page 2 asked for, and a refresh before it answers:
        orders.allOrderFragment.onRefresh();                          // page 1, or page 1 and then 2, never 2 above 1
        TestServer.waitFor(() -> Arrays.asList(both.subList(0, 10), both).contains(requestIds(orders.allOrderFragment.orders)));
        row(all, 0).findViewById(R.id.go_pay).performClick();        // newest first: the unpaid course
        Intent toPay = shadowOf(orders).getNextStartedActivity();
        assertEquals(AffirmPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertTrue(toPay.getBooleanExtra("isOrder", false));
        // Row 1 is the paid question form, so it shows no cancelled mark and offers a review.
        assertFalse(row(all, 1).findViewById(R.id.cancel_success_order).isShown());   // paid: no 已取消
        row(all, 1).findViewById(R.id.go_evaluate).performClick();
        assertEquals(ShopCommentActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        row(all, 0).findViewById(R.id.cancel_order).performClick();
        confirm("订单已取消");
        TestServer.waitFor(() -> "CANCEL".equals(orders.allOrderFragment.orders.get(0).getTrxStatus()));
        // The cancelled course leaves the unpaid tab, which goes back from 11 to the 10 books.
        TestServer.waitFor(() -> orders.awaitOrderFragment.orderList.size() == 10);   // page 1 again: the 10 books
        row(all, 0).findViewById(R.id.delete_layout).performClick();
        confirm("订单已删除");
        // Deleting reloads from page 1; a later page may also load, so only at least 10 rows and
        // the missing course are required.
        TestServer.waitFor(() -> orders.allOrderFragment.orders.size() >= 10   // page 1 again (page 2 if the list asks for it)
                && !requestIds(orders.allOrderFragment.orders).contains(open.getRequestId()));
        assertTrue(TestServer.rows("orders", "requestId", open.getRequestId()).isEmpty());
    }

    @Test
    public void j64_myGoldBalanceAndHistory() {
        logIn();
        // Spends 19.90 of the 50.00 balance, which adds the newest gold record.
        TestServer.post("order/balance/pay", "userId", "1001", "orderNo", order("questionForm", "7002").getRequestId());
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        TestServer.waitFor(() -> gold.adapter != null && gold.goldEntity != null);
        assertEquals("30.10", gold.moneyText.getText().toString());
        View spent = row(gold.recyclerView, 0);
        assertEquals("消费", ((TextView) spent.findViewById(R.id.content)).getText().toString());
        // The newest record is the spending, shown as a negative amount.
        assertEquals("-19.90", ((TextView) spent.findViewById(R.id.money_text)).getText().toString());
        row(gold.recyclerView, 10);                                  // scrolled to the end: page 2 after the seed's 12
        TestServer.waitFor(() -> gold.goldList.size() > 10);
        // The seed's 12 records plus this payment make 13: ten on page 1 and three on page 2.
        assertEquals(13, gold.goldList.size());
        // All 13 ids differ, so no record shows up on both pages.
        assertEquals(13, gold.goldList.stream().mapToLong(GoldEntity::getId).distinct().count());
        gold.strategyText.performClick();
        Intent web = shadowOf(gold).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The help link opens the web screen with type "gold".
        assertEquals("gold", web.getStringExtra("type"));
    }

    @Test
    public void j65_reviewPurchasedProductWithPhoto() throws Exception {
        logIn();
        OrderEntity paid = order("questionForm", "7002");
        TestServer.post("order/balance/pay", "userId", "1001", "orderNo", paid.getRequestId());
        // Fetched again after payment, so the entity handed to the review screen is the paid order
        // as the list returns it.
        paid = orders().get(0);
        ShopCommentActivity c = Robolectric.buildActivity(ShopCommentActivity.class,
                new Intent(app, ShopCommentActivity.class).putExtra("entity", paid)).setup().get();
        c.submit.performClick();
        // An empty review is refused before anything is sent.
        assertEquals("请输入要发表的内容", ShadowToast.getTextOfLatestToast());
        File photo = File.createTempFile("review", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // Delivered as a photo picker's result: a list of file paths under EXTRA_SELECTED_PHOTOS,
        // passed to onActivityResult with the screen's own request code.
        Intent picked = new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath())));
        c.onActivityResult(ShopCommentActivity.REQUEST_PICK_PHOTO, Activity.RESULT_OK, picked);
        c.ratingBar.setRating(4);
        c.editText.setText("题目质量很高");
        c.submit.performClick();
        TestServer.waitFor(c::isFinishing);
        Map<String, Object> review = TestServer.rows("reviews", "requestId", paid.getRequestId()).get(0);
        assertEquals(Arrays.asList("题目质量很高", 4L), Arrays.asList(review.get("content"), review.get("mark")));
        // The picked file is sent with the review, giving one image.
        assertEquals(1, ((List<?>) review.get("imageList")).size());
        // The order list now marks the order as reviewed.
        assertEquals("yes", orders().get(0).getAssessStatus());
    }

    @Test
    public void j66_buyMembershipFromBalance() {
        logIn();
        BuyMemberActivity buy = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        TestServer.waitFor(() -> buy.periods != null);
        assertEquals(2, buy.periods.size());
        buy.gridView.performItemClick(null, 0, 0);
        // Choosing the first period sets the button text to that period's offer.
        assertEquals("开通1个月会员", buy.affirmPay.getText().toString());
        buy.affirmPay.performClick();
        AffirmPayActivity[] pay = new AffirmPayActivity[1];
        // Taken from the member screen without building anything, because the same Intent is
        // needed to hand the payment result back.
        Intent request = awaitIntent(buy);
        pay[0] = Robolectric.buildActivity(AffirmPayActivity.class, request).setup().get();
        // The balance covers the price, so the page picks balance once the gold has loaded.
        TestServer.waitFor(() -> "balance".equals(pay[0].payMethod) && pay[0].gold != null);
        pay[0].affirmPay.performClick();
        TestServer.waitFor(pay[0]::isFinishing);
        // Handing the payment result back makes the member screen finish.
        shadowOf(buy).receiveResult(request, shadowOf(pay[0]).getResultCode(), null);
        assertTrue(buy.isFinishing());
        // 50.00 falls to 20.00, so the one-month membership costs 30.00.
        assertEquals("20.00", user().get("balance"));
        assertEquals(1, TestServer.rows("grants", "userId", 1001L, "goodsId", 3101L).size());
        // the membership is owned now: buying again opens no payment
        BuyMemberActivity again = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        TestServer.waitFor(() -> again.periods != null);
        // With the membership already granted, the button closes the screen without opening a
        // payment.
        again.affirmPay.performClick();
        TestServer.waitFor(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Logs in as the seed user 1001 (50.00 gold) and stores userId/currentTime as the login screen does. */
    private void logIn() {
        TestServer.logIn(app, "1001", "13800000001", "doctor1001");
    }

    private static Map<String, Object> user() {
        // Reads the stored user row directly, which is how the tests check the balance the server
        // holds.
        return TestServer.rows("users", "id", 1001L).get(0);
    }

    /** Creates an order as the goods page does (create/{type}/pay/order): the OrderEntity it answers. */
    private static OrderEntity order(String type, String goodsId) {
        // The server answers with JSON whose "entity" field holds the new order.
        String json = TestServer.post("create/" + type + "/pay/order", "userId", "1001", "goodsId", goodsId);
        return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("entity"), OrderEntity.class);
    }

    /** The user's orders as the order list shows them, newest first. */
    private static List<OrderEntity> orders() {
        String json = TestServer.post("new/user/order", "userId", "1001");
        // The "entity" field is an OrderEntity whose getTrxOrderList holds the orders.
        return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("entity"), OrderEntity.class).getTrxOrderList();
    }

    private static void saveAddress(String receiver, String street) {
        // Posts straight to the server with fixed region ids and a fixed phone, so tests can have
        // an address without using the form.
        TestServer.post("modify/user/address", "userId", "1001", "cityId", "110100", "areaId", "110101",
                "receiver", receiver, "mobile", "13800000001", "address", street);
    }

    /** Opens the payment page for an order and waits until it has chosen the way to pay. */
    private AffirmPayActivity pay(OrderEntity order, boolean fromOrderList) {
        Intent i = new Intent(app, AffirmPayActivity.class).putExtra("entity", order).putExtra("isOrder", fromOrderList);
        AffirmPayActivity pay = Robolectric.buildActivity(AffirmPayActivity.class, i).setup().get();
        // The balance loads asynchronously; until gold is set the page has not chosen how to pay.
        TestServer.waitFor(() -> pay.gold != null);
        return pay;
    }

    /** Opens a product page and waits for its goods tab. */
    private ShopDetailsActivity details(String id) {
        ShopDetailsActivity d = Robolectric.buildActivity(ShopDetailsActivity.class,
                new Intent(app, ShopDetailsActivity.class).putExtra("id", id)).setup().get();
        TestServer.waitFor(() -> d.commodityFragment.shopEntity != null);
        return d;
    }

    /** Types a receiver, phone and street and picks the first region in the picker. */
    private static void fillAddress(AddChangeAddressActivity add, String name, String phone, String street) {
        add.userName.setText(name);
        add.userPhone.setText(phone);
        add.addressEdit.setText(street);
        // Opens the region picker; confirming without scrolling keeps its first entries, which the
        // assertion below pins.
        add.cityText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        find((ViewGroup) picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市-北京市-东城区", add.cityText.getText().toString());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given one; returns
     * null when none matches, so a caller's click then fails with a NullPointerException.
     */
    private static TextView find(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
            TextView in = v instanceof ViewGroup ? find((ViewGroup) v, text) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** Confirms the dialog and waits for the server's answer. */
    private static void confirm(String toast) {
        // If the expected toast is already the latest one, the wait returns at once; tap() counts
        // toasts to avoid that.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits for a toast that was not there before, so an answer repeating the previous toast's
     * text is still awaited.
     */
    private static void tap(View v) {
        int shown = ShadowToast.shownToastCount();
        v.performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    /** Waits until the screen starts another one (after the server answered): that screen, set up. */
    private static <T extends Activity> T await(Activity from, Class<T> cls) {
        Intent next = awaitIntent(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static Intent awaitIntent(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each attempt is kept in the
        // holder instead of being asked for twice.
        TestServer.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen the parent started, lets the user act on it, and hands its result back to the parent. */
    private static <T extends Activity> void open(Activity parent, Class<T> cls, Consumer<T> user) {
        Intent request = shadowOf(parent).getNextStartedActivity();
        assertEquals(cls.getName(), request.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, request).setup().get();
        user.accept(screen);
        // Passes the child's result code and Intent to the parent as the answer to the same
        // request, which runs the parent's result handling.
        shadowOf(parent).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static List<String> requestIds(List<OrderEntity> orders) {
        List<String> ids = new ArrayList<>();
        for (OrderEntity o : orders) ids.add(o.getRequestId());
        return ids;
    }

    private static View row(RecyclerView list, int position) {
        // Measure and layout over a tall area make the RecyclerView bind view holders; without
        // them, findViewHolderForAdapterPosition finds none and returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ShopChildFragment shopTab(WestMainActivity main, int position) {
        // Every child fragment of the shop is cast to ShopChildFragment; the one whose position
        // matches is returned.
        for (Fragment f : main.shopFragment.getChildFragmentManager().getFragments()) {
            if (((ShopChildFragment) f).position == position) return (ShopChildFragment) f;
        }
        throw new AssertionError("no shop tab " + position);
    }

    private static Fragment fragment(ShopDetailsActivity d, Class<?> cls) {
        // Returns the first fragment of the class, or fails the test when there is none.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static List<String> names(List<ShopEntity> goods) {
        List<String> out = new ArrayList<>();
        for (ShopEntity g : goods) out.add(g.getName());
        return out;
    }

    private static List<String> contents(List<ShopEntity> reviews) {
        List<String> out = new ArrayList<>();
        // Reviews are read as ShopEntity, with their text in getContent.
        for (ShopEntity r : reviews) out.add(r.getContent());
        return out;
    }
}
