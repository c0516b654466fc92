package com.lorvono.ydcharter.main;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import app.api.ApiConfig;
import app.util.StringUtils;

/**
 * In-app web page. The extra "type" says what to show: a page given by "url" (upVersion, poster)
 * or "moreUrl" (moreUrl), one of the app's own pages (aboutWe, ranking, gold, work, logistics with
 * "requestId"), or a system notice given as "entity". A start poster ("isPoster") leads on to the
 * main screen when the page is closed.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;

    public String type;
    public boolean isPoster;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * The app's own pages, served under the pages folder of the server.
     */
    public static String pageUrl(String name) {
        return ApiConfig.SERVER + "/web/" + name;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        isPoster = getIntent().getBooleanExtra("isPoster", false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        // Links stay inside this web view.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if ("upVersion".equals(type)) {
            title.setText("版本更新");
        } else if ("poster".equals(type)) {
            title.setText("活动详情");
        } else if ("moreUrl".equals(type)) {
            title.setText("消息详情");
            url = getIntent().getStringExtra("moreUrl");
        } else if ("aboutWe".equals(type)) {
            title.setText("关于我们");
            url = pageUrl("about.html");
        } else if ("ranking".equals(type)) {
            title.setText("排名规则");
            url = pageUrl("rank-rule.html");
        } else if ("gold".equals(type)) {
            title.setText("金币攻略");
            url = pageUrl("gold-strategy.html");
        } else if ("work".equals(type)) {
            title.setText("工作相关");
            url = pageUrl("work.html?userId=" + userId + "&appType=" + appType);
        } else if ("logistics".equals(type)) {
            title.setText("物流信息");
            url = pageUrl("logistics.html?requestId=" + getIntent().getStringExtra("requestId"));
        } else if ("notice".equals(type)) {
            MessageEntity entity = (MessageEntity) getIntent().getSerializableExtra("entity");
            title.setText(StringUtils.safeString(entity.getTitle()));
            // A notice is shown from its own text, with its image when it has one.
            String image = TextUtils.isEmpty(entity.getImage()) ? "" : "<img width=\"100%\" src=\"" + ApiConfig.IMAGE_URL + entity.getImage() + "\"/>";
            webView.loadDataWithBaseURL(null, image + StringUtils.safeString(entity.getContent()), "text/html", "utf-8", null);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            close();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    /**
     * The start poster screen finished when it opened this page, so the main screen for appType
     * opens here instead.
     */
    public void close() {
        if (isPoster) {
            if (TextUtils.equals("west", appType)) {
                openActivity(WestMainActivity.class);
            } else if (TextUtils.equals("east", appType)) {
                openActivity(TcmMainActivity.class);
            } else if (TextUtils.equals("nursing", appType)) {
                openActivity(NurseMainActivity.class);
            } else if (TextUtils.equals("charterwest", appType)) {
                openActivity(CharterMainActivity.class);
            } else if (TextUtils.equals("pharmacist", appType)) {
                openActivity(PharmacistMainActivity.class);
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
