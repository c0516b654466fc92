// Stand-in for Meiqia's MQManager (customer-service chat service that can't be had here): there is no
// Meiqia cloud to register the device token with, so the callback answers success at once.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;

public class MQManager {
    private static MQManager instance;

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void registerDeviceToken(String token, OnRegisterDeviceTokenCallback callback) {
        callback.onSuccess();
    }
}
