/*
 * Non-cancelable share prompt whose background image is chosen by the shareType string given at
 * construction. It has a share area and a close icon, and both report to an optional
 * ShareListener. onCreate inflates dialog_information_share and initViews picks the background and
 * binds the clicks. The dialog never dismisses itself on either click, so closing is left to the
 * listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lorvono.ydcharter.R;

/**
 * 作用：资讯分享弹框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public RelativeLayout layout;
    public ImageView closeButton;
    public View shareView;
    public String shareType;
    public ShareListener listener;

    public interface ShareListener {
        void onShare(String shareType);

        void onClose();
    }

    public ShareDialog(@NonNull Context context, String shareType) {
        super(context, R.style.MyDialog);
        this.shareType = shareType;

    }

    public void setShareOnclickListener(ShareListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        layout = findViewById(R.id.relativeLayout);
        closeButton = findViewById(R.id.close);
        shareView = findViewById(R.id.share_view);

        // Three known type strings each pick a background image; any other value keeps the
        // layout's own background. shareType must be non-null for this first comparison.
        if (shareType.equals("tentGroup")) {
            layout.setBackgroundResource(R.mipmap.infor_qq_bg);
        } else if ("weChatGroup".equals(shareType)) {
            layout.setBackgroundResource(R.mipmap.infor_wechat_bg);
        } else if ("weChatCircle".equals(shareType)) {
            layout.setBackgroundResource(R.mipmap.infor_circle_bg);
        }

        closeButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // With no listener set, both clicks do nothing, so the close icon cannot close the
                // dialog until setShareOnclickListener is called.
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.share_view:
                if (listener != null) {
                    // onShare receives the same shareType the dialog was built with.
                    listener.onShare(shareType);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_information_share);
        setCancelable(false);
        initViews();
    }
}
