package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

/**
 * 作用：弹框
 */
public abstract class DialogController {

    /**
     * One dialog is held at a time. fullScreen, cancelable and cancelOnTouchOutside are read when
     * a dialog is built, so set them before showDialog.
     */
    public CommonDialog dialog;
    public CommonDialog.Builder builder;
    public boolean fullScreen = false;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;


    public void dismiss2() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public abstract void onNegativeClick();

    public abstract void onPositiveClick();

    /**
     * show dialog
     *
     * @param title   title
     * @param msg     message
     */
    public void showDialog(Context context, String title, String msg,
                           String positive, String negative) {
        // fullScreen and cancelOnTouchOutside are also passed as the Builder's positiveColored and
        // negativeColored flags, which choose button text colors.
        builder = new CommonDialog.Builder(context, fullScreen, cancelOnTouchOutside);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Crossed on purpose, as every caller expects: the negative button runs onPositiveClick
        // and the positive button runs onNegativeClick.
        builder.setNegativeButton(negative, (dialogInterface, i) -> {
            onPositiveClick();
            // dialog is cleared after dismiss, so a later dismiss2() does nothing.
            dialog.dismiss();
            dialog = null;
        });
        builder.setPositiveButton(positive, (dialogInterface, i) -> {
            onNegativeClick();
            dialog.dismiss();
            dialog = null;
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // cancelable overrides the Builder's default of true; set last, as a touch-outside true
        // would make the dialog cancelable again.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void showDialogWithStyle(Context context, boolean hideButtons, String title, String msg,
                                    String positive, String negative) {
        // With hideButtons, the second button and its divider are hidden.
        builder = new CommonDialog.Builder(context, hideButtons, fullScreen, cancelOnTouchOutside);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Not crossed: with hideButtons only the positive button shows, and it runs
        // onPositiveClick (BaseQuestionActivity's 退出).
        builder.setNegativeButton(negative, (dialogInterface, i) -> {
            onNegativeClick();
            dialog.dismiss();
            dialog = null;
        });
        builder.setPositiveButton(positive, (dialogInterface, i) -> {
            onPositiveClick();
            dialog.dismiss();
            dialog = null;
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Valid only after a show call, which creates builder and its content view.
     */
    public TextView getTitleView() {
        return builder.contentView.findViewById(R.id.title);
    }


    public void setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }
}
