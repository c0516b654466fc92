// Stand-in for Meiqia's device-token callback (customer-service chat service that can't be had here).
package com.meiqia.core.callback;

public interface OnRegisterDeviceTokenCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
