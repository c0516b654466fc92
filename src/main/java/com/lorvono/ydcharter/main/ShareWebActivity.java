/*
 * Shows a web page whose address arrives in the launching intent's "h5Url" extra, and lets the
 * user save images from it. initView configures the WebView, installs a client and loads the page.
 * A loading dialog is shown when each page starts and dismissed when it finishes. initData wires
 * the back and consult buttons and a long-press handler that offers a save dialog for image hits
 * through SaveImageListener. downloadImage fetches and decodes an image, then hands it to
 * saveBitmap, which writes a JPEG into the public DCIM folder and reports the outcome through
 * toasts posted to the UI thread.
 */
package com.lorvono.ydcharter.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

import share.web.SaveImageListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 分享内容
 */
public class ShareWebActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.consultImage)
    public ImageView consultImage;
    public String url;
    public String[] consultQQs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_web;
    }

    @Override
    public void initView() {
        title.setText("详情");
        consultQQs = getResources().getStringArray(R.array.consult_QQ);
        url = getIntent().getStringExtra("h5Url");
        WebSettings webSettings = webView.getSettings();
        /*设置是否保存密码*/
        webSettings.setSavePassword(false);
        /*设置WebView是否使用其内置的变焦机制，该机制结合屏幕缩放控件使用*/
        webSettings.setBuiltInZoomControls(true);
        /*设置是否支持缩放*/
        webSettings.setSupportZoom(true);
        /*设置是否允许WebView使用File协议*/
        webSettings.setAllowFileAccess(false);
        /*设置是否显示WebView内置的缩放控件*/
        webSettings.setDisplayZoomControls(false);
        // Each page load shows the loading dialog in onPageStarted and dismisses it in
        // onPageFinished; links are routed by their scheme in shouldOverrideUrlLoading.
        webView.setWebViewClient(new WebViewClient() {

            /**
             * @param view 当前WebView，当一个新页面加载完成时，会调用该方法，它有2个参数，view是这个页面所属的WebView，url是这个页面的地址：
             * @param url  页面地址：
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            /**
             * @param view 当前WebView，view是该页面所属的WebView，
             * @param url  所要访问的URL，url则是这个页面当前的URL :
             * @param favicon 网站的图标，favicon：则是这个页面的Favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();

            }

            /**
             * 是否需要在当前WebView中加载这个页面，返回值为true则阻止WebView加载这个页面，
             * 返回值为false则继续加载页面。
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside this WebView; any other scheme, such as tel: or
                // mailto:, is handed to an ACTION_VIEW intent so another app can open it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return false;
                }
                /*
                 * 处理其他的交互请求，如拨打电话，打开邮箱等操作
                 * */
                try {
                    // If no app can handle the scheme, startActivity throws; the exception is only
                    // printed, and returning true still keeps the WebView from loading the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        // Loading only after setWebViewClient means the first page's start and finish callbacks
        // already drive the loading dialog.
        webView.loadUrl(url);

    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        consultImage.setOnClickListener(this);
        // Returns true only for image or linked-image hits, which consumes the long press and
        // shows a one-item dialog; any other hit returns false so the default long-press handling
        // runs.
        webView.setOnLongClickListener(v -> {
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();

            /*如果是图片类型或者是带有图片链接的类型*/
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                /*弹出保存图片的对话框*/
                new AlertDialog.Builder(this)
                        .setItems(
                                new String[]{"保存图片"},
                                new SaveImageListener(this, hitTestResult))
                        .show();
                return true;
            }

            return false;
        });
    }

    /**
     * Downloads the image at url, decodes it into a Bitmap and saves it under a timestamp name.
     * The casts to HttpURLConnection mean a non-HTTP address throws ClassCastException, which the
     * outer catch turns into the failure toast like any I/O or parse error.
     */
    public void downloadImage(String url) {
        try {
            URL temp = new URL(url);
            URLConnection conn = temp.openConnection();
            InputStream inStream = null;
            Bitmap bitmap;
            try {
                int fileSize = ((HttpURLConnection) conn).getContentLength();
                conn.connect();
                inStream = conn.getInputStream();
                // The buffer is sized by the reported content length; a length of 0, or -1 when
                // unknown, falls back to the default buffer size.
                BufferedInputStream bufferedInputStream = fileSize > 0
                        ? new BufferedInputStream(inStream, fileSize)
                        : new BufferedInputStream(inStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                bufferedInputStream.close();
                inStream.close();
            } finally {
                // Closing the stream again and disconnecting in finally releases the connection
                // even when decoding throws.
                if (inStream != null) {
                    inStream.close();
                }
                ((HttpURLConnection) conn).disconnect();
            }
            // A null bitmap means the bytes could not be decoded; nothing is saved and no toast is
            // shown in that case.
            if (bitmap != null) {
                // The name is a 14-digit stamp of year, month, day, hour, minute and second plus
                // ".jpg", so two saves within the same second write to the same file.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                saveBitmap(bitmap, simpleDateFormat.format(new Date()) + ".jpg");
            }
        } catch (Exception e) {
            runOnUiThread(() -> showToast("保存失败"));
            e.printStackTrace();
        }

    }

    /**
     * Writes bitmap as a JPEG at quality 100 into the shared DCIM directory, then broadcasts a
     * media-scan intent for the file so gallery apps pick it up, and toasts success.
     */
    private void saveBitmap(Bitmap bitmap, String picName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), picName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            runOnUiThread(() -> {
                ShareWebActivity.this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                showToast("保存成功");
            });
        } catch (Exception e) {
            runOnUiThread(() -> showToast("保存失败"));
            e.printStackTrace();
        } finally {

            // When the FileOutputStream constructor threw, fileOutputStream is still null and this
            // close throws; the empty catch swallows that as well as the repeated close after
            // success.
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back layout finishes the activity; the consult image opens customer service through
        // the base class.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.consultImage:
                openCustomerService();
                break;
        }
    }
}
