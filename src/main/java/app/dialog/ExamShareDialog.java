/*
 * Non-cancelable dialog with a confirm button and a close image, each forwarded to an
 * ExamShareListener when one is set. onCreate looks up and styles the views, then passes the
 * stored text back through setText so it reaches the button. Neither button closes the dialog
 * itself; that is left to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

public class ExamShareDialog extends Dialog {

    public Context context;
    public String text;
    public ImageView closeButton;
    public Button confirmButton;
    public ExamShareListener listener;

    public ExamShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam_share);
        setCancelable(false);
        initViews();
        setText(text);
    }

    private void initViews() {
        confirmButton = findViewById(com.xuexiang.xui.R.id.content);
        closeButton = findViewById(R.id.close);
        //设置实心
        GradientDrawable drawable1 = (GradientDrawable) confirmButton.getBackground();
        // The confirm button's background must be a GradientDrawable; its border is removed and it
        // is filled solid.
        drawable1.setStroke(0, 0);
        drawable1.setColor(ContextCompat.getColor(context, R.color.color_e31b18));

        confirmButton.setOnClickListener(view -> {
            // Both handlers check for a listener, so taps before one is set do nothing.
            if (listener != null) {
                listener.onConfirm();
            }
        });
        closeButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    /**
     * Takes effect at once after onCreate. Before that the text is stored, and onCreate applies
     * it.
     */
    public void setText(String text) {
        this.text = text;
        // Empty or null text is still stored but leaves the button label unchanged.
        if (!TextUtils.isEmpty(text)) {
            if (confirmButton != null) {
                SpannableStringBuilder spanStr = new SpannableStringBuilder(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_f8e81c));//设置要修改的颜色
                // Only the character at index 3, the fourth one, is recolored; text shorter than
                // four characters makes setSpan throw IndexOutOfBoundsException. For "abcdef" only
                // "d" changes color.
                spanStr.setSpan(colorSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                confirmButton.setText(spanStr);
            }
        }
    }

    public void setShareOnclickListener(ExamShareListener shareListener) {
        this.listener = shareListener;
    }

    public interface ExamShareListener {
        void onClose();

        void onConfirm();
    }
}
