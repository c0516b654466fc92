/*
 * Builds an update prompt in code rather than from a layout: a text area for the change notes and
 * two buttons whose taps go to one listener interface. The forced-update flag decides whether the
 * user can cancel the dialog.
 */
package com.app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 版本更新对话框: the new version's description and two choices, update through the browser or
 * download the APK in the app. A forced update can't be cancelled.
 */
public class VersionDialog extends Dialog {

    public TextView contentView;
    public OnVersionClickListener listener;

    public interface OnVersionClickListener {
        void onBrowserClick();

        void onDownloadClick();
    }

    public VersionDialog(Context context) {
        super(context);
        setTitle("发现新版本");
        // 16 dp in pixels, truncated; on a screen of density 2.0 this is 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button browser = new Button(context);
        browser.setText("浏览器下载");
        // Taps made before a listener is set do nothing, and neither button dismisses the dialog
        // itself.
        browser.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBrowserClick();
            }
        });
        Button download = new Button(context);
        download.setText("立即更新");
        download.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownloadClick();
            }
        });
        buttons.addView(browser);
        buttons.addView(download);
        root.addView(buttons);
        setContentView(root);
    }

    /** The server lists the changes separated by "#,#" (as VersionUpdateDialog reads them): one a line. */
    public void setContent(String content) {
        // For example "a#,#b" is shown as "a" and "b" on two lines.
        contentView.setText(content.replace("#,#", "\n"));
    }

    public void setForceUpdate(boolean force) {
        // A forced update blocks both the back key and taps outside; passing false allows both
        // again.
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
    }

    public void setVersionOnClickListener(OnVersionClickListener listener) {
        this.listener = listener;
    }
}
