// Stand-in for Meiqia's MQConfig (customer-service chat service that can't be had here): init answers
// through its callback with a client id made in this process (there is no Meiqia cloud to give one).
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;

import java.util.UUID;

public class MQConfig {
    private static MQActivityLifecycleCallback lifecycleCallback;
    private static String clientId;

    public static class ui {
        public static int backArrowIconResId;
    }

    public static synchronized void init(Context context, String appKey, OnInitCallback callback) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(clientId);
    }

    public static void setActivityLifecycleCallback(MQActivityLifecycleCallback callback) {
        lifecycleCallback = callback;
    }

    public static MQActivityLifecycleCallback getActivityLifecycleCallback() {
        return lifecycleCallback;
    }
}
