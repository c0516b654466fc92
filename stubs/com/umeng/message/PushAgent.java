// Stand-in for UMeng push's PushAgent (push service that can't be had here): no push connection; the aliases
// are kept in this process and alias set/delete answer through their callback at once.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** The handler a push that arrives is handed to (getNotification). */
    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** The handler a tapped push notification is handed to (handleMessage). */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public synchronized void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            callBack.onMessage(false, "alias or alias type is empty");
            return;
        }
        aliases.put(type, alias);
        callBack.onMessage(true, "alias " + alias + " set for " + type);
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean deleted = alias != null && alias.equals(aliases.get(type));
        if (deleted) {
            aliases.remove(type);
        }
        callBack.onMessage(deleted, deleted ? "alias " + alias + " deleted for " + type : "no such alias");
    }
}
