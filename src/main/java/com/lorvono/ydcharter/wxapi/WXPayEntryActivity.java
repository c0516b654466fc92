/*
 * Receives WeChat's callback after a payment and passes it to the WeChat SDK, which calls onResp.
 * onResp broadcasts success or shows a toast, then closes the screen. onNewIntent reuses the api
 * object built in onCreate when a second callback reaches the running activity.
 */
package com.lorvono.ydcharter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppConfig;

/**
 * 微信支付结果: WeChat opens this screen with the payment result. A paid order is announced to the
 * paying screens (AffirmPayActivity, RechargeActivity) by the "paySuccess" broadcast with type
 * "wxPay"; any other result is shown as a toast.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        // handleIntent returns false when the SDK cannot handle the intent, and the screen then
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent("paySuccess");
                // Limiting the broadcast to this package means only the app's own receivers get
                // it.
                intent.setPackage(getPackageName());
                intent.putExtra("type", "wxPay");
                sendBroadcast(intent);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every response, whether or not it was a payment, so the screen never stays open
        // after a callback.
        finish();
    }
}
