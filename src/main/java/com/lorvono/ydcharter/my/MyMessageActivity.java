/*
 * Lists the user's private-letter conversations beneath two fixed rows, and refreshes them from
 * the server on start and on pull-to-refresh. messageList always begins with two empty
 * MessageEntity placeholders at indices 0 and 1, and server messages follow from index 2. The
 * click handler in initData and the scan in onRestart both depend on that offset. loadMessages
 * fetches the list, rebuilds the placeholders and pushes the result to the adapter. onRestart
 * shows the list again on return and clears the stored "privateLetter" flag once no conversation
 * has an unread count.
 */
package com.lorvono.ydcharter.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.my.adapters.MyMessageAdapter;

import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;
import app.util.SpUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public MyMessageAdapter adapter;
    public List<MessageEntity> messageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {
        messageList = new ArrayList<>();
        title.setText(getResources().getString(R.string.my_message));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The first two rows are fixed entries that open ClerkSystemMessageActivity
        for (int i = 0; i < 2; i++) {
            MessageEntity entity = new MessageEntity();
            messageList.add(entity);
        }
        // The adapter shows the placeholder rows at once, before any server data arrives.
        adapter = new MyMessageAdapter(this, messageList);
        recyclerView.setAdapter(adapter);
        loadMessages();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both fixed rows open the same screen, passing their position (0 or 1) as "type".
                if (position == 0 || position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", position);
                    openActivityWithBundle(ClerkSystemMessageActivity.class, bundle);
                } else {
                    // The unread count is reset only locally before the conversation opens, so
                    // onRestart counts it as read. Nothing is sent to the server here.
                    messageList.get(position).setNum("0");
                    Bundle bundle = new Bundle();
                    bundle.putString("otherUserId", messageList.get(position).getOtherUserId());
                    openActivityWithBundle(PrivateLetterActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadMessages();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Shows messageList again, so counts zeroed by a row click are displayed on return.
        if (adapter != null) {
            adapter.setNewData(messageList);
        }
        boolean hasUnread = false;
        // Starts at 2 to skip the placeholders. Each getNum must parse as an integer here, or
        // parseInt throws NumberFormatException. Example: counts "0" and "3" set hasUnread; counts
        // that are all "0" leave it false.
        for (int i = 2; i < messageList.size(); i++) {
            if (Integer.parseInt(messageList.get(i).getNum()) > 0) {
                hasUnread = true;
                break;
            }
        }
        if (!hasUnread) {
            // The flag is written only when nothing is unread; otherwise it is left as it was.
            SpUtils.put(this, "privateLetter", Boolean.FALSE);
        }
    }

    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        // The request runs on the IO scheduler and results are observed on the main thread,
        // because the callbacks touch views.
        setSubscription(ApiClient.getApiService().listLetterNotices(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<MessageEntity>>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(List<MessageEntity> list, String message) {
                        try {
                            // A null or empty response leaves the current list untouched.
                            // Otherwise the list is rebuilt with fresh placeholders, so server
                            // rows again start at index 2.
                            if (list != null && list.size() > 0) {
                                messageList.clear();
                                for (int i = 0; i < 2; i++) {
                                    MessageEntity entity = new MessageEntity();
                                    messageList.add(entity);
                                }
                                messageList.addAll(list);
                                adapter.setNewData(messageList);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The refresh spinner is shown when the request starts, and onCompleted
                        // hides it again.
                        refreshLayout.setRefreshing(true);
                    }
                }));
    }
}
