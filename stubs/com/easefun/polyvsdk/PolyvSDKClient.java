// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// SDK settings. The account config string is kept but not decrypted (there is no Polyv account here);
// the download folder is where PolyvDownloader writes.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;
import java.util.List;

public class PolyvSDKClient {
    private static PolyvSDKClient instance;
    private File downloadDir;

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) {
            instance = new PolyvSDKClient();
        }
        return instance;
    }

    public void settingsWithConfigString(String config, String aesKey, String iv) {
    }

    public void initSetting(Context context) {
    }

    public synchronized void setDownloadDir(File dir) {
        downloadDir = dir;
    }

    public synchronized File getDownloadDir() {
        return downloadDir;
    }

    /** PolyvDownloader writes to the main download folder only, so the extra folders are not kept. */
    public void setSubDirList(List<File> dirs) {
    }
}
