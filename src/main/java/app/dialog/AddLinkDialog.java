/*
 * Bottom-anchored, full-width dialog that collects a link name and a link address and hands both
 * to an AddLinkListener. onCreate inflates the layout and wires the two buttons. The confirm
 * handler checks the name field first, then the address field. Only when both are non-empty and a
 * listener is set does it call onAdd, clear both fields and close. show() schedules a one-shot 300
 * ms timer whose task goes back to the UI thread to focus the name field and raise the soft
 * keyboard, so the context passed in must be an Activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorvono.ydcharter.R;

import java.util.Timer;
import java.util.TimerTask;

public class AddLinkDialog extends Dialog {

    public Context context;
    public String hint, title;
    public Activity activity;
    public AddLinkListener listener;
    public EditText titleEdit, linkEdit;
    public Button cancelButton, confirmButton;

    public AddLinkDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Throws ClassCastException if context is not an Activity; show() needs this reference to
        // post work to the UI thread.
        activity = (Activity) context;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Called from show() after the delay; before onCreate has looked up titleEdit it does nothing.
     */
    public void focusEdit() {
        if (titleEdit != null) {
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
            InputMethodManager manager = (InputMethodManager) titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(titleEdit, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_circle_link);
        // Back press and outside taps do not dismiss; only the cancel button or a successful
        // confirm closes the dialog.
        setCancelable(false);
        Window window = getWindow();//得到dialog的window
        window.setGravity(Gravity.BOTTOM);//dialog底部弹出
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度铺满全屏
        window.setAttributes(lp);
        titleEdit = findViewById(R.id.title_edit);
        linkEdit = findViewById(R.id.link_edit);
        cancelButton = findViewById(R.id.cButton);
        confirmButton = findViewById(R.id.qButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the address, so with both fields empty only the name
                // prompt is shown.
                if (TextUtils.isEmpty(titleEdit.getText())) {
                    Toast.makeText(context, "请输入链接名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(linkEdit.getText())) {
                    Toast.makeText(context, "请输入链接地址", Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener set, a valid entry is neither delivered nor cleared and the
                    // dialog stays open.
                    if (listener != null) {
                        listener.onAdd(titleEdit.getText().toString(), linkEdit.getText().toString());
                        // Clearing after delivery means a later show() of this same instance
                        // starts with empty fields instead of the previous entry.
                        titleEdit.setText("");
                        linkEdit.setText("");
                        cancel();
                    }
                }
            }
        });
    }

    public void setAddLinkListener(AddLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Timer tasks run on a background thread, so the task cancels its own timer, which ends
        // that thread, and posts focusEdit() to the UI thread; the 300 ms wait gives the window
        // time to appear before focus is requested.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        focusEdit();
                    }
                });
            }
        }, 300);
    }

    public interface AddLinkListener {
        void onAdd(String title, String link);
    }
}
