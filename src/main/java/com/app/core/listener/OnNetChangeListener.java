package com.app.core.listener;

/**
 * Told by NetworkStateChangeReceiver when the connection changes.
 */
public interface OnNetChangeListener {

    /**
     * @param netType ConnectivityManager type of the new connection (TYPE_WIFI, TYPE_MOBILE ...),
     *                -1 when there is none
     */
    void onNetChange(int netType);
}
