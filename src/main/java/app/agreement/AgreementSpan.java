/*
 * Makes a span of text open the user agreement or privacy policy screen when tapped, and colours
 * it with the app's main colour.
 */
package app.agreement;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.register.AgreementActivity;
import com.lorvono.ydcharter.register.PrivacyActivity;

/**
 * 用户协议/隐私政策
 */
public class AgreementSpan extends ClickableSpan {
    public Context context;
    public int clickType;

    public AgreementSpan(Context context, int clickType) {
        this.context = context;
        this.clickType = clickType;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent;
        // clickType 0 opens the agreement screen and 1 opens the privacy screen. Any other value
        // makes the tap do nothing.
        switch (clickType) {
            case 0:
                intent = new Intent(context, AgreementActivity.class);
                context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(context, PrivacyActivity.class);
                context.startActivity(intent);
                break;
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set and the superclass is not called, so the link is drawn without
        // ClickableSpan's default underline.
        ds.setColor(ContextCompat.getColor(context, R.color.color_main));
    }
}
