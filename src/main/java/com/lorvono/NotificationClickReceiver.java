/*
 * Opens the Meiqia chat screen when the customer-service notification is tapped, identifying the
 * visitor by the device token from index 32 onward if a token exists.
 */
package com.lorvono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.lorvono.ydcharter.application.MyApplication;

/**
 * 点击客服通知后打开美洽会话
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MQIntentBuilder builder = new MQIntentBuilder(context);
        String deviceToken = MyApplication.getInstance().getDeviceToken();
        // Without a token the chat opens with no customized id.
        if (!TextUtils.isEmpty(deviceToken)) {
            builder.setCustomizedId(deviceToken.substring(32));
        }
        context.startActivity(builder.build());
    }
}
