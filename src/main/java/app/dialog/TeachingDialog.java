/*
 * Declares an abstract, non-cancelable dialog with an input field, a clear control and two action
 * views; subclasses decide what the two actions do. onCreate inflates the layout and calls
 * initViews. initViews gives the first action a white fill with a 2-pixel main-colour border and
 * sends all three clicks to onClick. The second action passes the field's current text to
 * onAttributeTwo.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

/**
 * 教学对话框
 */
public abstract class TeachingDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView attributeOneView;
    public TextView attributeTwoView;
    public EditText editText;
    public LinearLayout closeLayout;

    public TeachingDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Clearing sets the field to "", so a later onAttributeTwo call receives an empty string until
     * the user types again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_layout: {
                editText.setText("");
                break;
            }
            case R.id.attributeOne: {
                onAttributeOne();
                break;
            }
            case R.id.attributeTwo: {
                // The text is read at tap time and may be empty; any parsing of it is left to the
                // subclass.
                onAttributeTwo(editText.getText().toString());
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teaching);
        setCancelable(false);

        initViews();
    }

    private void initViews() {
        attributeOneView = findViewById(R.id.attributeOne);
        attributeTwoView = findViewById(R.id.attributeTwo);
        editText = findViewById(R.id.editText);
        closeLayout = findViewById(R.id.close_layout);

        GradientDrawable gradientDrawable = (GradientDrawable) attributeOneView.getBackground();
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));

        closeLayout.setOnClickListener(this);
        attributeOneView.setOnClickListener(this);
        attributeTwoView.setOnClickListener(this);
    }

    /**
     * Runs on the UI thread when the first action is tapped. The dialog stays open, so the
     * subclass decides whether to dismiss it.
     */
    public abstract void onAttributeOne();

    /**
     * Receives the field contents exactly as typed, without any checking.
     */
    public abstract void onAttributeTwo(String num);
}
