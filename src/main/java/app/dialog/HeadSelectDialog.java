/*
 * Shows a full-width sheet at the bottom of the screen with photo, picture and cancel buttons for
 * choosing a head image. onCreate sizes the window, looks up the buttons, paints the container and
 * the cancel button white, and sends all three clicks to this dialog's onClick. onClick forwards
 * photo and picture to the HeadSelectListener and cancels the dialog on cancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

/**
 * 选择头像
 */
public class HeadSelectDialog extends Dialog implements View.OnClickListener {
    public HeadSelectListener listener;
    public Context context;
    public LinearLayout container;
    public Button photoButton;
    public Button pictureButton;
    public Button cancelButton;

    public HeadSelectDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * The photo and picture branches leave the dialog open, so the listener must dismiss it; only
     * cancel closes it here. While no listener is set, those two buttons do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo: {
                if (listener != null)
                    listener.onPhotoSelected();
                break;
            }
            case R.id.picture: {
                if (listener != null) {
                    listener.onPictureSelected();
                }
                break;
            }
            case R.id.cancel: {
                cancel();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_head);

        // Gravity BOTTOM with MATCH_PARENT width stretches the dialog across the bottom edge. The
        // attributes are written back with setAttributes so the window applies the change.
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        container = findViewById(R.id.linearLayout);
        photoButton = findViewById(R.id.photo);
        pictureButton = findViewById(R.id.picture);
        cancelButton = findViewById(R.id.cancel);

        // Both casts need shape backgrounds. Each view's background has its stroke cleared and its
        // fill set to white in turn.
        GradientDrawable gradientDrawable = (GradientDrawable) container.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));

        GradientDrawable gradientDrawable1 = (GradientDrawable) cancelButton.getBackground();
        gradientDrawable1.setStroke(0, 0);
        gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.white));

        photoButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public interface HeadSelectListener {
        void onPhotoSelected();

        void onPictureSelected();
    }

    /**
     * May be called before or after show, since onClick reads the field when a button is tapped.
     */
    public void setHeadSelectListener(HeadSelectListener listener) {
        this.listener = listener;
    }
}
