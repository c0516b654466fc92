/*
 * Shows a product's detail page in a WebView, using the id passed through newInstance's arguments.
 * initView does all the work: it reads the id, configures the WebView, ties a loading dialog to
 * page start and finish, and loads the detail URL, which leaves lazyLoad and initListener empty.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;

import app.api.ApiConfig;

/**
 * Description: 商品详情
 */

public class ShopDetailsFragment extends BaseLazyFragment {

    @BindView(R.id.webView) public WebView webView;
    public String shopId;

    public static ShopDetailsFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ShopDetailsFragment fragment = new ShopDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_details, container, false);
    }

    @Override
    public void initView() {
        isVisibleToUser = true;
        // Expects arguments to be set, as newInstance does; the id inside them may still be null.
        shopId = getArguments().getString("id");
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // The dialog appears at each page start and is dismissed at each finish, including for
        // links followed inside the view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            // Loading the URL here and returning true keeps every followed link inside this
            // WebView rather than handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The id fills the format placeholder in ApiConfig.SHOP_DETAIL_URL.
        webView.loadUrl(String.format(ApiConfig.SHOP_DETAIL_URL, shopId));
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initListener() {

    }
}
