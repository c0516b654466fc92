/*
 * Hosts a live-class web page in a WebView and moves its video into a separate full-screen layout
 * when the page asks for it. The WebChromeClient's custom-view callbacks go through the static
 * helpers into enterFullScreen and exitFullScreen, which swap visibility between webView and
 * videoLayout and request landscape or portrait. The resulting rotation reaches
 * onConfigurationChanged, which sets isLandscape and the window's full-screen flags. The left
 * button then uses isLandscape to choose between leaving full screen and closing the screen.
 * Base-class hooks call getLayoutId, initView and initData, which set up the window, the WebView
 * and the click listener.
 */
package com.lorvono.ydcharter.course;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

/**
 * 直播
 */
@SuppressLint("SetJavaScriptEnabled")
public class PolyvLiveActivity extends BaseActivity {

    /**
     * A non-null customView means the page's video is currently shown full screen in videoLayout;
     * both full-screen methods test it first. customViewCallback is kept so the WebView can be
     * told when that view is taken away.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    @BindView(R.id.webView)
    public WebView webView;

    @BindView(R.id.videoLayout)
    public RelativeLayout videoLayout;

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;

    /**
     * 是否是横屏全屏
     */
    public boolean isLandscape = false;

    /**
     * Static entry points used by the anonymous WebChromeClient; both only forward to the private
     * instance methods.
     */
    public static void showCustomView(PolyvLiveActivity activity, View view, WebChromeClient.CustomViewCallback callback) {
        activity.enterFullScreen(view, callback);
    }

    public static void hideCustomView(PolyvLiveActivity activity) {
        activity.exitFullScreen();
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        // 还原网页界面
        if (customView == null) {
            return;
        }
        // Portrait is requested first, then the video view is detached and the field cleared, and
        // only then is the WebView told the view is hidden and made visible again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView.setVisibility(View.GONE);
        videoLayout.removeView(customView);
        customView = null;
        videoLayout.setVisibility(View.GONE);
        // Lets the page's player leave its full-screen state; without it the WebView still treats
        // the custom view as showing.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 进入全屏模式
     */
    private void enterFullScreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Landscape is requested and webView hidden before the duplicate check, so a second
        // request while one view is already shown still leaves the screen in landscape; the new
        // view is refused through its own callback and never added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        webView.setVisibility(View.GONE);

        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        videoLayout.addView(view);
        customView = view;
        customViewCallback = callback;
        videoLayout.setVisibility(View.VISIBLE);
    }

    // 布局
    @Override
    public int getLayoutId() {
        // Window setup runs here because this is the hook the base class calls for the layout;
        // keeping the screen on stops it from dimming during a live stream.
        setStatusBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_polyv_live;
    }

    // 初始化控件
    @Override
    public void initView() {
        // The launching intent must carry extras with a "url" string, or this line or the loadUrl
        // below fails on null.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");

        WebSettings webSettings = webView.getSettings();
        // No saved passwords and no file access; JavaScript is turned on because the live page
        // needs scripts to play.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content settings exist only from API 21, so older devices keep the WebView
            // default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            // Lets the live video start playing without a tap; guarded to API 17 and up.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Paired with showLoadingDialog in onPageStarted, so the dialog covers each page
                // load from start to finish.
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                PolyvLiveActivity.hideCustomView(PolyvLiveActivity.this);
            }

            @Override
            public void onShowCustomView(View view,
                                         WebChromeClient.CustomViewCallback callback) {
                PolyvLiveActivity.showCustomView(PolyvLiveActivity.this, view, callback);
            }
        });
        // Loaded only after both clients are set, so the first page's start and finish events
        // already reach the loading dialog.
        webView.loadUrl(url);
    }

    // 状态栏颜色
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status-bar colouring is applied only on Lollipop and later.
            window.setStatusBarColor(getResources().getColor(R.color.color_75));
        }
    }

    @Override
    public void onBackPressed() {
        // The back key walks the WebView's history first and closes the screen only when no
        // earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_layout) {
            // isLandscape comes from onConfigurationChanged, not from enterFullScreen, so this
            // choice follows the orientation actually applied.
            if (isLandscape) {
                exitFullScreen();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps FORCE_NOT_FULLSCREEN for FULLSCREEN to hide the status bar, and portrait
        // reverses the swap; other orientations leave flags and isLandscape unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Child views are removed and the WebView destroyed before super.onDestroy runs.
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the WebView so its content is paused and
        // resumed with the screen.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void initData() {
        // Only left_layout is wired here; onClick ignores every other id apart from what
        // super.onClick handles.
        leftLayout.setOnClickListener(this);
    }

}
