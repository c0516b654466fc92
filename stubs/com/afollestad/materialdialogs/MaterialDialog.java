// Stand-in for material-dialogs 0.9.x MaterialDialog (served, but built on the old android.support library, which
// is not on the class path): the dialog of its minified twin g.a.a.f_2 (an AlertDialog with title, content and
// positive/negative buttons) under the real names, and whether it can be cancelled.
package com.afollestad.materialdialogs;

import android.content.Context;

import androidx.annotation.NonNull;

import g.a.a.f_2;

public class MaterialDialog extends f_2 {

    protected MaterialDialog(Builder builder) {
        super(builder);
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder extends f_2.e_2 {
        private boolean cancelable = true;

        public Builder(@NonNull Context context) {
            super(context);
        }

        private static f_2.n_2 callback(SingleButtonCallback callback) {
            return (dialog, which) -> callback.onClick((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
        }

        public Builder title(@NonNull CharSequence title) {
            j1(title);
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            C(content);
            return this;
        }

        public Builder positiveText(@NonNull CharSequence text) {
            X0(text);
            return this;
        }

        public Builder negativeText(@NonNull CharSequence text) {
            F0(text);
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            Q0(callback(callback));
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            O0(callback(callback));
            return this;
        }

        /** false: back and outside taps do not close the dialog */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
