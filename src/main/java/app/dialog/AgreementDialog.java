/*
 * Shows a consent dialog whose body text gets two tappable link spans, which open the user
 * agreement and privacy screens, and passes the agree and disagree taps to one
 * AuthorizationListener. Touching outside the dialog does not close it. onCreate inflates the
 * layout, recolours the container, puts the spans over fixed character ranges of the layout's text
 * and wires the two buttons. Neither button dismisses the dialog, so the listener has to close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.register.AgreementActivity;
import com.lorvono.ydcharter.register.PrivacyActivity;

/**
 * 用户授权
 */
public class AgreementDialog extends Dialog {
    public Context context;
    public LinearLayout container;
    public TextView contentView;
    public TextView disagreeView;
    public TextView agreeView;

    /**
     * Read when a button is tapped, so it can be set before or after show; while it is null both
     * buttons do nothing.
     */
    public AuthorizationListener authorizationListener;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        setCanceledOnTouchOutside(false);

        container = findViewById(R.id.linearLayout);
        // The cast needs the layout background to be a GradientDrawable; any other drawable type
        // throws ClassCastException here. A stroke width of 0 removes the border before the fill
        // is set to white.
        GradientDrawable gradientDrawable = (GradientDrawable) container.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));

        contentView = findViewById(com.xuexiang.xui.R.id.content);
        disagreeView = findViewById(R.id.noText);
        agreeView = findViewById(R.id.yesText);

        // Copies only the plain characters, so any styling already on the layout text is dropped
        // before the spans are added.
        SpannableStringBuilder style = new SpannableStringBuilder(contentView.getText().toString());

        // Span ranges are end-exclusive: 77..83 covers the six characters at 77 to 82, and 84..90
        // covers 84 to 89. setSpan throws if the text is shorter than 90 characters, so these
        // offsets have to be kept in step with the text the layout supplies.
        style.setSpan(new AgreementSpan(context, 0),
                77, 83, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AgreementSpan(context, 1),
                84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans. The
        // transparent highlight hides the tint shown while a link is pressed.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(ContextCompat.getColor(context, R.color.transparency));

        contentView.setText(style);

        disagreeView.setOnClickListener(view -> {
            if (authorizationListener != null) {
                authorizationListener.onDisagree();
            }
        });

        agreeView.setOnClickListener(view -> {
            if (authorizationListener != null) {
                authorizationListener.onAgree();
            }
        });
    }

    public void setOnAuthorizationOnclickListener(AuthorizationListener authorizationListener) {
        this.authorizationListener = authorizationListener;
    }

    /**
     * A non-static inner class, so each span keeps a reference to the dialog. linkType 0 opens
     * AgreementActivity, 1 opens PrivacyActivity, and any other value does nothing on tap.
     */
    public class AgreementSpan extends ClickableSpan {
        //0  用户协议，1隐私协议
        public int linkType;
        public Context context;

        public AgreementSpan(Context context, int linkType) {
            this.context = context;
            this.linkType = linkType;
        }

        @Override
        public void onClick(View view) {
            switch (linkType) {
                case 0: {
                    Intent intent = new Intent(context, AgreementActivity.class);
                    context.startActivity(intent);
                    break;
                }
                case 1: {
                    Intent intent1 = new Intent(context, PrivacyActivity.class);
                    context.startActivity(intent1);
                    break;
                }
            }
        }

        /**
         * Does not call super, so the default link styling, including the underline, is not
         * applied; only the text colour changes, to the main colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.color_main));
        }
    }


    /**
     * Both callbacks come from the button click listeners, so they run on the UI thread.
     */
    public interface AuthorizationListener {
        void onDisagree();

        void onAgree();
    }
}
