/*
 * Bottom, full-width course comment dialog with an edit field and cancel and publish buttons that
 * forward to a CourseCommentListener. Text, hint and button label given before onCreate are stored
 * and applied there when non-empty; given later, they update the views directly. show() sets
 * bottom gravity, full width and zero decor padding on the window, then waits 100 ms and posts
 * keyboard display to the UI thread. The context must be an Activity, and a listener must be set
 * before any button tap.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lorvono.ydcharter.R;

import java.util.Timer;
import java.util.TimerTask;

public class CourseCommentDialog extends Dialog {

    public Context context;
    public Activity activity;
    public String text, hint, buttonText;
    public EditText editText;
    public Button cancelButton, publishButton;
    public CourseCommentListener listener;

    public CourseCommentDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Throws ClassCastException for a non-Activity context; show() uses this reference to get
        // back to the UI thread.
        activity = (Activity) context;
    }

    /**
     * Clears focus, makes the field unfocusable and hides the keyboard through the field's window
     * token; before onCreate it does nothing.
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
        setContentView(R.layout.dialog_course_comment);
        // The dialog cannot be dismissed by back press or outside taps; closing is left to the
        // listener.
        setCancelable(false);
        editText = findViewById(R.id.edit_text);
        cancelButton = findViewById(R.id.cancel);
        publishButton = findViewById(R.id.publish);
        if (!TextUtils.isEmpty(text))
            editText.setText(text);
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);
        if (!TextUtils.isEmpty(buttonText))
            publishButton.setText(buttonText);
        // Both handlers call the listener without a null check, so it must be set before a tap;
        // publish passes the current text, which may be empty.
        cancelButton.setOnClickListener(view -> listener.onCancel());
        publishButton.setOnClickListener(view -> listener.onPublish(editText.getText().toString()));
    }

    public void setCommentClickListener(CourseCommentListener commentListener) {
        this.listener = commentListener;
    }

    @Override
    public void show() {
        super.show();
        // These attributes are applied after super.show(), so each show re-applies bottom gravity
        // and full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // The timer task runs off the UI thread, so it cancels its timer and posts showKeyboard()
        // to the UI thread; the 100 ms delay lets the window appear first.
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

    public interface CourseCommentListener {
        void onCancel();

        void onPublish(String text);
    }
}
