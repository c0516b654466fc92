/*
 * Shows the account and security screen, whose only actions are going back and opening
 * UnsubscribeAccountActivity.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

public class AccountSafetyActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.unsubscribeLayout)
    public RelativeLayout unsubscribeLayout;

    @Override
    public void initView() {
        title.setText("账号与安全");
    }

    @Override
    public void initData() {
        // The activity itself is the click listener for both rows, and onClick below tells them
        // apart by view ID.
        leftLayout.setOnClickListener(this);
        unsubscribeLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safety;
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // IDs not listed get only the base class handling.
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.unsubscribeLayout:
                openActivity(UnsubscribeAccountActivity.class);
                // Finishing here means backing out of the unsubscribe screen does not return to
                // this one.
                finish();
                break;
        }
    }
}
