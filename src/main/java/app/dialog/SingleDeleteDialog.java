/*
 * Shows a single delete button and passes its tap to a DeleteClickListener. onCreate inflates the
 * layout, whitens the button's shape background and attaches the click handler.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;

/**
 * 单个删除
 */
public class SingleDeleteDialog extends Dialog {
    public Context context;
    public Button deleteButton;
    public DeleteClickListener listener;

    public SingleDeleteDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_delete);

        deleteButton = findViewById(R.id.delete);
        GradientDrawable gradientDrawable = (GradientDrawable) deleteButton.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));

        // Does not dismiss the dialog, so the listener has to close it. While no listener is set,
        // the tap does nothing.
        deleteButton.setOnClickListener(view -> {
            if (listener != null)
                listener.onDeleteClick();
        });
    }

    /**
     * Can be called before or after show, because the click lambda reads the field when the button
     * is tapped.
     */
    public void setDeleteClicListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    public interface DeleteClickListener {
        void onDeleteClick();
    }
}
