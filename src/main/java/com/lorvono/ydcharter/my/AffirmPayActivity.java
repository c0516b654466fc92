/*
 * Lets the user pay for an order passed in the intent with account balance, a weixin payment or an
 * Alipay payment, and reacts to the result. initView reads the order, then either preselects
 * weixin for book orders or asks the presenter for the balance, which comes back in showGold to
 * choose the default method. The pay button calls the presenter: balance payment ends in
 * showOrderSuccess, the other two in showPayInfo, which starts the matching SDK. Weixin success is
 * picked up from a paySuccess broadcast and Alipay results through handler; success handling for
 * every method meets in handlePaySuccess.
 */
package com.lorvono.ydcharter.my;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.GoldEntity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PayInfoEntity;
import com.lorvono.ydcharter.entitys.WXPayEntity;
import com.lorvono.ydcharter.shop.ShopOrderDetailsActivity;

import com.app.core.base.AppManager;
import app.payment.PaymentContract;
import app.payment.PaymentPresenterImpl;
import app.common.core.alipay.PayResult;
import app.util.AppConfig;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AffirmPayActivity extends BaseActivity<PaymentPresenterImpl> implements PaymentContract.PaymentView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.money)
    public TextView money;
    @BindView(R.id.balance_content)
    public TextView balanceContent;
    @BindView(R.id.balance_image)
    public ImageView balanceImage;
    @BindView(R.id.balance_layout)
    public LinearLayout balanceLayout;
    @BindView(R.id.weixin_image)
    public ImageView weixinImage;
    @BindView(R.id.weixin_layout)
    public LinearLayout weixinLayout;
    @BindView(R.id.alipay_image)
    public ImageView alipayImage;
    @BindView(R.id.alipay_layout)
    public LinearLayout alipayLayout;
    @BindView(R.id.affirm_pay)
    public Button affirmPay;

    public PaymentPresenterImpl presenter;
    /**
     * True when the screen was opened with isOrder; it stops handlePaySuccess from opening
     * MyOrderActivity.
     */
    public boolean isOrder;
    /**
     * Order type after toSafeString; handlePaySuccess compares it against the known types.
     */
    public String orderType;
    public OrderEntity order;
    /**
     * Last balance from showGold; null until it arrives, which makes the balance row ignore taps.
     */
    public GoldEntity gold;
    /**
     * Request code for RechargeActivity, checked in onActivityResult.
     */
    public final int payRequestCode = 1;

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.pay_way));
        Bundle extra = getIntent().getExtras();
        // Without extras the method returns early and order stays null.
        if (extra == null) {
            return;
        }
        isOrder = extra.getBoolean("isOrder", false);
        order = (OrderEntity) extra.getSerializable("entity");
        orderType = StringUtils.toSafeString(order.getType());
        money.setText("￥ " + order.getAmount());
        // An empty type and every type other than book load the balance; book hides the balance
        // row and preselects weixin, so balance payment is not offered.
        if (TextUtils.isEmpty(order.getType())) {
            presenter.loadGold(userId);
        } else {
            if (order.getType().equals("book")) {
                balanceLayout.setVisibility(View.GONE);
                resetPayMethodImages();
                weixinImage.setImageResource(R.mipmap.order_payment_s);
                payMethod = "weixin";
            } else {
                presenter.loadGold(userId);
            }
        }
    }

    @Override
    public void showPayInfo(PayInfoEntity info) {
        // Reads payMethod when the pay info arrives, so the selection current at that moment
        // decides the SDK; balance is not handled here because it goes through payOrder instead.
        if ("weixin".equals(payMethod)) {
            payWithWeixin(info);
        } else if ("alipay".equals(payMethod)) {
            payWithAlipay(info);
        }
    }

    @Override
    public void showOrderSuccess() {
        handlePaySuccess();
    }

    /**
     * Handles the paySuccess broadcast; only type wxPay is acted on.
     */
    public class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("paySuccess".equals(action)) {
                String type = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(type)) {
                    if ("wxPay".equals(type)) {
                        // payWithWeixin stores false for wxBalance before each request, so a
                        // payment started from this screen goes to handlePaySuccess; when the flag
                        // is true, the balance is reloaded instead.
                        boolean isWXBalance = (Boolean) SpUtils.get(AffirmPayActivity.this, "wxBalance", false);
                        if (isWXBalance) {  // 微信充值
                            presenter.loadGold(userId); // 获取用户余额
                        } else {
                            handlePaySuccess();
                        }
                    }
                }
            }
        }

    }

    /**
     * Posts the event matching the order type, may open the order list, then returns RESULT_OK to
     * the caller and closes. For a course with subject ID "12", a PaySuccess event carrying "12"
     * is posted; with "0" or an empty ID nothing is posted.
     */
    private void handlePaySuccess() {
        if (TextUtils.equals(orderType, "course")) {
            String lessonId = StringUtils.toSafeString(order.getSubjectId());
            if (!TextUtils.isEmpty(lessonId) && Long.parseLong(lessonId) > 0) {
                BaseEvent.PaySuccess success = new BaseEvent.PaySuccess();
                success.setSubjectId(lessonId);
                EventBus.getDefault().post(success);
            }
        } else if (TextUtils.equals(orderType, "live")) {
            BaseEvent.PayLiveSuccess liveSuccess = new BaseEvent.PayLiveSuccess();
            EventBus.getDefault().post(liveSuccess);
        } else if (TextUtils.equals(orderType, "book")) {
            AppManager.getInstance().finishActivity(ShopOrderDetailsActivity.class);
        }
        // MyOrderActivity is opened only when the screen was not opened with isOrder and the type
        // is one of these four.
        if (!isOrder &&
                (TextUtils.equals(orderType, "memberSale_plan") || TextUtils.equals(orderType, "book")
                        || TextUtils.equals(orderType, "course")|| TextUtils.equals(orderType, "lineCourse"))) {
            openActivity(MyOrderActivity.class);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showGold(GoldEntity goldEntity) {
        gold = goldEntity;
        String balString = goldEntity.getBalance();
        String orderString = order.getAmount();
        // Amounts are strings compared as doubles: balance "50.00" against amount "30" selects
        // balance, while "20" against "30" falls back to weixin; the balance text is shown either
        // way.
        if (Double.parseDouble(balString) >= Double.parseDouble(orderString)) {
            resetPayMethodImages();
            balanceContent.setText("(当前余额 ￥ " + balString + ")");
            balanceImage.setImageResource(R.mipmap.order_payment_s);
            payMethod = "balance";
        } else {
            resetPayMethodImages();
            balanceContent.setText("(当前余额 ￥ " + balString + ")");
            weixinImage.setImageResource(R.mipmap.order_payment_s);
            payMethod = "weixin";
        }
    }

    /**
     * Default until showGold or a tap changes it.
     */
    public String payMethod = "balance"; // balance余额 weixin微信 alipay支付宝
    public PaySuccessReceiver receiver;

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps repeated onResume calls from registering a second receiver; the
        // receiver is not exported, so broadcasts from other apps are not delivered to it.
        if (receiver == null) {
            receiver = new PaySuccessReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("paySuccess");
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // Unregisters only in onDestroy, so the receiver stays active while the screen is
            // paused.
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void payWithWeixin(PayInfoEntity info) {
        // Resets the flag PaySuccessReceiver reads, so the coming result is treated as an order
        // payment.
        SpUtils.put(AffirmPayActivity.this, "wxBalance", false);
        WXPayEntity wxPayEntity = info.getWxPayMap();
        IWXAPI api = WXAPIFactory.createWXAPI(AffirmPayActivity.this, AppConfig.WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = AppConfig.WX_APP_ID;
        req.partnerId = wxPayEntity.getPartnerid();
        req.prepayId = wxPayEntity.getPrepayid();
        // Fixed package value; the other request fields are copied from the weixin map in the pay
        // info.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayEntity.getNoncestr();
        req.timeStamp = wxPayEntity.getTimestamp();
        req.sign = wxPayEntity.getPaySign();
        api.sendReq(req);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful recharge the balance is reloaded, and showGold picks the method
        // again.
        if (resultCode == RESULT_OK && requestCode == payRequestCode) {
            presenter.loadGold(userId);
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        affirmPay.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affirm_pay;
    }

    @Override
    public PaymentPresenterImpl getPresenter() {
        // The presenter is kept in a field because every load and pay call in this class goes
        // through it.
        presenter = new PaymentPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * All three marks are cleared before one is set, so at most one method shows as selected.
     */
    public void resetPayMethodImages() {
        balanceImage.setImageResource(R.mipmap.order_payment_n);
        weixinImage.setImageResource(R.mipmap.order_payment_n);
        alipayImage.setImageResource(R.mipmap.order_payment_n);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.balance_layout:
                // Taps are ignored until showGold has stored a balance.
                if (gold == null) {
                    break;
                }
                String balString = gold.getBalance();
                String orderString = order.getAmount();
                // Enough balance selects it; otherwise RechargeActivity opens, and
                // onActivityResult reloads the balance when it returns RESULT_OK.
                if (Double.parseDouble(balString) >= Double.parseDouble(orderString)) {
                    resetPayMethodImages();
                    balanceImage.setImageResource(R.mipmap.order_payment_s);
                    payMethod = "balance";
                } else {
                    openActivityForResult(RechargeActivity.class, payRequestCode);
                }
                break;
            case R.id.weixin_layout:
                resetPayMethodImages();
                weixinImage.setImageResource(R.mipmap.order_payment_s);
                payMethod = "weixin";
                break;
            case R.id.alipay_layout:
                resetPayMethodImages();
                alipayImage.setImageResource(R.mipmap.order_payment_s);
                payMethod = "alipay";
                break;
            case R.id.affirm_pay:
                if ("balance".equals(payMethod)) {
                    presenter.payOrder(userId, order.getRequestId()); // 使用余额支付
                } else if ("weixin".equals(payMethod)) {
                    // Weixin and alipay make the same presenter call; showPayInfo later splits
                    // them by payMethod.
                    presenter.loadPayInfo(order.getRequestId(), appType); // 微信支付
                } else if ("alipay".equals(payMethod)) {
                    presenter.loadPayInfo(order.getRequestId(), appType); // 支付宝支付
                }
                break;
        }
    }

    /**
     * The what value that tags Alipay result messages for handler.
     */
    public static final int SDK_PAY_FLAG = 1;

    public void payWithAlipay(PayInfoEntity info) {
        final String payInfo = info.getAliPayOrderInfo();
        // payV2 blocks until the payment ends, so it runs on a new thread and hands its result map
        // to handler rather than touching views itself.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(AffirmPayActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 6001 shows the cancel toast; every other status shows the failure toast and
                    // leaves the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) { // 判断resultStatus 为9000则代表支付成功
                        showToast(getResources().getString(R.string.pay_success));
                        handlePaySuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showToast(getResources().getString(R.string.pay_cancel));
                    } else {
                        showToast(getResources().getString(R.string.pay_loser));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
