/*
 * Handles a choice in an image dialog. Choosing item 0 downloads the image at the hit-test
 * result's URL on a new thread, off the main thread, and other items do nothing.
 */
package share.web;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.lorvono.ydcharter.main.ShareWebActivity;

public class SaveImageListener implements DialogInterface.OnClickListener {

    public final ShareWebActivity activity;
    public final WebView.HitTestResult result;

    public SaveImageListener(ShareWebActivity activity, WebView.HitTestResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String picUrl = result.getExtra();
        if (which == 0) {
            new Thread(() -> activity.downloadImage(picUrl)).start();
        }
    }
}
