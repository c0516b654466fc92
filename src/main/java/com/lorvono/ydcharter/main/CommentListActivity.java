/*
 * Shows a paged list of comments for an article, a question or a question form, and lets the user
 * post, reply to, copy, praise and act on comments, then returns the updated count to the caller.
 * initView reads the entry type and entity from the intent extras, fills a shared request map and
 * asks the presenter for page 1. The presenter answers through showComments, which merges pinned
 * and normal comments into allComments and builds or refreshes the adapter. Clicks record position
 * and childPosition, which the popup menu and onCommentReplied read later, so a click must come
 * before a menu action. Leaving goes through finishWithResult.
 */
package com.lorvono.ydcharter.main;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.FloatingItemDecoration;
import com.lorvono.ydcharter.course.adapters.CommentListAdapter;
import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.entitys.QuestionEntity;

import app.agreement.TextListener;
import app.api.ApiConfig;
import app.comment.CommentContract;
import app.comment.CommentPresenterImpl;
import app.dialog.CommentDialog;
import app.dialog.ShareDialog;
import app.popup.CommentMorePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives presenter results through CommentContract.CommentView; refreshCommentList registers
 * this activity with the adapter for load-more, item, child and nested child clicks.
 */
public class CommentListActivity extends BaseActivity<CommentPresenterImpl> implements
        CommentContract.CommentView,
        BaseQuickAdapter.i_2,
        BaseQuickAdapter.k_2,
        CommentListAdapter.OnItemChildClickListener2 {
    /**
     * Request code used when opening ReplyMeCommentActivity; onActivityResult refreshes the list
     * only when a RESULT_OK result carries this code.
     */
    private final int replyRequestCode = 5;//回复消息回复请求码
    @BindView(R.id.left_layout)
    protected LinearLayout leftLayout;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relativeLayout)
    protected RelativeLayout relativeLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.comment_text)
    protected TextView commentText;
    @BindView(R.id.reply_me_layout)
    protected LinearLayout replyMeLayout;
    private StateView stateView;
    private String type;
    private String otherId;
    private CommentListAdapter adapter;
    private CommentPresenterImpl commentPresenter;
    /**
     * Adapter index of the last clicked top-level row, read later by the popup menu listener and
     * by onCommentReplied to find the parent comment.
     */
    private int position;
    private ExaminationEntity examination;
    private QuestionEntity question;
    private CommentDialog commentDialog;
    private CommentMorePopup popupWindow;
    private Map<String, Object> requestParams;
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.QQ;
    /**
     * currentPage is the next page to request: it starts at 1, is raised after each page that is
     * not the last, and goes back to 1 on refresh; totalPage is overwritten by every response.
     */
    private int currentPage = 1, totalPage = 1;
    /**
     * Index inside the clicked row's child list, or -1 when the top-level row itself was clicked;
     * the menu and reply paths branch on it.
     */
    private int childPosition = -1;
    private FloatingItemDecoration itemDecoration;
    /**
     * Maps an adapter row index to the section title that the item decoration draws above that
     * row; updateSortTabs rebuilds it.
     */
    public Map<Integer, String> sortTitles = new HashMap<>();
    /**
     * topComments and comments hold the lists from the latest response; allComments is the merged
     * list the adapter shows, with pinned comments first.
     */
    private List<CommentEntity> topComments, comments, allComments;
    /**
     * Starts from the server total, rises by one for each posted comment or reply, and is clamped
     * to zero before being returned to the caller.
     */
    private int commentCount;//评论数量
    private ShareDialog shareDialog;

    @Override
    public CommentPresenterImpl getPresenter() {
        // Attaching the view routes the presenter's results back through the CommentView
        // callbacks; this same instance serves every later request.
        commentPresenter = new CommentPresenterImpl();
        //注册M-P-V
        commentPresenter.attachView(this);
        return commentPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initView() {
        // Created before the extras check, so both exist even when initView returns early without
        // loading anything.
        requestParams = new HashMap<>();
        allComments = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // Without extras the type stays null and no request is made.
        if (bundle == null) return;
        type = bundle.getString("type");
        // The comment box background must be a GradientDrawable or this cast throws; its fill and
        // 1px stroke are recoloured here.
        GradientDrawable drawable = (GradientDrawable) commentText.getBackground();
        drawable.setColor(ContextCompat.getColor(this, R.color.color_f4));
        drawable.setStroke(1, ContextCompat.getColor(this, R.color.color_e8e7e7));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        itemDecoration = new FloatingItemDecoration(this, Color.GRAY, 1.0f, 0.0f);
        // A 30dp section header is converted to pixels and truncated by the cast; at a density of
        // 3.0 this gives 90px.
        itemDecoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        recyclerView.addItemDecoration(itemDecoration);

        stateView = StateView.inject(relativeLayout);
        setStateView(stateView, false);
        // Shared request map: the paging key is rewritten before every later load, while otherId
        // and type are fixed per entry type below.
        requestParams.put("queryUserId", userId);
        requestParams.put("page.currentPage", currentPage);

        if ("article".equals(type)) {
            title.setText(getResources().getString(R.string.article_comment));
            examination = bundle.getParcelable("entity");
            if (examination != null) {
                otherId = examination.getId();
                // A positive lock count opens the share dialog at once while comments still load;
                // onResult lowers the count after a share.
                if (examination.getCommentLockNum() > 0) {
                    showShareDialog();//显示分享页面
                }
                requestParams.put("otherId", otherId);
                requestParams.put("type", type);

                commentPresenter.loadComments(requestParams);
            }
        } else if ("question".equals(type)) {
            title.setText(getResources().getString(R.string.question_comment));
            question = bundle.getParcelable("entity");
            if (question != null) {
                // The question id is turned into a string by concatenation, and its request type
                // gets appType appended, as in every later question request.
                otherId = question.getId() + "";
                requestParams.put("otherId", otherId);
                requestParams.put("type", type + appType);
                commentPresenter.loadComments(requestParams);
            }
        } else if ("questionForm".equals(type)) {
            title.setText("评论列表");
            // A question form takes its id straight from the extras instead of from a parcelable
            // entity.
            otherId = bundle.getString("otherId");
            requestParams.put("otherId", otherId);
            requestParams.put("type", type);
            commentPresenter.loadComments(requestParams);
        }
    }

    @Override
    public void initData() {
        // Clicks go to onClick and pull-to-refresh goes to onRefresh.
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        commentText.setOnClickListener(this);
        replyMeLayout.setOnClickListener(this);
    }

    @Override
    public void showComments(CommentEntity topComment) {
        PageEntity page = topComment.getPage();
        commentCount = page.getTotalResultSize();
        totalPage = page.getTotalPageSize();
        topComments = topComment.getCommentTopList();
        comments = topComment.getCommentList();
        // Page 1 rebuilds the list by clearing it and adding pinned comments first; later pages
        // only append normal comments, so pinned ones appear once.
        if (currentPage == 1) {
            allComments.clear();
            if (topComments != null && topComments.size() > 0) {
                allComments.addAll(topComments);
            }
        }
        if (comments != null) {
            allComments.addAll(comments);
        }
        // Example: with totalPage 3, showing page 1 raises currentPage to 2 and keeps load-more
        // on; after page 3 load-more is turned off and currentPage stays at 3.
        if (allComments != null && allComments.size() > 0) {
            refreshCommentList();

            // currentPage can pass totalPage when the server reports fewer pages, so any page at or
            // past totalPage is treated as the last.
            if (currentPage >= totalPage) {
                adapter.setEnableLoadMore(false);
            } else {
                currentPage++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            // When nothing came back, an existing adapter still redraws so rows cleared on page 1
            // disappear, and then the empty state is shown.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
        }
    }

    @Override
    public void onPraised(CommentEntity comment) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageSent() {
        commentDialog.cancel();
    }

    @Override
    public void onCommentReplied(String replyType, CommentEntity comment) {
        // Counts both new top-level comments and replies.
        commentCount++;

        commentDialog.cancel();
        if (stateView != null) {
            stateView.showContent();
        }
        // A new comment goes right after the pinned ones: with 2 pinned comments it is inserted at
        // index 2, with none at index 0. A reply is appended to the child list of the row at
        // position from the last click.
        if (TextUtils.equals(replyType, "add")) {
            if (topComments != null && topComments.size() > 0) {
                allComments.add(topComments.size(), comment);
            } else {
                allComments.add(0, comment);
            }
        } else {
            CommentEntity firstComment = allComments.get(position);
            List<CommentEntity> childComments = firstComment.getChildList();
            if (childComments == null) {
                childComments = new ArrayList<>();
            }
            childComments.add(comment);
            firstComment.setChildList(childComments);
        }
        refreshCommentList();

        // Only turns load-more off; it is never re-enabled here.
        if (currentPage >= totalPage) {
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void showCommentCount(int count) {
        // The count argument is not used; the list is reloaded from page 1.
        onRefresh();
    }

    private void showShareDialog() {
        // The dialog is built with the article's lock type; closing it finishes the activity
        // directly, without going through finishWithResult.
        shareDialog = new ShareDialog(this, examination.getCommentLockType());
        shareDialog.setShareOnclickListener(new ShareDialog.ShareListener() {
            @Override
            public void onClose() {
                shareDialog.cancel();
                finish();
            }

            @Override
            public void onShare(String shareType) {
                // Maps the dialog's share type to a platform; an unknown type keeps the previous
                // platform, which starts as SHARE_MEDIA.QQ.
                if (shareType.equals("tentGroup")) {
                    shareMedia = SHARE_MEDIA.QQ;
                } else if ("weChatGroup".equals(shareType)) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                } else if ("weChatCircle".equals(shareType)) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                // The link is the share URL template formatted with appType, followed by the
                // article id and a fixed article type.
                UMWeb web = new UMWeb(String.format(ApiConfig.SHARE_URL, appType) +
                        "&otherId=" + examination.getId() + "&type=article");
                web.setTitle(examination.getTitle());
                web.setThumb(new UMImage(CommentListActivity.this, ApiConfig.IMAGE_URL + examination.getPicture()));
                String text = getResources().getString(R.string.infor_detail_info);
                // A type 0 article with a non-empty description shares that description; every
                // other case uses a fixed string resource.
                if (examination.getType() == 0 && !TextUtils.isEmpty(examination.getDescription())) {
                    text = examination.getDescription();
                }
                web.setDescription(text);
                // setCallback routes the outcome back to this activity, whose onResult handles
                // success.
                new ShareAction(CommentListActivity.this).withMedia(web)
                        .setPlatform(shareMedia)
                        .setCallback(CommentListActivity.this).share();
            }
        });
        shareDialog.show();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        commentPresenter.favoriteArticle(userId, otherId, "articleComment");//分享成功后解锁
        // Lowering the local lock count lets finishWithResult report the new value as lockNum.
        examination.setCommentLockNum(examination.getCommentLockNum() - 1);
        if (shareDialog != null) {
            shareDialog.cancel();
        }
    }

    private void refreshCommentList() {
        // The first call creates the adapter over allComments and registers this activity for its
        // callbacks; later calls pass the same list to setNewData. Section titles are rebuilt
        // first in both branches so the headers match the data.
        if (adapter == null) {
            updateSortTabs();
            adapter = new CommentListAdapter(this, allComments);
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemChildItemClickListener(this);
        } else {
            updateSortTabs();
            adapter.setNewData(allComments);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Tells the adapter that the pending load-more failed.
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // Pull-to-refresh is disabled, then the page held in currentPage is requested again.
        refreshLayout.setEnabled(false);
        requestParams.put("page.currentPage", currentPage);
        commentPresenter.loadComments(requestParams);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Paging restarts at page 1, and load-more stays off until showComments decides again.
        currentPage = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        requestParams.put("page.currentPage", currentPage);
        commentPresenter.loadComments(requestParams);
    }

    // 根据是否存在置顶评论设置分组标题
    public void updateSortTabs() {
        // Example: with 3 pinned comments the decoration gets headers at rows 0 and 3; with no
        // pinned comments but some comments, one header at row 0; with an empty list, no headers.
        sortTitles.clear();
        if (topComments != null && topComments.size() > 0) {
            sortTitles.put(0, "最热评论");
            sortTitles.put(topComments.size(), "最新评论");
        } else if (comments != null && comments.size() > 0) {
            sortTitles.put(0, "最新评论");
        } else if (allComments != null && allComments.size() > 0) {
            sortTitles.put(0, "最新评论");
        }
        itemDecoration.setHeaders(sortTitles);
    }

    @Override
    public void A1(BaseQuickAdapter adapter, View view, int position) {// 父类的点击
        // Clearing childPosition makes menu actions resolve to the top-level comment at this row.
        this.position = position;
        childPosition = -1;
        CommentEntity firstComment = this.adapter.getItem(position);
        showCommentMenu(view, firstComment);//显示对每条评论的删除，回复等操作
    }

    @Override
    public void V1(BaseQuickAdapter adapter, View view, int position) {
        // Only praise_layout is handled; a comment that is already praised shows a toast instead
        // of sending a second request.
        if (view.getId() == R.id.praise_layout) {
            CommentEntity item = (CommentEntity) adapter.getItem(position);
            if (item.isIsPraise()) {
                showToast("已点赞");
            } else {
                commentPresenter.praiseComment(userId, otherId, type, item);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, int childPos) {// 孩子的点击
        // Both indexes are stored so the menu listener later resolves the child as allComments at
        // position, then its child list at childPos.
        this.position = position;
        childPosition = childPos;
        CommentEntity firstComment = (CommentEntity) adapter.getItem(childPos);
        showCommentMenu(view, firstComment);//显示对每条评论的删除，回复等操作
    }

    // 显示删除，回复等操作
    public void showCommentMenu(View view, CommentEntity entity) {
        // The popup and its listener are created once; the listener looks the comment up from
        // position and childPosition when an action is picked, not from the entity passed here.
        if (popupWindow == null) {
            popupWindow = new CommentMorePopup(this);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setListener(new TextListener() {
                @Override
                public void onTextChanged(String type) {
                    CommentEntity entity = null;
                    if (childPosition > -1) {
                        entity = allComments.get(position).getChildList().get(childPosition);
                    } else {
                        entity = allComments.get(position);
                    }
                    if ("reply".equals(type)) {// 回复
                        showReplyDialog(entity);

                    } else if ("copy".equals(type)) {// 复制评论
                        copyComment(entity);

                    } else if ("del".equals(type)) {// 刪除评论
                        commentPresenter.loadCommentCount(userId, entity.getId());

                    } else if ("report".equals(type)) {// 舉報評論
                        commentPresenter.markMessageRead(userId, entity.getId(), "comment");

                    } else if ("letter".equals(type)) {// 回复私信
                        showPrivateMessageDialog(entity);
                    }
                }
            });
        }
        // The popup is reused, so its buttons are refreshed for this comment's author on every
        // show.
        popupWindow.updateButtons(entity.getUserId());// 刷新更新权限状态
        // Child rows anchor the popup to their linearLayout view; top-level rows anchor it to
        // their window view.
        if (childPosition > -1) {
            popupWindow.showAtAnchor(view.findViewById(R.id.linearLayout));
        } else {
            popupWindow.showAtAnchor(view.findViewById(R.id.window));
        }
    }

    public void copyComment(CommentEntity entity) {
        String content = entity.getContent();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(content);
        showToast("复制成功，可以发给朋友们了。");
    }

    public void showReplyDialog(CommentEntity firstComment) {
        commentDialog = new CommentDialog(this);
        commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
            @Override
            public void onCancel() {
                commentDialog.cancel();
            }

            @Override
            public void onPublish(String message) {
                if (TextUtils.isEmpty(message)) {
                    showToast("请输入要回复的内容");

                } else {
                    // Question replies send type plus appType to match the load request; the last
                    // argument is true when a child comment was clicked.
                    if ("question".equals(type)) {
                        if (childPosition > -1) {
                            commentPresenter.sendComment(userId, otherId, type + appType, "reply", message, firstComment, true);
                        } else {
                            commentPresenter.sendComment(userId, otherId, type + appType, "reply", message, firstComment, false);
                        }
                    } else {
                        if (childPosition > -1) {
                            commentPresenter.sendComment(userId, otherId, type, "reply", message, firstComment, true);
                        } else {
                            commentPresenter.sendComment(userId, otherId, type, "reply", message, firstComment, false);
                        }
                    }
                }
            }
        });
        commentDialog.setHint("@" + firstComment.getUsername());
        commentDialog.setButtonText(getResources().getString(R.string.reply));
        commentDialog.show();
    }

    // 發私信給用戶
    public void showPrivateMessageDialog(CommentEntity firstComment) {
        commentDialog = new CommentDialog(this);
        commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
            @Override
            public void onCancel() {
                commentDialog.cancel();
            }

            @Override
            public void onPublish(String message) {
                if (TextUtils.isEmpty(message)) {
                    showToast("请输入私信要发送的内容");

                } else {
                    // Sends only when checkNetwork passes; the message goes from the current user
                    // to the comment author's user id.
                    if (checkNetwork()) {
                        commentPresenter.sendMessage(firstComment.getUserId(), userId, message);
                    }
                }
            }
        });
        commentDialog.setHint("在这里写下你想对“" + firstComment.getUsername() + "”说的话");
        commentDialog.setButtonText("发送");
        commentDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Bundle bundle;
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithResult();
                break;
            case R.id.comment_text:
                commentDialog = new CommentDialog(this);
                commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
                    @Override
                    public void onCancel() {
                        commentDialog.cancel();
                    }

                    @Override
                    public void onPublish(String message) {
                        if (TextUtils.isEmpty(message)) {
                            showToast("请输入评论内容");

                        } else if (checkNetwork()) {
                            if ("question".equals(type)) {
                                commentPresenter.sendComment(userId, otherId, type + appType,
                                        "add", message, null, false);
                            } else {
                                commentPresenter.sendComment(userId, otherId, type,
                                        "add", message, null, false);
                            }
                        }
                    }
                });
                commentDialog.show();
                break;
            case R.id.reply_me_layout:
                bundle = new Bundle();
                bundle.putString("type", type);
                bundle.putString("otherId", otherId);
                // The reply screen gets the same type and otherId; a RESULT_OK return triggers a
                // refresh.
                openActivityForResultWithBundle(ReplyMeCommentActivity.class, bundle, replyRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share API before the reply request is checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == replyRequestCode) {
            onRefresh();// 回复之后刷新评论列表
        }
    }

    @Override
    public void onDestroy() {
        // Share API resources are released before the base class teardown.
        UMShareAPI.get(this).release();//回收请求
        super.onDestroy();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // A count below zero is reported as 0.
        if (commentCount < 0) {
            commentCount = 0;
        }
        data.putExtra("commentCount", commentCount);
        // Only articles carry a lock count; other types return just the count.
        if ("article".equals(type)) {
            data.putExtra("lockNum", examination.getCommentLockNum());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the title bar back button, so it also returns the count.
        finishWithResult();
    }
}
