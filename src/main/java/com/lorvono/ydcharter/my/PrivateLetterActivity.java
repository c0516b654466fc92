/*
 * Shows a two-person private message thread. It loads the conversation page by page from the API
 * into a ListView, and it sends new messages typed into the edit box. The first page loads in
 * initView. Older pages load when the user drags down at the top of the list: onTouch and onScroll
 * both go through canLoadMore, bump currentPage and call loadMessages after a one-second delay.
 * Each load or send updates messageList, rebuilds timeVisibleList through updateTimeVisibility and
 * hands both lists to the adapter. isLoading, currentPage, hasMore and the drag coordinates are
 * shared between the touch, scroll and network callbacks.
 */
package com.lorvono.ydcharter.my;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PageEntity;

import app.api.ResultSubscriber;
import app.download.expand.PrivateLetterAdapter;
import app.util.DateUtils;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateLetterActivity extends BaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.listView)
    public ListView listView;

    @BindView(R.id.comment_edit)
    public EditText commentEdit;

    @BindView(R.id.send)
    public TextView send;

    public PrivateLetterAdapter adapter;

    /**
     * Header row shown while a page loads; it is added before each request and removed when the
     * request completes.
     */
    public View loadMoreView;

    /**
     * Set while a page request is pending, so touch and scroll events do not start a second load.
     */
    public boolean isLoading;

    /**
     * Page to request next; it starts at 1, grows by one per load-more, and is rolled back if that
     * page's request fails.
     */
    public int currentPage = 1;

    /**
     * True when the last response reported more pages than currentPage; it stays false until the
     * first page arrives, so no load-more can start before that.
     */
    public boolean hasMore;

    /**
     * Raw screen Y of the latest ACTION_MOVE; together with downY it gives the pull distance
     * checked by isPullDistanceEnough.
     */
    public int moveY;

    public int downY;

    /**
     * Platform minimum drag distance in pixels, scaled for the screen, used as the pull threshold.
     */
    public int touchSlop;

    /**
     * Only the first successful load jumps to the newest message; later pages do not scroll the
     * list.
     */
    public boolean needScrollToBottom = true;

    public String otherUserId;

    public List<Boolean> timeVisibleList;  // 控制消息气泡上面的时间是否可见的集合
    /**
     * Messages in display order; each index matches the same index in timeVisibleList.
     */
    public List<MessageEntity> messageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_letter;
    }

    @Override
    public void initView() {
        timeVisibleList = new ArrayList<>();
        messageList = new ArrayList<>();

        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        otherUserId = getIntent().getStringExtra("otherUserId");

        // Both backgrounds must be GradientDrawable shapes or the cast throws; the stroke is
        // cleared and the fill is recolored in code.
        GradientDrawable drawable = (GradientDrawable) send.getBackground();
        drawable.setStroke(0, 0);
        drawable.setColor(getResources().getColor(R.color.color_main));

        GradientDrawable editDrawable = (GradientDrawable) commentEdit.getBackground();
        editDrawable.setStroke(0, 0);
        editDrawable.setColor(getResources().getColor(R.color.color_f0f5f7));

        // The header is added before setAdapter because older platform versions reject headers
        // added after the adapter is set; it also serves as the loading row for the first request.
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more_layout, null);
        listView.addHeaderView(loadMoreView);
        adapter = new PrivateLetterAdapter(this);
        listView.setAdapter(adapter);
        loadMessages();
    }

    @Override
    public void initData() {
        // The activity itself handles clicks on back and send, plus touch and scroll events on the
        // list.
        leftLayout.setOnClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
        send.setOnClickListener(this);
    }

    private boolean canLoadMore() {
        // All four must hold: list at its very top, no request pending, finger dragged down at
        // least touchSlop, and more pages reported by the server.
        return isListAtTop() && !isLoading && isPullDistanceEnough() && hasMore;
    }

    private void loadMessages() {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        params.put("userId", userId);
        params.put("otherUserId", otherUserId);
        params.put("page.currentPage", currentPage);
        // Captures the page this request asked for, so the failure handlers roll back currentPage
        // only if no newer load has changed it since.
        final int requestedPage = currentPage;

        setSubscription(ApiClient.getApiService().getLetterInfo(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<MessageEntity>() {
                    @Override
                    public void onFailed(String err_msg) {
                        // For example, a failed request for page 3 sets currentPage back to 2, so
                        // the next pull asks for page 3 again; page 1 is never rolled back.
                        if (requestedPage > 1 && currentPage == requestedPage) {
                            currentPage = requestedPage - 1;
                        }
                        showToast(err_msg);
                    }

                    @Override
                    public void onSuccess(MessageEntity result, String mgs) {
                        try {
                            PageEntity page = result.getPage();
                            if (page != null) {
                                // Compares total pages with currentPage at response time: with 4
                                // pages and page 4 just loaded, hasMore becomes false. A response
                                // without a page object leaves hasMore unchanged.
                                int totalPageSize = page.getTotalPageSize();
                                if (totalPageSize > currentPage) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                            }
                            String nickname = result.getNickname();
                            title.setText(nickname);
                            String otherAvatar = result.getAvatar();
                            List<MessageEntity> noticeList = result.getNoticeList();
                            if (noticeList != null && noticeList.size() > 0) {
                                // A new page goes before the messages already shown: shown [C, D]
                                // plus response [A, B] gives [A, B, C, D]. The response list
                                // itself is changed to build this.
                                if (messageList != null && messageList.size() > 0) {
                                    noticeList.addAll(messageList);
                                    messageList.clear();
                                    messageList.addAll(noticeList);
                                } else {
                                    messageList.addAll(noticeList);
                                }
                            }
                            // Flags are rebuilt over the whole list because prepending changes
                            // which message each bubble follows.
                            updateTimeVisibility();
                            adapter.setShowTimeFlags(timeVisibleList);
                            adapter.setMessages(messageList);
                            adapter.setOtherAvatar(otherAvatar);
                            adapter.notifyDataSetChanged();
                            if (needScrollToBottom) {
                                // Posted so the selection runs after the list has laid out the new
                                // rows.
                                listView.post(() -> listView.setSelection(adapter.getCount() - 1));
                                needScrollToBottom = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Drag coordinates reset after every successful response, even when
                            // handling throws, so a stale pull distance cannot retrigger a load
                            // from onScroll.
                            moveY = 0;
                            downY = 0;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        try {
                            listView.removeHeaderView(loadMoreView);
                            isLoading = false;
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestedPage > 1 && currentPage == requestedPage) {
                            currentPage = requestedPage - 1;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Marks the request pending as soon as it starts, which also covers the
                        // first load that does not go through canLoadMore.
                        isLoading = true;
                    }
                }));
    }

    private boolean isListAtTop() {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        // The first child, the header or a message row, must sit exactly at the list's top edge; a
        // list with no children counts as not at the top.
        View view = listView.getChildAt(0);
        return view != null && view.getTop() == 0;
    }

    private boolean isPullDistanceEnough() {
        // Positive when the finger moved down the screen since ACTION_DOWN; for example, down at
        // 300 and move at 320 gives 20, which is enough when touchSlop is 8.
        return moveY - downY >= touchSlop;
    }

    private void sendMessage(String content) {
        Map<String, Object> params = new HashMap<>();
        ApiClient.signUserParams(params);
        // The current user is the sender, and the partner's id goes under the key userId.
        params.put("sendUserId", userId);
        params.put("userId", otherUserId);
        params.put("content", content);

        setSubscription(ApiClient.getApiService().sendLetter(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String err_msg) {
                        showToast(err_msg);
                    }

                    @Override
                    public void onSuccess(String result, String mgs) {
                        try {
                            // On success the message is appended locally instead of reloading,
                            // timestamped now in the pattern updateTimeVisibility parses.
                            MessageEntity entity = new MessageEntity();
                            entity.setSendUserId(userId);
                            entity.setContent(content);
                            entity.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                            messageList.add(entity);
                            updateTimeVisibility();
                            adapter.setShowTimeFlags(timeVisibleList);
                            adapter.setMessages(messageList);
                            adapter.notifyDataSetChanged();
                            commentEdit.setText("");
                            // Sending always scrolls to the newest message, while loading scrolls
                            // only the first time.
                            listView.post(() -> listView.setSelection(adapter.getCount() - 1));
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                }));
    }

    public void updateTimeVisibility() {
        // A time is shown on the first message and on each message at least five minutes after the
        // last one that showed a time. For example, 10:00, 10:03 and 10:06 give true, false, true,
        // because 10:06 is six minutes after 10:00. An empty list leaves the flags unchanged.
        if (messageList != null && messageList.size() > 0) {
            timeVisibleList.clear();
            String time = messageList.get(0).getCreateTime();
            for(int i = 0;i<messageList.size();i++){
                if(i == 0){
                    timeVisibleList.add(true);
                }else{
                    long lastTime = DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", time);
                    String currentCreateTime = messageList.get(i).getCreateTime();
                    long currentTime = DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", currentCreateTime);
                    if((currentTime - lastTime) >= (5 * 60 * 1000)){
                        timeVisibleList.add(true);
                        time = currentCreateTime;
                    }else{
                        timeVisibleList.add(false);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.send:
                String content = commentEdit.getText().toString();
                // Empty input shows a prompt; whitespace-only text is not empty and is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    sendMessage(content);
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Same trigger as on ACTION_UP, checked on every scroll callback too. isLoading is set at
        // once so repeated callbacks during the delay do not queue more loads.
        if (canLoadMore()) {
            listView.addHeaderView(loadMoreView);
            isLoading = true;
            currentPage += 1;
            // The request starts after one second, with the loading header already visible.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    loadMessages();
                }
            }.start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the distance is unaffected by the list's own
                // scrolling.
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoadMore()) {
                    listView.addHeaderView(loadMoreView);
                    isLoading = true;
                    currentPage += 1;
                    new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            loadMessages();
                        }
                    }.start();
                }
                break;
        }
        // Returning false leaves the event to the ListView so normal scrolling still works.
        return false;
    }
}
