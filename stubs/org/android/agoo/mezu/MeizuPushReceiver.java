// Stand-in for the agoo Meizu push channel receiver (a vendor push service that can't be had here): a
// receiver that does nothing more.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
