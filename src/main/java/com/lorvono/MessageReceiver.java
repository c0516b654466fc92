/*
 * Turns Meiqia customer-service broadcasts into a status-bar notification. For a new-message
 * action it looks up the message by the broadcast's id and builds a notification from the agent's
 * nickname and content. Tapping it broadcasts to NotificationClickReceiver, which opens the chat.
 * The other two actions post nothing.
 */
package com.lorvono;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.meiqia.core.MQMessageManager;
import com.meiqia.core.bean.MQMessage;
import com.lorvono.ydcharter.R;

/**
 * 接收美洽客服消息并弹出通知
 */
public class MessageReceiver extends BroadcastReceiver {
    /**
     * These three fields are overwritten on each new-message broadcast and are not read between
     * calls.
     */
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("new_msg_received_action".equals(action)) {
            String msgId = intent.getStringExtra("msgId");
            // The nickname and content of this looked-up message make up the notification text.
            MQMessage mqMessage = MQMessageManager.getInstance(context).getMQMessage(msgId);
            mqMessage.getContent_type();
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //Android Ocreo版本需要特殊处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // All messages share one channel, at low importance so
                // it posts without sound. Creating a channel whose id already exists does not add
                // a second one.
                NotificationChannel channel = new NotificationChannel("support_msg", "客服通知", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                // The builder is tied to the channel id created just above; older releases have no
                // channels and use the one-argument builder.
                notificationBuilder = new NotificationCompat.Builder(context, "support_msg");
            } else {
                notificationBuilder = new NotificationCompat.Builder(context);
            }
            //设置内容
            notificationBuilder
                    .setContentTitle("客服通知")
                    .setContentText(mqMessage.getAgent_nickname() + ": " + mqMessage.getContent())
                    .setSmallIcon(R.mipmap.logo);
            //设置点击通知后自动消失
            notificationBuilder.setAutoCancel(true);
            //设置通知栏点击跳转
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationClickReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pi);
            //构建 notification
            this.notification = notificationBuilder.build();
            //显示
            notificationManager.notify(0, notification);

        } else if ("agent_inputting_action".equals(action)) {
            //客服正在输入的通知
        } else if ("agent_change_action".equals(action)) {
            MQMessageManager.getInstance(context).getCurrentAgent();
        }
    }
}
