/*
 * Shows a database-update progress dialog with a title, a content line, a progress bar and a close
 * icon. The owner updates it through setTitle, setContent, setProgress and setCloseVisible; each
 * setter acts only after onCreate has looked up the views, and calls made before that are dropped.
 * Tapping the content text calls RetryListener.onRetry. Because the dialog is not cancelable, the
 * close icon is its only built-in way to be closed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

/**
 * sql更新
 */
public class SqlUpdateDialog extends Dialog {
    public Context context;
    public RelativeLayout root;
    public TextView titleView;
    public TextView contentView;
    public ProgressBar progressBar;
    public ImageView closeImage;

    public RetryListener retryListener;

    public SqlUpdateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void initViews() {
        root = findViewById(R.id.relativeLayout);
        titleView = findViewById(butterknife.R.id.title);
        contentView = findViewById(com.xuexiang.xui.R.id.content);
        progressBar = findViewById(R.id.progressBar);
        closeImage = findViewById(R.id.close_image);

        GradientDrawable gradientDrawable = (GradientDrawable) root.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));

        // A tap anywhere on the content text calls onRetry, whatever text that view currently
        // shows.
        contentView.setOnClickListener(view -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });

        // cancel() still closes the dialog, even though setCancelable(false) blocks the back key
        // and outside touches.
        closeImage.setOnClickListener(view -> {
            cancel();
        });
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * Passed straight to the ProgressBar, which clamps the value to its 0..max range.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes to the layout's title view, not
     * the window title.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon takes up no space in the layout.
     */
    public void setCloseVisible(boolean visible) {
        if (closeImage != null) {
            if (visible) {
                closeImage.setVisibility(View.VISIBLE);
            } else {
                closeImage.setVisibility(View.GONE);
            }
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    public void setRetryOnclickListener(RetryListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_sql);
        setCancelable(false);
        initViews();
    }
}
