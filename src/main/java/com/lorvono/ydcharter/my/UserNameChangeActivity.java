/*
 * Lets the user edit their nickname and save it to the server. initView fills the field from the
 * incoming "nikeName" extra and attaches a NameInputFilter, and initData makes this activity the
 * click listener for back, save and clear. Save rejects empty text with a toast; otherwise
 * updateNickname posts the name. On success it stores the name in SpUtils under "nickName" and
 * returns it to the caller under the extra "nikeName" with RESULT_OK. Callers must therefore read
 * "nikeName", not the preferences key.
 */
package com.lorvono.ydcharter.my;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;

import app.util.SpUtils;
import app.api.ResultSubscriber;
import app.lib.core.widget.NameInputFilter;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserNameChangeActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.userName_edit)
    public EditText userNameEdit;
    @BindView(R.id.clear_layout)
    public LinearLayout clearLayout;
    /**
     * Set only in initView from the launching intent; nothing else reads it after the field is
     * filled.
     */
    public String nickName;

    private void updateNickname(final String nickname) {
        Map<String, Object> map = new HashMap<>();
        // The map goes through ApiClient.signUserParams before userId and nickname are added.
        // userId is not declared in this class, so it is inherited.
        ApiClient.signUserParams(map);
        map.put("userId", userId);
        map.put("nickname", nickname);
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toast, setResult and finish in onSuccess can touch the UI. setSubscription hands the
        // subscription to the base activity.
        setSubscription(ApiClient.getApiService().updateAllUserNew(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String data, String message) {
                        try {
                            // The name is shown, persisted and returned before finish, so the
                            // caller's onActivityResult already sees the new value.
                            showToast(message);
                            SpUtils.put(UserNameChangeActivity.this, "nickName", nickname);
                            Intent intent = new Intent();
                            // This uses the same key that initView reads, so the same spelling
                            // carries the name both in and out of this screen.
                            intent.putExtra("nikeName", nickname);
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog covers the request from subscription until
                        // onCompleted dismisses it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                String name = userNameEdit.getText().toString();
                // TextUtils.isEmpty only catches null or zero length, so a name of only spaces
                // still passes and is sent.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入用户名");
                    return;
                }
                updateNickname(name);
                break;
            case R.id.clear_layout:
                userNameEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_name_change;
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.user_name));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));


        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle.
        nickName = getIntent().getExtras().getString("nikeName");
        // The text is set before the filter is installed, so the prefilled name is not run through
        // NameInputFilter; only later edits are.
        userNameEdit.setText(nickName);

        InputFilter[] filters = {new NameInputFilter(this)};
        // setFilters replaces the whole filter array, so NameInputFilter is the only filter on the
        // field after this line.
        userNameEdit.setFilters(filters);
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
    }
}
