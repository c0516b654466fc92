/*
 * Keeps a list of connection listeners. On each connectivity broadcast it reads the current
 * connection type once and passes it to every listener.
 */
package com.lorvono.ydcharter.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.core.listener.OnNetChangeListener;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播: tells the registered listeners (open activities) the type of the connection
 * after each change.
 */
public class NetworkStateChangeReceiver extends BroadcastReceiver {

    public final List<OnNetChangeListener> listeners = new ArrayList<>();

    public synchronized void addOnNetChangeListener(OnNetChangeListener listener) {
        // A listener added twice is held once, so it is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeOnNetChangeListener(OnNetChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType = NetworkUtils.getConnectedType(context);
        List<OnNetChangeListener> current;
        // The list is copied under the lock and the listeners are called outside it, so a listener
        // can remove itself during its callback.
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (OnNetChangeListener listener : current) {
            listener.onNetChange(netType);
        }
    }
}
