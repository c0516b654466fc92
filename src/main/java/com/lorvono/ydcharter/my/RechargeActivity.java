/*
 * Runs a balance top-up screen: the user picks a preset amount or types one, picks WeChat or
 * Alipay, and confirms. Confirm sends the amount to the presenter, whose order callback asks for
 * payment details, whose callback starts the chosen payment SDK. Alipay results come back through
 * a background thread to the handler. WeChat results come back as a "paySuccess" broadcast, which
 * is acted on only if the "wxBalance" preference flag set before the WeChat request is true. Both
 * success paths end in finishWithSuccess, which returns RESULT_OK to the caller.
 */
package com.lorvono.ydcharter.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PayInfoEntity;
import com.lorvono.ydcharter.entitys.WXPayEntity;

import app.util.AppConfig;
import app.util.LogUtils;
import app.util.SpUtils;
import app.pay.presenter.PayContract;
import app.pay.presenter.PayPresenterImpl;
import app.common.core.alipay.PayResult;

import java.util.Map;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity<PayPresenterImpl> implements PayContract.PayView {
    /**
     * The message code the Alipay worker thread puts on its result; the handler acts only on
     * messages carrying this value.
     */
    public static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.price_one)
    public TextView priceOne;
    @BindView(R.id.price_two)
    public TextView priceTwo;
    @BindView(R.id.price_three)
    public TextView priceThree;
    @BindView(R.id.price_four)
    public TextView priceFour;
    @BindView(R.id.price_five)
    public TextView priceFive;
    @BindView(R.id.price_six)
    public TextView priceSix;
    @BindView(R.id.input_price)
    public EditText inputPrice;
    @BindView(R.id.wxpay_image)
    public ImageView wxpayImage;
    @BindView(R.id.wxpay_layout)
    public LinearLayout wxpayLayout;
    @BindView(R.id.alipay_image)
    public ImageView alipayImage;
    @BindView(R.id.alipay_layout)
    public LinearLayout alipayLayout;
    @BindView(R.id.confirm_order)
    public Button confirmOrder;
    /**
     * Set in getPresenter and used for every server call; the activity is attached as its view, so
     * the presenter calls back into showOrder and showPayInfo.
     */
    public PayPresenterImpl presenter;
    public InputMethodManager inputMethodManager;
    /**
     * Must agree with the tile that initView highlights, so the amount shown as selected is the
     * one submitted if the user confirms at once.
     */
    public String price = "100";//价格 默认选中第三个
    /**
     * Read only when the payment info arrives, so it is the method selected at that moment that
     * gets launched.
     */
    public String payType = "weixin";//微信支付
    /**
     * Null until the first onResume; the null check there keeps it to one registration per
     * activity, and onDestroy unregisters it.
     */
    public PaySuccessReceiver payReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public PayPresenterImpl getPresenter() {
        presenter = new PayPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        title.setText(getResources().getString(R.string.balance_recharge));

        // Clears every tile and the input field to white with dark text before the default tile is
        // highlighted.
        resetPriceSelection(); // 重置所有价格的选中状态
        // 默认选中第三个
        Drawable drawable = confirmOrder.getBackground();
        // The confirm button's background must be a GradientDrawable or this cast throws; its fill
        // is recoloured in place.
        GradientDrawable myGrad = (GradientDrawable) drawable;
        myGrad.setColor(ContextCompat.getColor(this, R.color.color_main));
        priceThree.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
        priceThree.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        priceOne.setOnClickListener(this);
        priceTwo.setOnClickListener(this);
        priceThree.setOnClickListener(this);
        priceFour.setOnClickListener(this);
        priceFive.setOnClickListener(this);
        priceSix.setOnClickListener(this);
        wxpayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        inputPrice.setOnClickListener(this);
        confirmOrder.setOnClickListener(this);

        // On the keyboard's Done action this hides the keyboard and consumes the event; other
        // actions return false so default handling still runs.
        inputPrice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                try {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Null before the window has a decor view; the keyboard is only shown or hidden when it
        // exists.
        View view = getWindow().peekDecorView();
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.price_one:
                resetPriceSelection();
                // Each preset tile follows the same order: clear all highlights and the typed
                // text, hide the keyboard, highlight this tile, then store its amount.
                if (null != view) {
                    inputMethodManager.hideSoftInputFromWindow(inputPrice.getWindowToken(), 0);
                }
                priceOne.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
                priceOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                price = "20";
                break;
            case R.id.price_two:
                resetPriceSelection();
                if (null != view) {
                    inputMethodManager.hideSoftInputFromWindow(inputPrice.getWindowToken(), 0);
                }
                priceTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
                priceTwo.setTextColor(ContextCompat.getColor(this, R.color.white));
                price = "50";
                break;
            case R.id.price_three:
                resetPriceSelection();
                if (null != view) {
                    inputMethodManager.hideSoftInputFromWindow(inputPrice.getWindowToken(), 0);
                }
                priceThree.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
                priceThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                price = "100";
                break;
            case R.id.price_four:
                resetPriceSelection();
                if (null != view) {
                    inputMethodManager.hideSoftInputFromWindow(inputPrice.getWindowToken(), 0);
                }
                priceFour.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
                priceFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                price = "200";
                break;
            case R.id.price_five:
                resetPriceSelection();
                if (null != view) {
                    inputMethodManager.hideSoftInputFromWindow(inputPrice.getWindowToken(), 0);
                }
                priceFive.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
                priceFive.setTextColor(ContextCompat.getColor(this, R.color.white));
                price = "500";
                break;
            case R.id.price_six:
                resetPriceSelection();
                if (null != view) {
                    inputMethodManager.hideSoftInputFromWindow(inputPrice.getWindowToken(), 0);
                }
                priceSix.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
                priceSix.setTextColor(ContextCompat.getColor(this, R.color.white));
                price = "1000";
                break;
            case R.id.input_price:
                // The price field is not changed here. It keeps the last tile's value, which
                // confirm submits when the field is empty.
                resetPriceSelection();
                // Only the field is highlighted here; the keyboard is opened so the user can type
                // an amount.
                inputPrice.setBackgroundColor(ContextCompat.getColor(this, R.color.color_main));
                inputPrice.setTextColor(ContextCompat.getColor(this, R.color.white));
                inputPrice.setHintTextColor(ContextCompat.getColor(this, R.color.white));
                if (null != view) {
                    inputMethodManager.showSoftInput(inputPrice, 0);
                }
                break;
            case R.id.wxpay_layout:
                wxpayImage.setImageResource(R.mipmap.order_payment_s);
                alipayImage.setImageResource(R.mipmap.order_payment_n);
                payType = "weixin";
                break;
            case R.id.alipay_layout:
                alipayImage.setImageResource(R.mipmap.order_payment_s);
                wxpayImage.setImageResource(R.mipmap.order_payment_n);
                payType = "alipay";
                break;
            case R.id.confirm_order:
                // Typed text wins over the tile amount. Example: tap the 50 tile, then type 30,
                // and "30" is submitted; tap the field and leave it empty, and "50" is submitted
                // because tapping the field does not change price.
                String inputPriceNum = inputPrice.getText().toString();
                String submitPrice = price;
                if (!TextUtils.isEmpty(inputPriceNum)) {
                    submitPrice = inputPriceNum;
                }
                // Sent as a string; the flow continues asynchronously in showOrder.
                presenter.submitOrder(userId, submitPrice);
                break;
        }
    }

    /**
     * 支付宝支付结果的回调
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // startAliPay posts the Alipay result under SDK_PAY_FLAG.
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.log(resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(getResources().getString(R.string.pay_success));
                        // Only the success code closes the screen; cancel and failure leave it
                        // open so the user can try again.
                        finishWithSuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {// 用户取消支付
                            showToast(getResources().getString(R.string.pay_cancel));
                        } else {// 支付失败
                            showToast(getResources().getString(R.string.pay_loser));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     *
     * @param data
     */
    private void startWeChatPay(PayInfoEntity data) {
        // Written before the request so that the receiver, on a WeChat success broadcast, can tell
        // this payment came from the top-up screen.
        SpUtils.put(this, "wxBalance", true);
        WXPayEntity wxPayMap = data.getWxPayMap();
        // The request's appId and the API instance both use AppConfig.APP_ID, so the two stay
        // consistent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);
        PayReq payReq = new PayReq();
        payReq.appId = AppConfig.APP_ID;
        payReq.partnerId = wxPayMap.getPartnerid();
        payReq.prepayId = wxPayMap.getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxPayMap.getNoncestr();
        payReq.timeStamp = wxPayMap.getTimestamp();
        payReq.sign = wxPayMap.getPaySign();
        // Returns without waiting for the payment; the outcome reaches this activity only through
        // PaySuccessReceiver.
        api.sendReq(payReq);
    }

    // 获取订单信息回调
    @Override
    public void showOrder(OrderEntity data) {
        String requestId = data.getRequestId();
        // With an empty request id, no payment info is requested and the flow stops silently.
        if (!TextUtils.isEmpty(requestId)) {
            presenter.requestPayInfo(requestId, appType);
        }
    }

    // 获取支付信息回调
    @Override
    public void showPayInfo(PayInfoEntity data) {
        // Any other payType value launches nothing.
        if ("weixin".equals(payType)) {
            startWeChatPay(data);
        } else if ("alipay".equals(payType)) {
            startAliPay(data);
        }
    }

    /**
     * 支付宝支付
     *
     * @param data
     */
    public void startAliPay(PayInfoEntity data) {
        final String orderInfo = data.getAliPayOrderInfo();
        // payV2 blocks while the payment runs, so it is called on a new thread rather than the
        // main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(RechargeActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Hands the result to the handler, which was created with the activity and so
            // processes it on that thread, where toasts and finish can run.
            handler.sendMessage(msg);
        };
        Thread payThread = new Thread(
                payRunnable);
        payThread.start();
    }

    /**
     * Called from both the Alipay handler and the WeChat receiver; it sets the result before
     * finish so the caller receives RESULT_OK.
     */
    public void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    // 广播接收者接收支付结果
    public class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ignores other actions, an empty or missing type, and any type but "wxPay".
            if ("paySuccess".equals(action)) {
                String type = intent.getStringExtra("type");
                if (TextUtils.isEmpty(type)) {
                } else {
                    if ("wxPay".equals(type)) {
                        // Defaults to false, so a WeChat success with no flag stored does not
                        // close this screen.
                        boolean wxBalance = (boolean) SpUtils.get(RechargeActivity.this, "wxBalance", false);
                        if (wxBalance) {
                            finishWithSuccess();
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置价格选中状态
     */
    public void resetPriceSelection() {
        priceOne.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        priceOne.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        priceTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        priceTwo.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        priceThree.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        priceThree.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        priceFour.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        priceFour.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        priceFive.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        priceFive.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        priceSix.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        priceSix.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        // Clearing the text here means confirm falls back to price unless the user types again
        // after this reset.
        inputPrice.setText("");
        inputPrice.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        inputPrice.setTextColor(ContextCompat.getColor(this, R.color.color_4a));
        inputPrice.setHintTextColor(ContextCompat.getColor(this, R.color.color_4a));
    }

    @Override
    public void onDestroy() {
        // Skips unregistering when onResume never created a receiver.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payReceiver == null) {
            payReceiver = new PaySuccessReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("paySuccess");
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            ContextCompat.registerReceiver(this, payReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
