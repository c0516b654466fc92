/*
 * Wraps AlertDialog with a fluent Builder: the builder collects the message, the button texts and
 * a confirm callback, and show() builds and shows the dialog in one step. Each part is added only
 * when it was set, so a dialog without positiveText has no confirm button. The confirm button
 * calls the callback with this dialog and DialogAction.POSITIVE. The cancel button has an empty
 * listener, so it only closes the dialog, as AlertDialog does after any button click.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 确认对话框: message with a confirm button (its callback gets the dialog) and a cancel button, built with {@link Builder}.
 */
public class Dialog extends AlertDialog {

    protected Dialog(Builder builder) {
        super(builder.context);
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            // The lambda ignores the platform's dialog and button id and hands the callback this
            // Dialog instead.
            setButton(BUTTON_POSITIVE, builder.positiveText, (d, w) -> {
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (d, w) -> {
            });
        }
    }

    public interface ButtonCallback {
        void onClick(@NonNull Dialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        public Context context;
        public CharSequence content, positiveText, negativeText;
        public ButtonCallback onPositive;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(ButtonCallback onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(this);
            dialog.show();
            return dialog;
        }
    }
}
