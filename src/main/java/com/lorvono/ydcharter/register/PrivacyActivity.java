/*
 * Shows the privacy policy page the same way as the agreement screen: a title bar with a back
 * button above a WebView. Here the title is R.string.user_privacy and the page loads
 * ApiConfig.privacyUrl.
 */
package com.lorvono.ydcharter.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

import app.api.ApiConfig;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.left_image)
    public ImageView leftImage;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;

    @Override
    public void initView() {
        leftLayout.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setBackgroundResource(R.mipmap.back);
        title.setText(getResources().getString(R.string.user_privacy));
        webView.loadUrl(ApiConfig.privacyUrl);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.left_layout) {
            this.finish();
        }
    }

    @Override
    public void initData() {
        // Registering the activity routes back taps to onClick above.
        leftLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // Reuses the agreement layout, so both screens need the same four view ids that the
        // @BindView fields expect.
        return R.layout.activity_agreement;
    }

}
