/*
 * Shows a non-cancelable, centred, full-width dialog that lists version notes and offers manual
 * and automatic update actions plus a close area. The notes arrive as one string with entries
 * separated by "#,#". It is split into an array for a StringListAdapter, either in initViews when
 * the dialog is created or at once in setVersionText once the adapter exists. The two update
 * actions go to a VersionClickListener, and the close area dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

import app.training.adapter.StringListAdapter;

/**
 * 选择更新方式
 */
public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public RelativeLayout relativeLayout;
    public RelativeLayout closeLayout;
    public ListView listView;
    public TextView manualUpdateView;
    public TextView autoUpdateView;

    public String versionText;
    public VersionClickListener listener;
    /**
     * Holds the split result of versionText; stays null if no non-empty text was supplied before
     * the dialog was created.
     */
    public String[] versions;
    public StringListAdapter adapter;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void setListeners() {
        closeLayout.setOnClickListener(this);
        manualUpdateView.setOnClickListener(this);
        autoUpdateView.setOnClickListener(this);
    }

    public void initViews() {
        relativeLayout = findViewById(R.id.relativeLayout);
        closeLayout = findViewById(R.id.close_layout);
        listView = findViewById(R.id.listView);
        manualUpdateView = findViewById(R.id.manual_update);
        autoUpdateView = findViewById(R.id.auto_update);

        GradientDrawable gradientDrawable = (GradientDrawable) relativeLayout.getBackground();
        // The 2-pixel stroke is white, the same colour as the fill, so the border does not stand
        // out.
        gradientDrawable.setStroke(2, context.getResources().getColor(R.color.white));
        gradientDrawable.setColor(context.getResources().getColor(R.color.white));

        // String.split treats "#,#" as a regex with no special characters, so "fixes#,#speed"
        // gives two items. Trailing empty entries are dropped, so "a#,#" gives just "a".
        if (!TextUtils.isEmpty(versionText)) {
            versions = versionText.split("#,#");
        }
        // A new adapter is created each time initViews runs. If no text was set, it receives
        // whatever versions holds, which is null on first creation.
        adapter = new StringListAdapter(context, versions);
        listView.setAdapter(adapter);
    }

    /**
     * Before the dialog is created only the field is stored, and initViews splits it later. After
     * that the list updates in place.
     */
    public void setVersionText(String versionText) {
        this.versionText = versionText;
        if (adapter != null) {
            versions = versionText.split("#,#");
            adapter.setItems(versions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing true hides the close area (GONE) and false shows it. Calls made before onCreate have
     * no effect.
     */
    public void setCloseLayoutVisible(boolean close) {
        if (closeLayout != null) {
            if (close) {
                closeLayout.setVisibility(View.GONE);
            } else {
                closeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The update actions leave the dialog open; only the close area dismisses it, since back
     * presses are disabled by setCancelable(false).
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_layout: {
                dismiss();
                break;
            }
            case R.id.manual_update: {
                if (listener != null) {
                    listener.onManualUpdate();
                }
                break;
            }
            case R.id.auto_update: {
                if (listener != null) {
                    listener.onAutoUpdate();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata_version);
        setCancelable(false);

        Window window = getWindow();

        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        // initViews must run before setListeners, which uses the views that initViews finds.
        initViews();
        setListeners();
    }

    public interface VersionClickListener {
        void onManualUpdate();

        void onAutoUpdate();
    }

    public void setVersionOnClickListener(VersionClickListener listener) {
        this.listener = listener;
    }
}
