/*
 * Bottom, full-width comment input dialog with an edit field and cancel and publish buttons, each
 * forwarded to a CommentListener. text, hint and buttonText set before onCreate are stored and
 * applied there when non-empty; set afterwards, they go straight to the views. show() applies
 * bottom gravity, full width and zero decor padding to the window, then after 100 ms focuses the
 * field and opens the keyboard on the UI thread. The context must be an Activity, and a listener
 * must be set before either button is tapped, because the click handlers call it without a null
 * check.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommentDialog extends Dialog {

    public Context context;
    public Activity activity;
    public String text, hint, buttonText;
    public EditText editText;
    public Button cancelButton, publishButton;
    public CommentListener listener;

    public CommentDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        activity = (Activity) context;
    }

    /**
     * Reverses showKeyboard: it makes the field unfocusable, drops focus and hides the keyboard
     * through the field's window token; before onCreate it does nothing.
     */
    public void hideKeyboard() {
        if (editText != null) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.clearFocus();
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The value is stored for onCreate and, once the field exists, shown at once; setHint and
     * setButtonText follow the same pattern.
     */
    public void setText(String text) {
        this.text = text;
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (publishButton != null) {
            publishButton.setText(buttonText);
        }
    }


    public void showKeyboard() {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, 0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        // Back press and outside taps leave the dialog open, so closing is up to the listener's
        // onCancel or onPublish.
        setCancelable(false);
        editText = findViewById(R.id.edit_text);
        cancelButton = findViewById(R.id.cancel);
        publishButton = findViewById(R.id.publish);
        // Empty or null values are skipped here, so the layout's own text, hint and button label
        // stay in place.
        if (!TextUtils.isEmpty(text))
            editText.setText(text);
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);
        if (!TextUtils.isEmpty(buttonText))
            publishButton.setText(buttonText);
        //设置实心
        GradientDrawable drawable = (GradientDrawable) editText.getBackground();
        // The field's and both buttons' backgrounds must be shape drawables or the
        // GradientDrawable casts throw; a zero-width stroke removes each border and setColor fills
        // each shape solid.
        drawable.setStroke(0, 0);
        drawable.setColor(ContextCompat.getColor(context, R.color.color_f9));
        GradientDrawable drawable1 = (GradientDrawable) cancelButton.getBackground();
        drawable1.setStroke(0, 0);
        drawable1.setColor(ContextCompat.getColor(context, R.color.color_a8));
        GradientDrawable drawable2 = (GradientDrawable) publishButton.getBackground();
        drawable2.setStroke(0, 0);
        drawable2.setColor(ContextCompat.getColor(context, R.color.color_main));
        cancelButton.setOnClickListener(view -> listener.onCancel());
        // The text is read at tap time, so an empty field still calls onPublish with an empty
        // string.
        publishButton.setOnClickListener(view -> listener.onPublish(editText.getText().toString()));
    }

    public void setCommentClickListener(CommentListener commentListener) {
        this.listener = commentListener;
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show(), once the window is in use; zero decor
        // padding lets the content reach both screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // The one-shot timer runs on its own thread, so it cancels itself and posts showKeyboard()
        // to the UI thread after 100 ms, giving the window time to appear.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                });
            }
        }, 100);
    }

    public interface CommentListener {
        void onCancel();

        void onPublish(String text);
    }
}
