/*
 * A Dialog built from the dialog_unified layout by the nested Builder, which collects a title, a
 * message, two button labels with listeners and the color and hide flags, then inflates and wires
 * everything in create. The attributeOne text view is the positive button and attributeTwo the
 * negative one; a button whose text was never set is hidden. Builder fields stay readable after
 * create, and contentView is set only once create has run.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

/**
 * 作用：统一标题和内容，可以改变第一和第二个按钮颜色,或者隐藏第二个按钮
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return this for chaining; nothing is inflated until create.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String message;
        public View customView;
        public String positiveText;
        public String negativeText;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public View contentView;
        /**
         * positiveColored and negativeColored give a button's text the main color; hideButtons
         * hides the second button and the view beside it.
         */
        public boolean positiveColored, negativeColored, hideButtons;


        /**
         * 默认不隐藏第二个按钮
         *
         * @param context activity
         */
        public Builder(Context context, boolean positiveColored, boolean negativeColored) {
            this.context = context;
            this.negativeColored = negativeColored;
            this.positiveColored = positiveColored;
        }

        /**
         * 可隐藏第二个按钮
         */
        public Builder(Context context, boolean hideButtons, boolean positiveColored, boolean negativeColored) {
            this.context = context;
            this.negativeColored = negativeColored;
            this.positiveColored = positiveColored;
            this.hideButtons = hideButtons;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setTitleRes(int title) {
            // The cast needs plain resource text: getText returns a CharSequence, which is a
            // String only when the text has no styling. The other Res setters follow the same
            // rule.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessageRes(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButtonRes(int text, OnClickListener listener) {
            this.positiveText = (String) context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonRes(int text, OnClickListener listener) {
            this.negativeText = (String) context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 内容
         *
         * @return View
         */
        public TextView getMessageView() {
            // Valid only after create, because contentView is assigned there; before that it
            // throws NullPointerException.
            return contentView.findViewById(R.id.content);
        }


        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.MyDialog);
            // Cancelable by default; callers may change it on the returned dialog.
            dialog.setCancelable(true);
            // Inflated with no parent, so the size comes from the explicit LayoutParams: full
            // width, content height.
            contentView = inflater.inflate(R.layout.dialog_unified, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) contentView.findViewById(R.id.title))
                    .setText(title);
            TextView attributeOneText = contentView.findViewById(R.id.attributeOne);
            View view = contentView.findViewById(R.id.view);
            TextView attributeTwoText = contentView.findViewById(R.id.attributeTwo);
            // Applied whatever negativeText holds, so hideButtons hides the second button even
            // when it has text.
            if (hideButtons) {
                view.setVisibility(View.GONE);
                attributeTwoText.setVisibility(View.GONE);
            }
            if (positiveColored) {
                attributeOneText.setTextColor(context.getResources().getColor(R.color.color_main));
            }
            // The first button keeps the layout's color unless positiveColored, but the second
            // always gets one: color_main when negativeColored, otherwise color_96.
            if (negativeColored) {
                attributeTwoText.setTextColor(context.getResources().getColor(R.color.color_main));
            } else {
                attributeTwoText.setTextColor(context.getResources().getColor(R.color.color_96));
            }
            if (positiveText != null) {
                attributeOneText.setText(positiveText);
                // A click never dismisses by itself; the listener gets the dialog and
                // BUTTON_POSITIVE and must dismiss it if needed. Text with no listener gives a
                // visible button that does nothing.
                if (positiveListener != null) {
                    attributeOneText
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                attributeOneText.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                attributeTwoText.setText(negativeText);

                // Same wiring for the second button, reporting BUTTON_NEGATIVE.
                if (negativeListener != null) {
                    attributeTwoText
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                attributeTwoText.setVisibility(View.GONE);
            }
            // show the message if there is one
            if (message != null) {
                ((TextView) contentView.findViewById(R.id.content))
                        .setText(message);
            }
            // setContentView clears the window content and re-adds the same contentView, so the
            // layout params this call applies are the ones in effect.
            dialog.setContentView(contentView);
            // finally return the dialog
            return dialog;
        }
    }
}
