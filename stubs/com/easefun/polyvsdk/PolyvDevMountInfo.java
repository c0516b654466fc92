// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// storage lookup, read from the platform's own storage information.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PolyvDevMountInfo {
    private static PolyvDevMountInfo instance;
    private String externalSDCardPath;

    public interface OnLoadCallback {
        void callback();
    }

    public static synchronized PolyvDevMountInfo getInstance() {
        if (instance == null) {
            instance = new PolyvDevMountInfo();
        }
        return instance;
    }

    /** Looks up the storages, then calls back (the second external storage, if any, is the SD card). */
    public void init(Context context, OnLoadCallback callback, boolean removable) {
        File[] dirs = context.getExternalFilesDirs(null);
        externalSDCardPath = dirs.length > 1 && dirs[1] != null ? dirs[1].getPath() : null;
        callback.callback();
    }

    public boolean isSDCardAvaiable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public String getExternalSDCardPath() {
        return externalSDCardPath;
    }

    public String getInternalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
