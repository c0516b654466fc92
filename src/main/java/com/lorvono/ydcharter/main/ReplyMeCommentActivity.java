/*
 * Shows a paged list of comments loaded through the presenter for the current user and the target
 * id taken from the launching intent, and lets the user like, reply to, copy or send a private
 * message about each one. initView builds the shared params map and issues the first load.
 * showComments, onLoadMoreRequested and onRefresh then share the page counter, which showComments
 * moves forward after each page arrives. Item clicks store groupPosition and childPosition before
 * opening the menu popup, and the popup and the reply dialog read those fields later to find the
 * comment they act on. Likes, replies and the count callback set needRefresh, which becomes
 * RESULT_OK when the screen is closed with back or the left layout.
 */
package com.lorvono.ydcharter.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import com.lorvono.ydcharter.course.adapters.CommentListAdapter;
import com.lorvono.ydcharter.entitys.CommentEntity;

import app.dialog.CommentDialog;
import app.agreement.TextListener;
import app.comment.CommentContract;
import app.comment.CommentPresenterImpl;
import app.popup.CommentMorePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论回复我的
 */
public class ReplyMeCommentActivity extends BaseActivity<CommentPresenterImpl> implements CommentContract.CommentView, BaseQuickAdapter.i_2, BaseQuickAdapter.k_2, CommentListAdapter.OnItemChildClickListener2 {
    @BindView(R.id.left_layout) public LinearLayout leftLayout;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) public SwipeRefreshLayout refreshLayout;

    /**
     * page is the next page to request. childPosition is -1 when the selected comment is a
     * top-level item; otherwise it is the comment's index inside the child list of the group at
     * groupPosition.
     */
    public int page = 1, totalPages, childPosition = -1, groupPosition;
    public List<CommentEntity> comments;
    public CommentListAdapter adapter;
    /**
     * Built once in initView and reused by every load; after that, only page.currentPage is
     * changed.
     */
    public Map<String, Object> params;
    public CommentPresenterImpl presenter;
    public CommentDialog replyDialog;
    public boolean needRefresh = false;
    public CommentMorePopup popupWindow;
    public String type, otherId;

    @Override
    public CommentPresenterImpl getPresenter() {
        // The presenter field set here is the one every load, like and send call below goes
        // through.
        presenter = new CommentPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_me_comment;
    }

    @Override
    public void initView() {
        title.setText("@\u6211\u8bc4\u8bba");
        params = new HashMap<>();
        comments = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        otherId = getIntent().getStringExtra("otherId");
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        setStateView(stateView = StateView.inject(refreshLayout), false);
        // The same userId fills both userId and queryUserId, so the list is queried for the
        // current user.
        params.put("userId", userId);
        params.put("queryUserId", userId);
        params.put("otherId", otherId);
        params.put("page.currentPage", page);
        // Only article and question trigger a load; any other or missing type sends no request and
        // the list stays empty. For question, appType is appended to the type value sent.
        if ("article".equals(type)) {
            params.put("type", type);
            presenter.loadComments(params);
        } else if ("question".equals(type)) {
            params.put("type", type + appType);
            presenter.loadComments(params);
        }
    }

    @Override
    public void showComments(CommentEntity mCommentEntity) {
        // totalPages is read again from every response, so a changed count is used at the next
        // page check.
        totalPages = mCommentEntity.getPage().getTotalPageSize();
        // A first-page response replaces the whole list, as after a refresh; later pages are
        // appended.
        if (page == 1) {
            comments.clear();
        }
        List<CommentEntity> commentList = mCommentEntity.getCommentList();
        if (commentList != null) {
            comments.addAll(commentList);
        }
        if (comments != null && comments.size() > 0) {
            updateCommentList();
            // On the last page, page stays as it is. Otherwise it moves on, ready for
            // onLoadMoreRequested. Example: with totalPages 3, after page 1 arrives page becomes
            // 2. A page past totalPages, after the count shrank, is treated as the last.
            if (page >= totalPages) {
                adapter.setEnableLoadMore(false);
            } else {
                page++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            // With nothing collected, the adapter, if it exists, redraws the cleared list and the
            // empty state is shown.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
        }
    }

    @Override
    public void onPraised(CommentEntity commentEntity) {
        // The list is only redrawn, with no reload; needRefresh tells the caller to reload when
        // this screen closes.
        adapter.notifyDataSetChanged();
        needRefresh = true;
    }

    @Override
    public void onLoadMoreRequested() {
        // page already points at the next page because showComments moved it forward.
        // Pull-to-refresh is switched off while this load runs.
        super.onLoadMoreRequested();
        refreshLayout.setEnabled(false);
        params.put("page.currentPage", page);
        if ("article".equals(type)) {
            presenter.loadComments(params);
        } else if ("question".equals(type)) {
            presenter.loadComments(params);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int groupPosition, int childPosition) {
        // Both positions are kept for the popup listener, which reads the target comment again
        // from comments rather than using the item read here.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        CommentEntity commentEntity = (CommentEntity) adapter.getItem(childPosition);
        showCommentMenu(view, commentEntity);
    }

    @Override
    public void V1(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the praise layout act. A comment that is already liked gets a toast and no
        // second request.
        if (view.getId() == R.id.praise_layout) {
            CommentEntity commentEntity = (CommentEntity) adapter.getItem(position);
            if (commentEntity.isIsPraise()) {
                showToast("\u5df2\u70b9\u8d5e");
            } else {
                // 评论点赞
                presenter.praiseComment(userId, otherId, type, commentEntity);
            }
        }
    }

    @Override
    public void A1(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a top-level item. childPosition -1 makes the menu act on comments.get(position)
        // itself.
        groupPosition = position;
        childPosition = -1;
        CommentEntity commentEntity = this.adapter.getItem(position);
        showCommentMenu(view, commentEntity);
    }

    /**
     * 更新评论列表
     */
    private void updateCommentList() {
        // The adapter is created and wired on first use; later calls hand it the same comments
        // list again.
        if (adapter == null) {
            adapter = new CommentListAdapter(this, comments);
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemChildItemClickListener(this);
        } else {
            adapter.setNewData(comments);
        }
    }

    /**
     * 复制评论
     */
    public void copyComment(CommentEntity comment) {
        // ClipboardManager.setText replaces the clipboard with the comment's plain content.
        String text = comment.getContent();
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        showToast("\u590d\u5236\u6210\u529f\uff0c\u53ef\u4ee5\u53d1\u7ed9\u670b\u53cb\u4eec\u4e86\u3002");
    }

    /**
     * 弹出回复输入框
     */
    public void showReplyDialog(final CommentEntity replyEntity) {
        // Each call makes a new dialog and stores it in replyDialog, which onMessageSent and
        // onCommentReplied cancel.
        replyDialog = new CommentDialog(this);
        replyDialog.setCommentClickListener(new CommentDialog.CommentListener() {
            @Override
            public void onCancel() {
                replyDialog.cancel();
            }

            @Override
            public void onPublish(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast("\u8bf7\u8f93\u5165\u8981\u56de\u590d\u7684\u5185\u5bb9");
                } else {// 回复
                    // Question replies send type plus appType, matching the load params. The last
                    // argument is true exactly when the selected comment is a child (childPosition
                    // > -1).
                    if ("question".equals(type)) {
                        if (childPosition > -1) {
                            presenter.sendComment(userId, otherId, type + appType, "reply", content, replyEntity, true);
                        } else {
                            presenter.sendComment(userId, otherId, type + appType, "reply", content, replyEntity, false);
                        }
                    } else {
                        if (childPosition > -1) {
                            presenter.sendComment(userId, otherId, type, "reply", content, replyEntity, true);
                        } else {
                            presenter.sendComment(userId, otherId, type, "reply", content, replyEntity, false);
                        }
                    }
                }
            }
        });
        replyDialog.setHint("@" + replyEntity.getUsername());
        replyDialog.setButtonText(getResources().getString(R.string.reply));
        replyDialog.show();
    }

    /**
     * 弹出私信输入框
     */
    public void showLetterDialog(final CommentEntity replyEntity) {
        replyDialog = new CommentDialog(this);
        replyDialog.setCommentClickListener(new CommentDialog.CommentListener() {
            @Override
            public void onCancel() {
                replyDialog.cancel();
            }

            @Override
            public void onPublish(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast("\u8bf7\u8f93\u5165\u79c1\u4fe1\u8981\u53d1\u9001\u7684\u5185\u5bb9");
                } else {// 发送私信
                    // The message is sent only when checkNetwork returns true; otherwise the
                    // dialog stays open.
                    if (checkNetwork()) {
                        presenter.sendMessage(replyEntity.getUserId(), userId, content);
                    }
                }
            }
        });
        replyDialog.setHint("\u5728\u8fd9\u91cc\u5199\u4e0b\u4f60\u60f3\u5bf9\u201c" + replyEntity.getUsername() + "\u201d\u8bf4\u7684\u8bdd");
        replyDialog.setButtonText("\u53d1\u9001");
        replyDialog.show();
    }

    /**
     * 显示评论操作菜单
     */
    public void showCommentMenu(View anchor, final CommentEntity commentEntity) {
        // The popup and its listener are built once. The listener ignores the commentEntity
        // argument and picks its target from comments, using groupPosition and childPosition as
        // set by the latest click.
        if (popupWindow == null) {
            popupWindow = new CommentMorePopup(this);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setListener(new TextListener() {
                @Override
                public void onTextChanged(String text) {
                    CommentEntity reEntity;
                    if (childPosition > -1) {
                        CommentEntity commentEntity = comments.get(groupPosition);
                        reEntity = commentEntity.getChildList().get(childPosition);
                    } else {
                        reEntity = comments.get(groupPosition);
                    }
                    // Each action string maps to one step: reply and letter open dialogs, copy
                    // uses the clipboard, and del and report call presenter methods with the
                    // comment's id.
                    if ("reply".equals(text)) {
                        showReplyDialog(reEntity);
                    } else if ("copy".equals(text)) {
                        copyComment(reEntity);
                    } else if ("del".equals(text)) {
                        presenter.loadCommentCount(userId, reEntity.getId());
                    } else if ("report".equals(text)) {
                        presenter.markMessageRead(userId, reEntity.getId(), "comment");
                    } else if ("letter".equals(text)) {
                        showLetterDialog(reEntity);
                    }
                }
            });
        }
        // Buttons are set from the author's user id. A child comment anchors at the linearLayout
        // inside the tapped view; a top-level one anchors at window.
        popupWindow.updateButtons(commentEntity.getUserId());
        if (childPosition > -1) {
            popupWindow.showAtAnchor(anchor.findViewById(R.id.linearLayout));
        } else {
            popupWindow.showAtAnchor(anchor.findViewById(R.id.window));
        }
    }

    @Override
    public void showCommentCount(int commentCount) {
        // A count response leads to a full reload from page 1.
        needRefresh = true;
        onRefresh();
    }

    @Override
    public void onMessageSent() {
        replyDialog.cancel();
    }

    @Override
    public void onCommentReplied(String tag, CommentEntity replyEntity) {
        replyDialog.cancel();
        if (stateView != null) {
            stateView.showContent();
        }
        // The tag add puts the new comment at the top. Any other tag appends it to the child list
        // of the group at groupPosition, and creates that list when it is null.
        if (TextUtils.equals(tag, "add")) {
            comments.add(0, replyEntity);
        } else {
            CommentEntity commentEntity = comments.get(groupPosition);
            List<CommentEntity> childList = commentEntity.getChildList();
            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(replyEntity);
            commentEntity.setChildList(childList);
        }
        updateCommentList();
        // When page equals totalPages, load more stays off after the adapter is refreshed.
        if (page == totalPages) {
            adapter.setEnableLoadMore(false);
        }
        needRefresh = true;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void finishWithResult() {
        // The result is set to RESULT_OK only when something changed; otherwise it is left unset.
        if (needRefresh) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithResult();
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The page resets to 1 and load more stays off until showComments decides again from the
        // new totalPages.
        page = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        params.put("page.currentPage", page);
        if ("article".equals(type)) {
            presenter.loadComments(params);
        } else if ("question".equals(type)) {
            presenter.loadComments(params);
        }
    }
}
