/*
 * Shows a text passage with one consult button, whose tap goes to a ConsultListener. setContent
 * can be called at any time: it stores the text and also writes it to the view if the view exists.
 * initViews applies the stored text when the dialog is first created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

/**
 * 教材对话框
 */
public class TextBookDialog extends Dialog {
    public Context context;
    public LinearLayout container;
    public TextView contentView;
    public Button button;

    public String content;
    public ConsultListener consultListener;

    public TextBookDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void initViews() {
        container = findViewById(R.id.linearLayout);
        contentView = findViewById(com.xuexiang.xui.R.id.content);
        button = findViewById(R.id.button);

        GradientDrawable gradientDrawable = (GradientDrawable) container.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));

        // The button is filled with the main colour, while the container is filled white.
        GradientDrawable gradientDrawable1 = (GradientDrawable) button.getBackground();
        gradientDrawable1.setStroke(0, 0);
        gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.color_main));

        // Only a non-empty stored value replaces the layout's own text; null or "" leaves the
        // default text in place.
        if (!TextUtils.isEmpty(content))
            contentView.setText(content);

        // Does not dismiss the dialog, so the listener has to close it. While no listener is set,
        // the tap does nothing.
        button.setOnClickListener(view -> {
            if (consultListener != null)
                consultListener.onConsult();
        });
    }

    /**
     * Before onCreate, contentView is null, so only the field is set and initViews applies it
     * later. After that both are updated, so passing an empty string clears the text on screen.
     */
    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_book);
        initViews();
    }

    public interface ConsultListener {
        void onConsult();
    }

    public void setOnConsultListener(ConsultListener listener) {
        this.consultListener = listener;
    }
}
