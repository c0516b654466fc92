// Stand-in for the UMeng common SDK (a cloud service that can't be had here): nothing is set up or sent;
// the calls only let the app run.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
