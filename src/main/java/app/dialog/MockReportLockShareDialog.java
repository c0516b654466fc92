/*
 * Same confirm-and-close popup as LockShareDialog, but inflated from dialog_mock_report_lock_share
 * and stretched over the whole window. Subclasses supply onConfirm and onClose, and neither click
 * dismisses the dialog here. onCreate sizes the window, recolors the shapes and binds clicks, so
 * setButtonText must wait until the dialog has been created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

/**
 * 作用：锁的提示
 */
public abstract class MockReportLockShareDialog extends Dialog implements View.OnClickListener {

    public RelativeLayout layout;
    public Button confirmButton;
    public ImageView closeButton;
    public Context context;

    public abstract void onConfirm();
    public abstract void onClose();

    public MockReportLockShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context=context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mock_report_lock_share);
        Window window = this.getWindow();
        // Top gravity together with full width and height makes the popup cover the screen instead
        // of floating centered.
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        // Not cancelable, so back does nothing and only the two buttons, through the subclass, can
        // close it.
        setCancelable(false);
        initViews();
        bindListeners();

    }

    private void initViews() {
        layout = findViewById(R.id.relativeLayout);
        confirmButton= findViewById(R.id.content);
        closeButton= findViewById(R.id.close);
        // Both backgrounds must be shape drawables; a stroke of 0 removes the borders and the
        // fills become white and color_e31b18.
        GradientDrawable drawable= (GradientDrawable) layout.getBackground();
        drawable.setStroke(0, 0);
        drawable.setColor(ContextCompat.getColor(context, R.color.white));

        GradientDrawable drawable1= (GradientDrawable) confirmButton.getBackground();
        drawable1.setStroke(0, 0);
        drawable1.setColor(ContextCompat.getColor(context, R.color.color_e31b18));
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setButtonText(String str){
        confirmButton.setText(str);
        SpannableStringBuilder builder = new SpannableStringBuilder(confirmButton.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_f8e81c));
        // Tints only the character at index 3 with color_f8e81c; for "ABCDE" only "D" changes
        // color, and text shorter than four characters makes setSpan throw.
        builder.setSpan(redSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        confirmButton.setText(builder);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Forwards clicks without dismissing; the subclass's handlers decide whether the
            // dialog closes.
            case R.id.content:
                onConfirm();
                break;
            case R.id.close:
                onClose();
                break;
        }
    }
}
