package g.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Stand-in for the minified twin of material-dialogs 0.9.x MaterialDialog (served, but built on the old
 * android.support library, which is not on the class path): a plain android.app.AlertDialog with title,
 * content and positive/negative buttons whose callbacks get this dialog and the button pressed.
 */
public class f_2 extends AlertDialog {

    protected f_2(final e_2 builder) {
        super(builder.context);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, callback(builder.onPositive, b.POSITIVE));
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, callback(builder.onNegative, b.NEGATIVE));
        }
    }

    private DialogInterface.OnClickListener callback(final n_2 callback, final b which) {
        return (dialog, button) -> {
            if (callback != null) {
                callback.a(this, which);
            }
        };
    }

    /** MaterialDialog.Builder */
    public static class e_2 {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        n_2 onPositive;
        n_2 onNegative;

        public e_2(@NonNull Context context) {
            this.context = context;
        }

        /** title */
        public e_2 j1(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        /** content */
        public e_2 C(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /** positiveText */
        public e_2 X0(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** negativeText */
        public e_2 F0(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** onPositive */
        public e_2 Q0(@NonNull n_2 callback) {
            this.onPositive = callback;
            return this;
        }

        /** onNegative */
        public e_2 O0(@NonNull n_2 callback) {
            this.onNegative = callback;
            return this;
        }

        /** show(): builds the dialog, shows it and returns it */
        public f_2 d1() {
            f_2 dialog = new f_2(this);
            dialog.show();
            return dialog;
        }
    }

    /** MaterialDialog.SingleButtonCallback */
    public interface n_2 {
        void a(@NonNull f_2 dialog, @NonNull b which);
    }
}
