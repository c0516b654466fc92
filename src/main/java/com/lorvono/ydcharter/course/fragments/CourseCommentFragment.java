/*
 * Shows a paged list of comments for one course section and lets the user post comments, reply to
 * them, copy them and message their authors, and, on the course details page, toggle note,
 * favorite and study markers. initData reads the fragment arguments and asks CommentPresenter for
 * page 1. The presenter answers through the view callbacks (showComment, onReplyAdded,
 * onNoteSaved, onPraised and others), which update the shared comments list and hand it to
 * CommentListAdapter through refreshAdapter. A click handler must set position and childPosition
 * before the popup menu's listener runs, because the listener uses them to find the target
 * comment. bindCourse must be called before the note, favorite or study buttons are tapped, since
 * their handlers read course.
 */
package com.lorvono.ydcharter.course.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.course.FloatingItemDecoration;
import com.lorvono.ydcharter.course.adapters.CommentListAdapter;
import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.study.StudyTextBookReadActivity;

import app.util.StringUtils;
import g.t.a.d.comment.CommentContract;
import g.t.a.d.comment.CommentPresenter;
import app.dialog.CourseCommentDialog;
import app.agreement.TextListener;

import app.popup.CommentMorePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程评论
 */
public class CourseCommentFragment extends BaseFragment<CommentPresenter> implements CommentContract.CommentView, BaseQuickAdapter.k_2, BaseQuickAdapter.i_2, CommentListAdapter.OnItemChildClickListener2 {
    /**
     * Each field from here down to studyLayout is assigned by CourseCommentFragment_ViewBinding
     * from the inflated layout and set back to null by its unbind.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.comment_text)
    public TextView commentText;
    @BindView(R.id.collect_image)
    public ImageView collectImage;
    @BindView(R.id.collect_text)
    public TextView collectText;
    @BindView(R.id.collect_layout)
    public LinearLayout collectLayout;
    @BindView(R.id.note_image)
    public ImageView noteImage;
    @BindView(R.id.note_text)
    public TextView noteText;
    @BindView(R.id.note_layout)
    public LinearLayout noteLayout;
    @BindView(R.id.study_image)
    public ImageView studyImage;
    @BindView(R.id.study_text)
    public TextView studyText;
    @BindView(R.id.study_layout)
    public LinearLayout studyLayout;
    /**
     * Created and attached in getPresenter; every server request in this class goes through it.
     */
    public CommentPresenter presenter;
    public CommentListAdapter adapter;
    public String courseId;
    public FloatingItemDecoration itemDecoration;
    /**
     * The regular comments of the most recent page response.
     */
    public List<CommentEntity> commentList;
    /**
     * The top comments of the most recent response; on page 1 they are placed at the head of
     * comments.
     */
    public List<CommentEntity> topComments;
    /**
     * The merged list the adapter shows: top comments first, then regular comments from every
     * loaded page in order.
     */
    public List<CommentEntity> comments;
    /**
     * Holds the dialog opened last; each new dialog replaces it, and onReplySent, onReplyAdded and
     * onNoteSaved cancel whichever one it holds.
     */
    public CourseCommentDialog inputDialog;

    /**
     * Maps an adapter index to the header text that itemDecoration draws above that row; rebuilt
     * by updateTabs.
     */
    public Map<Integer, String> tabTitles = new HashMap<>();
    public PageEntity page;

    public int totalPages = 1;
    /**
     * Page to request next; showComment advances it after each page until it equals totalPages.
     */
    public int pageIndex = 1;
    public StateView commentStateView;
    public CommentMorePopup popupMenu;
    public CourseEntity course;
    public int position;// 被操作的条目
    /**
     * A value of -1 means the menu targets the top-level row at position rather than one of its
     * replies.
     */
    public int childPosition = -1;// 被操作的子条目
    /**
     * Starts at the server total and is incremented for each comment or reply added here, so the
     * count pushed to the reading page stays current without a reload.
     */
    public int totalCount;// 评论总数
    public Context context;
    /**
     * Only "courseDetailsActivity" shows and updates the note, favorite and study buttons; only
     * "studyTextBookReadActivity" receives comment counts.
     */
    public String classType;// 区分来源页面(课程详情或教材阅读)
    /**
     * Set only when classType is "studyTextBookReadActivity", by casting the attached context.
     */
    public StudyTextBookReadActivity studyActivity;

