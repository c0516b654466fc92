// Stand-in for UMeng share's ShareAction (social share service that can't be had here): nothing is shared,
// so after onStart the listener is answered onCancel (not shared). Only a test's own call to
// setShareSucceedsForTest(true) makes it answer onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private static volatile boolean shareSucceeds;

    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    /** For tests only: true makes every later share answer onResult (shared). */
    public static void setShareSucceedsForTest(boolean succeeds) {
        shareSucceeds = succeeds;
    }

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        answer(platform);
    }

    /** No board can be shown; the share goes to the set platform, else the first one listed. */
    public void open(ShareBoardConfig config) {
        answer(platform != null ? platform : displayList.length > 0 ? displayList[0] : null);
    }

    private void answer(SHARE_MEDIA target) {
        if (listener == null) {
            return;
        }
        UMShareListener l = listener;
        l.onStart(target);
        boolean shared = shareSucceeds;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shared) {
                l.onResult(target);
            } else {
                l.onCancel(target);
            }
        });
    }
}
