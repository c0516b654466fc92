/*
 * Non-cancelable loading popup that inflates loading_dialog in its constructor and plays the frame
 * animation of the image view's drawable while shown. showLoading looks up the AnimationDrawable
 * once, starts it and shows the dialog; dismissLoading stops it and dismisses, so it must come
 * after a showLoading call.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

/**
 * 加载中弹框
 */
public class LoadingDialog extends Dialog {
    public TextView messageView;
    public ImageView imageView;
    public AnimationDrawable animation;
    public View contentView;

    public LoadingDialog(Context context, int style) {
        super(context, style);
        initView();
    }

    public LoadingDialog(final Context context) {

        this(context, R.style.my_progress_dialog);
    }

    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.loading_dialog, null);
        imageView = contentView.findViewById(R.id.imageView);
        messageView = contentView.findViewById(R.id.name);
        setContentView(contentView);
        setCancelable(false);

    }


    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showLoading() {
        if (animation == null) {
            // The cast needs the layout's image to be an animation-list drawable; the lookup is
            // cached for later calls.
            animation = (AnimationDrawable) imageView.getDrawable();
        }
        animation.start();
        show();
    }

    public void dismissLoading() {
        // animation stays null until the first showLoading, so calling this earlier throws
        // NullPointerException.
        animation.stop();
        dismiss();
    }
}