    @Override
    public CommentPresenter getPresenter() {
        // Builds and attaches a new presenter on each call; the field keeps the most recent one.
        presenter = new CommentPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so initData can cast it to StudyTextBookReadActivity.
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_comment, container, false);
    }

    @Override
    public void initView() {
        // This fragment handles refresh and click events itself, in onRefresh and onClick.
        refreshLayout.setOnRefreshListener(this);
        commentText.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        studyLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The fragment must be created with an arguments bundle holding courseId and classType.
        courseId = getArguments().getString("courseId");
        classType = getArguments().getString("classType");
        // Outside the course details page the three action buttons keep the visibility the layout
        // gives them.
        if (TextUtils.equals("courseDetailsActivity", classType)) {

            noteLayout.setVisibility(View.VISIBLE);
            collectLayout.setVisibility(View.VISIBLE);
            studyLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("studyTextBookReadActivity", classType)) {
            studyActivity = (StudyTextBookReadActivity) context;
        }
        comments = new ArrayList<>();

        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        itemDecoration = new FloatingItemDecoration(getContext(), Color.GRAY, 1f, 0f);
        // Header height is 30 dp converted to pixels and truncated to int; at density 3.0 that is
        // 90 px.
        itemDecoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, getResources().getDisplayMetrics()));
        recyclerView.addItemDecoration(itemDecoration);
        // The state view sits over refreshLayout and switches between the empty and content
        // states.
        commentStateView = StateView.inject(refreshLayout);
        initStateView(commentStateView, true);
        // The comment box background must be a GradientDrawable for this cast; it is recolored
        // with a fill and a 2 px stroke.
        GradientDrawable bg = (GradientDrawable) commentText.getBackground();
        bg.setColor(ContextCompat.getColor(getContext(), R.color.color_f4));
        bg.setStroke(2, ContextCompat.getColor(getContext(), R.color.color_e8e7e7));
        // The response arrives in showComment.
        presenter.loadComments(userId, courseId, pageIndex);
    }

    @Override
    public void O0() {
        super.O0();
        refreshLayout.setEnabled(false);
        presenter.loadComments(userId, courseId, pageIndex);
    }

    @Override
    public void showComment(CommentEntity result) {
        page = result.getPage();
        totalPages = page.getTotalPageSize();
        totalCount = page.getTotalResultSize();
        if ("studyTextBookReadActivity".equals(classType)) {
            if (studyActivity != null) {
                studyActivity.setCommentCount(totalCount);
            }
        }
        topComments = result.getCommentTopList();
        commentList = result.getCommentList();
        // Page 1 replaces the whole list and puts the top comments first; later pages only append
        // regular comments.
        if (pageIndex == 1) {
            comments.clear();
            if (topComments != null && topComments.size() > 0) {
                comments.addAll(topComments);
            }
        }
        comments.addAll(commentList);
        if (comments != null && comments.size() > 0) {
            refreshAdapter();
            // Example with totalPages 2: the first response moves pageIndex to 2 and enables
            // load-more; the second response appends its comments, pageIndex equals totalPages and
            // load-more is turned off.
            if (pageIndex == totalPages) {
                adapter.setEnableLoadMore(false);
            } else {
                pageIndex++;
                adapter.setEnableLoadMore(true);
            }
        } else {
            // When the first response has no comments the adapter has not been created yet, so
            // only the empty state is shown.
            if (adapter != null) {
                adapter.setNewData(comments);
            }
            commentStateView.showEmpty();
        }
    }

    /**
     * Records the tapped row and reply so the popup listener can find its target in comments.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int groupPosition, int childPosition) {
        // groupPosition is the parent row. childPosition indexes into that row's child list.
        position = groupPosition;
        this.childPosition = childPosition;
        showCommentMenu(view, (CommentEntity) adapter.getItem(childPosition));
    }

    /**
     * 显示评论操作菜单
     */
    public void showCommentMenu(View v, CommentEntity entity) {
        if (popupMenu == null) {
            popupMenu = new CommentMorePopup(getContext());
            popupMenu.setFocusable(true);
            popupMenu.setBackgroundDrawable(new BitmapDrawable());
            popupMenu.setListener(new TextListener() {
                @Override
                public void onTextChanged(String action) {
                    CommentEntity c;
                    // Example: position 3 with childPosition 1 selects the second reply of the
                    // fourth row; childPosition -1 selects the fourth row itself.
                    if (childPosition > -1) {
                        c = comments.get(position).getChildList().get(childPosition);
                    } else {
                        c = comments.get(position);
                    }

                    // "reply" and "letter" open an input dialog for c, "copy" puts its text on the
                    // clipboard, and the other actions go to the presenter with c's id.
                    if ("reply".equals(action)) {
                        showReplyDialog(c);
                    } else if ("copy".equals(action)) {
                        copyComment(c);
                    } else if ("del".equals(action)) {
                        presenter.loadCommentCount(userId, c.getId());
                    } else if ("report".equals(action)) {
                        presenter.deleteComment(userId, c.getId(), "comment");
                    } else if ("letter".equals(action)) {
                        showLetterDialog(c);
                    }
                }
            });
        }
        // The author id is passed on every show because the same popup serves every comment.
        popupMenu.updateButtons(entity.getUserId());
        // A reply anchors the menu on its linearLayout view, a top-level row on its window view.
        if (childPosition > -1) {
            popupMenu.showAtAnchor(v.findViewById(R.id.linearLayout));
        } else {
            popupMenu.showAtAnchor(v.findViewById(R.id.window));
        }

    }

    /**
     * 复制评论
     */
    public void copyComment(CommentEntity c) {
        // Puts the comment text on the system clipboard and confirms with a toast.
        String content = c.getContent();
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);
        showToast("复制成功，可以发给朋友们了。");
    }

    /**
     * 回复评论
     *
     * @param entity
     */
    public void showReplyDialog(CommentEntity entity) {
        inputDialog = new CourseCommentDialog(getContext());
        inputDialog.setCommentClickListener(new CourseCommentDialog.CourseCommentListener() {
            @Override
            public void onPublish(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入要回复的内容");
                } else {
                    presenter.submitComment(userId, getCourseId(CourseCommentFragment.this), "reply", content, entity, false);
                }
            }

            @Override
            public void onCancel() {
                getInputDialog(CourseCommentFragment.this).cancel();
            }
        });
        inputDialog.setHint("@" + entity.getUsername());
        inputDialog.setButtonText(getResources().getString(R.string.reply));
        inputDialog.show();
    }

    /**
     * 发送私信
     */
    public void showLetterDialog(CommentEntity c) {
        inputDialog = new CourseCommentDialog(getContext());
        inputDialog.setCommentClickListener(new CourseCommentDialog.CourseCommentListener() {
            @Override
            public void onPublish(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入私信要发送的内容");
                } else {
                    presenter.sendMessage(c.getUserId(), userId, content);
                }
            }

            @Override
            public void onCancel() {
                getInputDialog(CourseCommentFragment.this).cancel();
            }
        });
        inputDialog.setHint("在这里写下你想对“" + c.getUsername() + "”说的话");
        inputDialog.setButtonText("发送");
        inputDialog.show();
    }

    @Override
    public void onReplySent() {
        inputDialog.cancel();
    }

    /**
     * The first call creates the adapter and registers this fragment for item clicks, child
     * clicks, reply clicks and load-more; later calls hand over the updated comments. Headers are
     * rebuilt first in both branches so they match the rows being shown.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            updateTabs();
            adapter = new CommentListAdapter(getContext(), comments);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemChildItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
        } else {
            updateTabs();
            adapter.setNewData(comments);
        }
    }

    /**
     * With top comments there are two headers: with 3 top comments they sit at index 0 and index
     * 3, where the newest comments begin. Otherwise one header is placed at 0 if any comment
     * exists, and none if the list is empty.
     */
    public void updateTabs() {
        tabTitles.clear();
        if (topComments != null && topComments.size() > 0) {
            tabTitles.put(0, "最热评论");
            tabTitles.put(topComments.size(), "最新评论");
        } else {
            if (commentList != null && commentList.size() > 0) {
                tabTitles.put(0, "最新评论");
            } else {
                // This branch covers a last page with no regular comments while comments still
                // holds rows from earlier pages.
                if (comments != null && comments.size() > 0) {
                    tabTitles.put(0, "最新评论");
                }
            }

        }
        itemDecoration.setHeaders(tabTitles);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        presenter.loadComments(userId, courseId, pageIndex);
    }

    @Override
    public void showCommentCount(int count) {
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens a dialog for a new top-level comment, submitted as "add" with no parent.
            case R.id.comment_text://评论
                inputDialog = new CourseCommentDialog(getContext());
                inputDialog.setHint("在这里写下你想说的话...");
                inputDialog.setCommentClickListener(new CourseCommentDialog.CourseCommentListener() {
                    @Override
                    public void onPublish(String content) {
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入评论内容");
                        } else {
                            presenter.submitComment(userId, getCourseId(CourseCommentFragment.this), "add", content, null, false);
                        }
                    }

                    @Override
                    public void onCancel() {
                        getInputDialog(CourseCommentFragment.this).cancel();
                    }
                });
                inputDialog.show();
                break;
            case R.id.note_layout://笔记
                inputDialog = new CourseCommentDialog(getContext());
                inputDialog.setButtonText("保存");
                inputDialog.setHint("在这里记录你的笔记...");
                // The dialog opens with the course's current note, passed through
                // StringUtils.toDisplayText.
                inputDialog.setText(StringUtils.toDisplayText(course.getNote()));
                inputDialog.setCommentClickListener(new CourseCommentDialog.CourseCommentListener() {
                    @Override
                    public void onPublish(String content) {
                        // The note is sent with no empty check, so empty text is saved as it is.
                        presenter.addNote("add", userId, "note", getCourse(CourseCommentFragment.this).getSectionId(), content);
                    }

                    @Override
                    public void onCancel() {
                        getInputDialog(CourseCommentFragment.this).cancel();
                    }
                });
                inputDialog.show();
                break;
            case R.id.collect_layout://收藏
                // Favorite and study toggle on the current flag: "delete" when it is set, "add"
                // when it is not. The buttons change only after the server answers, in
                // onNoteSaved.
                if (course.isIsFavorite()) {
                    presenter.addNote("delete", userId, "favorite", course.getSectionId(), "");
                } else {
                    presenter.addNote("add", userId, "favorite", course.getSectionId(), "");
                }
                break;
            case R.id.study_layout://学习
                if (course.isIsStudy()) {
                    presenter.addNote("delete", userId, "study", course.getSectionId(), "");
                } else {
                    presenter.addNote("add", userId, "study", course.getSectionId(), "");
                }
                break;

        }
    }

    @Override
    public void A1(BaseQuickAdapter quickAdapter, View view, int clickedPosition) {
        // A tap on a top-level row resets childPosition so the menu targets
        // comments[clickedPosition] itself.
        position = clickedPosition;
        childPosition = -1;
        showCommentMenu(view, adapter.getItem(clickedPosition));
    }

    /**
     * 绑定课程信息
     */
    public void bindCourse(CourseEntity course) {
        this.course = course;
        if (TextUtils.equals("courseDetailsActivity", classType)) {
            if (TextUtils.isEmpty(course.getNote())) {
                noteImage.setBackgroundResource(R.mipmap.test_edit_note);
                noteText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9b));
            } else {
                noteImage.setBackgroundResource(R.mipmap.test_note_s);
                noteText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            }
            if (course.isIsFavorite()) {
                collectImage.setBackgroundResource(R.mipmap.test_collection_s);
                collectText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            } else {
                collectImage.setBackgroundResource(R.mipmap.test_collection);
                collectText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9b));
            }
            if (course.isIsStudy()) {
                studyImage.setBackgroundResource(R.mipmap.course_study_s);
                studyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_f6a623));
            } else {
                studyImage.setBackgroundResource(R.mipmap.course_study_n);
                studyText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9b));
            }
        }


    }

    @Override
    public void onNoteSaved(String action, String type, String note) {
        if (TextUtils.equals("note", type)) {
            course.setNote(note);
            inputDialog.cancel();
        } else if (TextUtils.equals("favorite", type)) {
            if (TextUtils.equals("add", action)) {
                course.setIsFavorite(true);
            } else {
                course.setIsFavorite(false);
            }
        } else if (TextUtils.equals("study", type)) {
            if (TextUtils.equals("add", action)) {
                course.setIsStudy(true);
            } else {
                course.setIsStudy(false);
            }
        }
        bindCourse(course);
    }

    @Override
    public void onPraised(CommentEntity comment) {
        // Redraws every row so the praised state shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void V1(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.praise_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    CommentEntity comment = (CommentEntity) adapter.getItem(position);
                    if (comment.isIsPraise()) {
                        showToast("已点赞");
                    } else {
                        presenter.praiseComment(userId, courseId, comment);
                    }
                }
                break;
        }
    }

    /**
     * 增加评论
     */
    @Override
    public void onReplyAdded(String action, CommentEntity c) {
        inputDialog.cancel();
        if (commentStateView != null) {
            commentStateView.showContent();
        }
        if (TextUtils.equals(action, "add")) {
            if (topComments != null && topComments.size() > 0) {
                comments.add(topComments.size(), c);
            } else {
                comments.add(0, c);
            }
        } else {
            CommentEntity commentEntity = comments.get(position);
            List<CommentEntity> commentEntityList = commentEntity.getChildList();
            if (commentEntityList == null) {
                commentEntityList = new ArrayList<>();
            }
            commentEntityList.add(c);
            commentEntity.setChildList(commentEntityList);
        }
        // Counts the new item locally and pushes the total to the reading page.
        totalCount++;
        if ("studyTextBookReadActivity".equals(classType)) {
            if (studyActivity != null) {
                studyActivity.setCommentCount(totalCount);
            }
        }
        refreshAdapter();
        // When every page has already been loaded, load-more stays off after the rebuild.
        if (pageIndex >= totalPages) {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * The dialog listeners in this class read inputDialog, courseId and course through these
     * static accessors, which return the fragment's fields as they are.
     */
    public static CourseCommentDialog getInputDialog(CourseCommentFragment fragment) {
        return fragment.inputDialog;
    }


    public static String getCourseId(CourseCommentFragment fragment) {
        return fragment.courseId;
    }

    public static CommentPresenter getFragmentPresenter(CourseCommentFragment fragment) {
        return fragment.presenter;
    }

    public static CourseEntity getCourse(CourseCommentFragment fragment) {
        return fragment.course;
    }

    public static int getChildPosition(CourseCommentFragment fragment) {
        return fragment.childPosition;
    }

    public static int getPosition(CourseCommentFragment fragment) {
        return fragment.position;
    }

    public static List getComments(CourseCommentFragment fragment) {
        return fragment.comments;
    }

    /**
     * Returns the server total from the last page response, or 0 before any response. Unlike
     * totalCount, it does not include comments added here.
     */
    public int getTotalCount() {
        return page != null ? page.getTotalResultSize() : 0;


    }
}
