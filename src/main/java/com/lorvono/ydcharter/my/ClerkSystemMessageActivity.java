/*
 * Shows a paged list of notices of one of two kinds, picked by the "type" int extra (0 or 1), and
 * opens a details screen when an item is tapped. initView reads the kind and loads page 1.
 * loadMessages builds the signed request, and its subscriber merges each page into messageList,
 * creating the adapter once and afterwards only replacing its data. pageNum is shared by the first
 * load, the refresh and the load-failed paths. It names the page to ask for next and decides
 * whether a failure shows the retry view or a load-more failure.
 */
package com.lorvono.ydcharter.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.CourseDetailsActivity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.my.adapters.UserNoticeAdapter;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;

import app.api.ResultSubscriber;
import app.util.SpUtils;
import app.util.StringUtils;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小秘书和系统公告
 */

public class ClerkSystemMessageActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Wraps refreshLayout to switch between content, empty and retry views; it is set in initView
     * only when extras are present.
     */
    private StateView stateView;

    /**
     * Backing list handed to the adapter; page 1 replaces its contents, later pages append to it.
     */
    private List<MessageEntity> messageList;
    private UserNoticeAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only after a successful page that is not
     * the last.
     */
    private int pageNum = 1;

    //0:小秘书   1:系统公告
    private int messageType;
    /**
     * Holds the last bundle built by onItemClick; initView uses a local of the same name instead.
     */
    private Bundle extras;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clerk_system;
    }

    @Override
    public void initView() {
        messageList = new ArrayList<>();

        Bundle extras = getIntent().getExtras();
        // With no extras the method stops here, so no title, layout manager, state view or first
        // request is set up.
        if (extras == null) {
            return;
        }
        //消息类型（0:小秘书  1:系统公告）
        messageType = extras.getInt("type", 0);
        // Any kind other than 0 or 1 leaves the title as laid out and, in loadMessages, sends no
        // type parameter.
        if (messageType == 0) {
            title.setText("小秘书");
        } else if (messageType == 1) {
            title.setText("系统公告");
        }

        // 设置下拉刷新的按钮的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 设置recyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        stateView = StateView.inject(refreshLayout);

        loadMessages();
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // Swiping is turned off while this reload runs; onCompleted turns it back on.
        refreshLayout.setEnabled(false);
        // Requests the current pageNum, which points at the page after the last one that loaded
        // with more to come.
        loadMessages();
    }

    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("page.currentPage", pageNum);
        // Kind 0 asks for "user" notices, kind 1 for "sys" ones.
        if (messageType == 0) {
            params.put("type", "user");
        } else if (messageType == 1) {
            params.put("type", "sys");
        }
        params.put("clientType", appType);

        setSubscription(ApiClient.getApiService().getUserNotice(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<MessageEntity>() {
                    @Override
                    public void onSuccess(MessageEntity entity, String msg) {
                        try {
                            stateView.showContent();
                            if (messageType == 0) {
                                // Stores false under the key for this kind as soon as any response
                                // is handled, even one with no items.
                                SpUtils.put(ClerkSystemMessageActivity.this, "userMessage", false);
                            } else if (messageType == 1) {
                                SpUtils.put(ClerkSystemMessageActivity.this, "sysMessage", false);
                            }

                            // 分页相关信息
                            PageEntity pageEntity = entity.getPage();
                            List<MessageEntity> messages = entity.getNoticeList();
                            // A refresh starts at page 1, so the old items are dropped before the
                            // new page is added.
                            if (pageNum == 1) {
                                messageList.clear();
                            }
                            messageList.addAll(messages);

                            // Only an empty first page can reach the empty view, since later pages
                            // keep the items already loaded.
                            if (messageList != null && messageList.size() > 0) {
                                // The adapter is built once around the shared list; later pages
                                // only call setNewData with that same list.
                                if (adapter == null) {
                                    adapter = new UserNoticeAdapter(ClerkSystemMessageActivity.this, messageType, messageList);
                                    recyclerView.setAdapter(adapter);
                                    // 设置加载更多的监听
                                    adapter.setOnLoadMoreListener(ClerkSystemMessageActivity.this, recyclerView);
                                    adapter.setOnItemClickListener(ClerkSystemMessageActivity.this);
                                } else {
                                    adapter.setNewData(messageList);
                                }
                                // Example: with 3 pages in total, successes on pages 1 and 2 move
                                // pageNum to 2 and 3 with load-more on; page 3 equals the total,
                                // so load-more is turned off and pageNum stays 3.
                                if (pageNum == pageEntity.getTotalPageSize()) {
                                    adapter.setEnableLoadMore(false);
                                } else {
                                    pageNum++;
                                    adapter.setEnableLoadMore(true);
                                }
                            } else {
                                stateView.showEmpty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while handling the data, such as a missing page
                            // entity, is treated like a failed request: retry view on page 1,
                            // load-more failure otherwise.
                            if (pageNum == 1) {
                                stateView.showRetry();
                            } else if (adapter != null) {
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // Only a toast is shown; the list and state view keep their current state.
                        showToast(message);
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                        // The pull spinner is shown only for first-page loads.
                        if (pageNum == 1) {
                            refreshLayout.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Restores the swipe turned off by onLoadFailed and stops the spinner
                        // started in onStart.
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same split as the catch in onSuccess: page 1 shows the retry view, later
                        // pages mark load-more as failed.
                        if (pageNum == 1) {
                            stateView.showRetry();
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                }));
    }

    @Override
    public void initData() {

        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes onSuccess clear the list; load-more is paused until the first page
        // reports whether more pages exist.
        pageNum = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        loadMessages();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kind 0 items map their type string to a details screen, passing otherId under the key
        // that screen reads; unknown types do nothing.
        if (messageType == 0) {
            MessageEntity messageEntity = messageList.get(position);
            String type = messageEntity.getType();
            String otherId = StringUtils.valueOf(messageEntity.getOtherId());
            if (TextUtils.equals("forum", type)) {
                extras = new Bundle();
                extras.putString("topicId", otherId);
                openActivityWithBundle(CircleDetailsActivity.class, extras);
            } else if (TextUtils.equals("section", type)) {
                extras = new Bundle();
                extras.putString("courseId", otherId);
                openActivityWithBundle(CourseDetailsActivity.class, extras);
            } else if (TextUtils.equals("question", type)) {
                //question
                extras = new Bundle();
                extras.putInt("examType", 17);
                extras.putString("pointName", "查看解析");
                // 题目id
                extras.putString("userQuestionIds", otherId);
                openActivityWithBundle(LookParserQuestionActivity.class, extras);
            } else if (TextUtils.equals("article", type)) {
                //information
                extras = new Bundle();
                extras.putString("otherId", otherId);
                openActivityWithBundle(InformationDetailsActivity.class, extras);
            } else if ("mockExam".equals(type)) {
                //模拟考试报告
                extras = new Bundle();
                extras.putInt("examType", 30);
                extras.putString("paperRecordId", otherId);
                openActivityWithBundle(MockReportActivity.class, extras);
            }
        } else if (messageType == 1) {
            // Kind 1 items open the web view only for the "more" and "image" types, passing the
            // whole entity instead of an id.
            String type = messageList.get(position).getType();
            if ("more".equals(type) || "image".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "notice");
                bundle.putSerializable("entity", messageList.get(position));
                openActivityWithBundle(WebViewActivity.class, bundle);
            }
        }
    }
}
