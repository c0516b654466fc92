/*
 * Shows one forum post with its vote and its comment thread, and lets the user comment, reply,
 * favorite, vote, share and act on single comments. initView builds a header view for the post,
 * adds it to the comment adapter, and asks the presenter for the post detail and the first comment
 * page. The activity attaches itself as the presenter's view, so results arrive through callbacks
 * such as showCommunityDetail and showComment, which fill the header and rebuild commentList, the
 * one list the adapter shows. groupIndex and childIndex record which comment a menu was opened
 * for, and the menu actions read them later. On leaving, finishWithResult returns the comment
 * count and a flag that tells the caller whether favorites need a refresh.
 */
package com.lorvono.ydcharter.school;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.my.MyDynamicActivity;
import com.lorvono.ydcharter.school.adapters.CircleImageAdapter;
import com.lorvono.ydcharter.school.adapters.CircleVoteAdapter;

import app.util.StringUtils;
import app.dialog.ShareBoardConfigHelper;
import app.dialog.CommentDialog;
import app.agreement.TextListener;
import app.api.ApiConfig;
import app.popup.CommentMorePopup;
import app.comment2.CommentContract;
import app.comment2.CommentPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Through the implemented interfaces, this activity receives presenter results, load-more and item
 * clicks from the comment adapter, and clicks on nested replies.
 */
public class CircleDetailsActivity extends BaseActivity<CommentPresenterImpl> 
		implements CommentContract.CommentView, BaseQuickAdapter.i_2, BaseQuickAdapter.k_2,
		CommentListAdapter.OnItemChildClickListener2 {

	@BindView(R.id.left_layout)
	public LinearLayout leftLayout;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.refreshLayout)
	public SwipeRefreshLayout refreshLayout;
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.collect_image)
	public ImageView collectImage;
	@BindView(R.id.collect_text)
	public TextView collectText;
	@BindView(R.id.collect_layout)
	public LinearLayout collectLayout;
	@BindView(R.id.comment_text)
	public TextView commentText;
	@BindView(R.id.share_layout)
	public LinearLayout shareLayout;
	
	public View headerView;		// 列表头部布局
	public TextView titleText;		// 标题
	public TextView nameText;		// 用户名
	public TextView timeText;		// 发表时间
	public TextView contentText;	// 內容
	public TextView voteNumText;	// 参与人数
	public SimpleDraweeView avatarView;	// 头像
	public RecyclerView imageRecyclerView;	// 图片列表
	public RecyclerView voteRecyclerView;	// 投票列表
	public Button voteButton;				// 投票按钮
	public LinearLayout voteLayout;		// 投票布局
	/**
	 * Stays null until showCommunityDetail runs. The favorite, avatar and share clicks return
	 * early while it is null, and onRefresh reloads the detail only in that case.
	 */
	public CommunityEntity community;		// 话题帖子实体
	public CommentListAdapter commentAdapter;
	
	/**
	 * Full image addresses with the host prefix, used for the photo preview. The image adapter
	 * gets the raw paths. Stays null when the post has no images.
	 */
	public ArrayList<String> imageUrls;
	public CircleVoteAdapter voteAdapter;
	/**
	 * Assigned in getPresenter, which also attaches this activity as the view.
	 */
	public CommentPresenterImpl presenter;
	public CommentDialog commentDialog;
	/**
	 * The adapter's data: on page 1 the top comments come first, then the latest comments, and
	 * later pages are appended after them.
	 */
	public List<CommentEntity> commentList;
	public List<CommentEntity> topComments;	// 热门评论列表
	public List<CommentEntity> comments;		// 最新评论列表
	public CommentMorePopup popupMenu;
	public FloatingItemDecoration decoration;
	public String topicId;	// 话题Id
	public int commentCount;	// 评论数量
	/**
	 * The next comment page to request. Reset to 1 on refresh and raised in showComment only while
	 * pages remain.
	 */
	public int pageIndex = 1;
	public int totalPages = 1;
	/**
	 * Index into commentList of the comment a menu or reply targets. Together with childIndex it
	 * decides which comment the popup actions use.
	 */
	public int groupIndex;
	/**
	 * -1 means the target is a top-level comment. Otherwise it is the index within that comment's
	 * child list.
	 */
	public int childIndex = -1;
	/**
	 * Favorite state as loaded with the detail. It is never updated afterwards, so
	 * finishWithResult can compare it with the live state in community.
	 */
	public boolean isFavorite;
	/**
	 * Maps a list position to the sticky header title that FloatingItemDecoration draws above it.
	 * Rebuilt by updateSortTabs.
	 */
	public Map<Integer, String> sortTabs = new HashMap<>();	// 悬停头部分类

	@Override
	public int getLayoutId() {
		return R.layout.activity_circle_details;
	}

	@Override
	public void initView() {

		title.setText("帖子详情");
		
		commentList = new ArrayList<>();
		// topicId stays null when the activity is started without extras, and that null is then
		// passed to every request.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			topicId = bundle.getString("topicId");
		}
		
		// The input prompt's background is cast to GradientDrawable, so the layout must give it a
		// shape drawable or this cast throws.
		final GradientDrawable drawable = (GradientDrawable)commentText.getBackground();
		drawable.setStroke(0, 0);
		drawable.setColor(ContextCompat.getColor(this, R.color.color_f9));

		refreshLayout.setColorSchemeResources(android.R.color.holo_purple, 
				android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		setSwipeRefreshLayout(refreshLayout);

		// 设置RecyclerView
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		decoration = new FloatingItemDecoration(this, Color.GRAY, 1, 0);
		decoration.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
				getResources().getDisplayMetrics()));
		recyclerView.addItemDecoration(decoration);
		// 设置Adapter
		commentAdapter = new CommentListAdapter(this, null);
		recyclerView.setAdapter(commentAdapter);
		commentAdapter.setOnLoadMoreListener(this, recyclerView);
		commentAdapter.setOnItemClickListener(this);
		commentAdapter.setOnItemChildClickListener(this);
		commentAdapter.setOnItemChildItemClickListener(this);
		
		// Must run before the loads below, because showCommunityDetail writes into the header
		// views created here.
		initHeaderView();
		presenter.loadCommunityDetail(userId, topicId);
		presenter.loadCommentPage(userId, topicId, pageIndex);
	}

	@Override
	public void initData() {
		leftLayout.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		commentText.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
	}

	@Override
	public CommentPresenterImpl getPresenter() {
		// Also stores the presenter in the field that the click handlers and callbacks use.
		presenter = new CommentPresenterImpl();
		presenter.attachView(this);
		return presenter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the sharing library so that a share started in onClick can
		// deliver its callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Routes the back key through finishWithResult so that the caller gets the comment count
		// and favorite flag.
		finishWithResult();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.left_layout:
			finishWithResult();
			break;
		case R.id.comment_text:		// 评论
			commentDialog = new CommentDialog(this);
			commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
				@Override
				public void onPublish(String content) {
	        		// Empty input only shows a toast and keeps the dialog open. The dialog is
	        		// closed in onReplyAdded or onReplySent.
	        		if (TextUtils.isEmpty(content)) {
	        			showToast("请输入评论内容");
	        		} else if (checkNetwork()) {
	        			presenter.replyComment(userId, topicId, "add", content, null, false);
	        		}
				}
				
				@Override
				public void onCancel() {
					commentDialog.cancel();
				}
			});
			commentDialog.show();
			break;
		case R.id.collect_layout:	// 收藏
			if (community == null) return;
			// Toggle: sends "del" when the post is already a favorite and "add" otherwise.
			// onCommentRemoved applies the same two values to the icon and to community.
			String collect = community.isIsFavorite() ? "del" : "add";
			presenter.removeComment(userId, topicId, collect);
			break;
		case R.id.voteButton:		// 投票
			// getSelectedPosition is -1 until an option is tapped, and options can be tapped only
			// while results are hidden. The request carries "forumVote" and the chosen option's
			// id.
			if (voteAdapter.getSelectedPosition() > -1) {
				presenter.loadComments(userId, "forumVote", voteAdapter.getItem(voteAdapter.getSelectedPosition()).getId());
			} else {
				showToast("请先选择");
			}
			break;
		case R.id.draweeView:		// 头像
			if (community == null) return;
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", community);
			// The user's own avatar opens MyDynamicActivity and any other user's opens
			// DynamicActivity. Both receive the post entity under the key "entity".
			openActivityWithBundle(userId.equals(community.getUserId()) ? MyDynamicActivity.class : DynamicActivity.class, bundle);
			break;
		case R.id.share_layout:		// 分享
			if (community == null) return;
			// The shared link is the configured share URL with the topic id appended. It uses the
			// post's title and content and a fixed logo as thumbnail.
			UMWeb web = new UMWeb(ApiConfig.shareUrl + topicId);
			web.setTitle(community.getTitle());
			web.setThumb(new UMImage(this, R.drawable.share_logo));
			web.setDescription(community.getContent());
			new ShareAction(this).withMedia(web)
			.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
			.setCallback(this).open(new ShareBoardConfigHelper(this));
			break;
		default:
			break;
		}
	}

	@Override
	public void onRetry() {
		super.onRetry();
		if (commentAdapter != null) {
			// Marks the pending load-more as failed so that the adapter's footer can offer another
			// attempt.
			commentAdapter.loadMoreFail();
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		pageIndex = 1;
		if (commentAdapter != null) {
			// Load-more stays off while page 1 reloads. showComment turns it back on if more pages
			// remain.
			commentAdapter.setEnableLoadMore(false);
		}
		if (community == null) {
			presenter.loadCommunityDetail(userId, topicId);
		}
		presenter.loadCommentPage(userId, topicId, pageIndex);
	}

	@Override
	public void A1(BaseQuickAdapter adapter, View view, int position) {
		groupIndex = position;
		childIndex = -1;
		showCommentMenu(view, commentAdapter.getItem(position));
	}

	@Override
	public void V1(BaseQuickAdapter adapter, View view, int position) {
		// 点赞
		if (view.getId() == R.id.praise_layout) {
			// Only a tap on the praise area acts. An already praised comment only gets a toast, so
			// each user sends one praise.
			CommentEntity entity = (CommentEntity)adapter.getItem(position);
        	if (entity.isIsPraise()) {					
				showToast("已点赞");
			} else {									
				presenter.praiseComment(userId, topicId, entity);
			}
		} 
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, int childPosition) {
		// Reply click inside a comment: groupIndex is stored as position - 1 and childIndex as the
		// reply's index. The popup actions then resolve the target through commentList and the
		// child list.
		groupIndex = position - 1;
		childIndex = childPosition;
		showCommentMenu(view, (CommentEntity)adapter.getItem(childPosition));
	}

	@Override
	public void showCommunityDetail(CommunityEntity community) {
		this.community = community;
		titleText.setText(StringUtils.nullToEmpty(community.getTitle()));
		nameText.setText(StringUtils.nullToEmpty(community.getUsername()));
		
		// For the two app types named here, the hospital name goes before the creation time. For
		// all others the exam school name does. The time is shown alone when that name is empty.
		if (TextUtils.equals(appType, "charterwest")
				|| TextUtils.equals(appType, "pharmacist")) {
			String hospitalName = community.getHospitalName();
			if (TextUtils.isEmpty(hospitalName)) {
				timeText.setText(community.getCreateTimeStr());
			} else {
				timeText.setText(hospitalName + " " + community.getCreateTimeStr());
			}
		} else {
			String schoolName = community.getExamSchoolName();
			if (TextUtils.isEmpty(schoolName)) {
				timeText.setText(community.getCreateTimeStr());
			} else {
				timeText.setText(schoolName + " " + community.getCreateTimeStr());
			}
		}
		
		String avatar = community.getAvatar();
		if (!TextUtils.isEmpty(avatar)) {
			// A path ending in ".gif" gets a controller that autoplays it. Any other path gets a
			// resize query asking the image host for a 100 by 100 fill.
			if (avatar.length()>4 && avatar.substring(avatar.length()-4).equals(".gif")) {
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(ApiConfig.imageHost + avatar))
		                .setAutoPlayAnimations(true)  //gif自动播放
		                .build();
				avatarView.setController(controller);
			} else {
				Uri imageUri = Uri.parse(ApiConfig.imageHost + avatar + "?x-oss-process=image/resize,m_fill,h_100,w_100");
				avatarView.setImageURI(imageUri);
			}
		}
		
		contentText.setText(community.getContent());
		
		List<String> imageList = community.getImageList();
		// The image list stays hidden unless the post has at least one image, so the preview click
		// below can only run once imageUrls is built.
		if (imageList != null && imageList.size() > 0) {
			imageUrls = new ArrayList<>();
			for (String url : imageList) {
				imageUrls.add(ApiConfig.imageHost + url);
			}
			imageRecyclerView.setVisibility(View.VISIBLE);
			imageRecyclerView.setAdapter(new CircleImageAdapter(this, imageList));
		}
		
		// The vote section appears only when ifVote is 1. The vote button is styled and shown only
		// while the user has not voted yet.
		if (community.getIfVote() == 1) {	// 有关联的投票
			voteLayout.setVisibility(View.VISIBLE);
			boolean isVote = community.isIsVote();
			if (!isVote) {
				// 投票按钮
				final GradientDrawable btnGradientDrawable = (GradientDrawable) voteButton.getBackground();
				btnGradientDrawable.setStroke(0, 0);
				btnGradientDrawable.setColor(ContextCompat.getColor(this, R.color.color_ff2a20));
				voteButton.setVisibility(View.VISIBLE);
			}
			voteNumText.setText(community.getVoteNum() + "人参与投票");
			
			List<CommunityEntity> voteList = community.getForumVoteList();
			if (voteList != null && voteList.size() > 0) {
				voteAdapter = new CircleVoteAdapter(this, voteList);
				// Results are shown at once if the user has already voted. The total is passed so
				// that the adapter can relate each option's count to it.
				voteAdapter.setShowResult(isVote);
				voteAdapter.setTotalVotes(community.getVoteNum());
				voteRecyclerView.setAdapter(voteAdapter);
			}
		}
		// 是否已收藏
		isFavorite = community.isIsFavorite();
		// Only the favorited state is drawn here. An unfavorited post keeps the layout's default
		// icon and color.
		if (isFavorite) {
			collectImage.setBackgroundResource(R.mipmap.test_collection_s);
			collectText.setTextColor(getResources().getColor(R.color.color_main));
		}
	}

	@Override
	public void showComment(CommentEntity commentEntity) {
		PageEntity page = commentEntity.getPage();
		// Both the total comment count and the page count come from the response's page data.
		// commentCount is what finishWithResult returns.
		commentCount = page.getTotalResultSize();
		totalPages = page.getTotalPageSize();
		
		topComments = commentEntity.getCommentTopList();
		comments = commentEntity.getCommentList();
		// Page 1 replaces the list, so a refresh drops old rows. Later pages only append, and the
		// top comments are added just once.
		if (pageIndex == 1) {
			commentList.clear();
			if (topComments != null && topComments.size() > 0) {
				commentList.addAll(topComments);
			}
		}
		commentList.addAll(comments);

		if (commentList != null && commentList.size() > 0) {
			refreshCommentList();
			// pageIndex advances only while pages remain, so it ends equal to totalPages. With 3
			// pages, the loads of pages 1 and 2 leave it at 2 and then 3, and the load of page 3
			// takes the setEnableLoadMore(false) branch.
			if (pageIndex == totalPages) {
				commentAdapter.setEnableLoadMore(false);
			} else {
				pageIndex++;
				commentAdapter.setEnableLoadMore(true);
			}
		} else if (commentAdapter != null) {
			// Nothing to show: the adapter gets the empty list and load-more is switched off.
			commentAdapter.setNewData(commentList);
			commentAdapter.setEnableLoadMore(false);
		}
	}

	@Override
	public void showLikeCount(int count) {
		// Praise-count results trigger a full reload of page 1 rather than a change to a single
		// row.
		onRefresh();
	}

	@Override
	public void onTypeChanged(String type) {
		if (TextUtils.equals(type, "forumVote")) {
			// 设置投票后已投状态
			voteButton.setVisibility(View.GONE);
			// Applies the vote locally instead of reloading. With 9 total votes and 4 on the
			// chosen option, both counts go up by one, to 10 and 5, and the adapter redraws with
			// results.
			voteAdapter.setShowResult(true);
			CommunityEntity vote = voteAdapter.getItem(voteAdapter.getSelectedPosition());
			vote.setIsVote(true);
			vote.setVoteNum(vote.getVoteNum()+1);
			community.setVoteNum(community.getVoteNum() + 1);
			voteNumText.setText(community.getVoteNum() + "人参与投票");
			voteAdapter.setTotalVotes(community.getVoteNum());
			voteAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPraised(CommentEntity entity) {
		// The entity was passed to praiseComment by reference, so a redraw is enough to show its
		// new state.
		commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCommentRemoved(String type) {
		// Updates both the live community flag and the icon. The isFavorite field keeps the loaded
		// value for finishWithResult.
		if ("add".equals(type)) {
			community.setIsFavorite(true);
			collectImage.setBackgroundResource(R.mipmap.test_collection_s);
			collectText.setTextColor(getResources().getColor(R.color.color_main));
		} else if ("del".equals(type)) {
			community.setIsFavorite(false);
			collectImage.setBackgroundResource(R.mipmap.test_collection);
			collectText.setTextColor(getResources().getColor(R.color.color_9b));
		}
	}

	@Override
	public void onReplyAdded(String type, CommentEntity comment) {
		// The dialog is closed first for both new comments and replies.
		commentDialog.cancel();
		if (TextUtils.equals(type, "add")) {	// 新增一个评论
			commentCount ++;
			if (topComments != null && topComments.size() > 0) {
				// A new top-level comment goes right after the top comments, at the start of the
				// latest comments. With 3 top comments it lands at index 3, and with none at index
				// 0.
				commentList.add(topComments.size(), comment);
			} else {
				commentList.add(0, comment);
			}
		} else {
			// A reply is appended to the child list of the comment at groupIndex. The child list
			// is created when that comment has none yet.
			CommentEntity entity = commentList.get(groupIndex);
			List<CommentEntity> childList = entity.getChildList();
			if (childList == null) {
				childList = new ArrayList<>();
			}
			childList.add(comment);
			entity.setChildList(childList);
		}
		refreshCommentList();
		// Keeps load-more off when the last page is already loaded, since refreshCommentList
		// resets the adapter's data.
		if (pageIndex >= totalPages) {
			commentAdapter.setEnableLoadMore(false);
		}
	}

	@Override
	public void onReplySent() {
		if (commentDialog != null) {
			commentDialog.cancel();
		}
	}

	@Override
	public void onLoadFailed() {
		super.onLoadFailed();
		// Turns off pull-to-refresh and requests the current page again.
		refreshLayout.setEnabled(false);
		presenter.loadCommentPage(userId, topicId, pageIndex);
	}

	// 添加头部布局
	private void initHeaderView() {
		// Inflated without a parent and added as the adapter's header, so it scrolls with the
		// comments and sits ahead of every comment row.
		headerView = LayoutInflater.from(this).inflate(R.layout.include_circle_head, null);
		commentAdapter.addHeaderView(headerView);
		titleText = headerView.findViewById(R.id.circle_title);
		avatarView = headerView.findViewById(R.id.draweeView);
		nameText = headerView.findViewById(R.id.userName);
		timeText = headerView.findViewById(R.id.userContent);
		contentText = headerView.findViewById(R.id.content);
		voteNumText = headerView.findViewById(R.id.voteNumber);
		imageRecyclerView = headerView.findViewById(R.id.imageRecyclerView);
		imageRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		imageRecyclerView.setLayoutManager(layoutManager);
		voteLayout = headerView.findViewById(R.id.vote_layout);
		voteRecyclerView = headerView.findViewById(R.id.voteRecyclerView);
		voteRecyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		voteRecyclerView.setLayoutManager(layoutManager);
		voteButton = headerView.findViewById(R.id.voteButton);
		voteButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		
		// Opens the preview at the tapped index over imageUrls, the full addresses. Passing a null
		// save directory to the preview builder means no save folder is given.
		imageRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(CircleDetailsActivity.this);
                photoPreviewIntentBuilder.saveImgDir(null);
                photoPreviewIntentBuilder.previewPhotos(imageUrls).currentPosition(position);
                startActivity(photoPreviewIntentBuilder.build());
			}
		});
		voteRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Selection works only before voting. Once results show, taps are ignored.
				if (!voteAdapter.isShowResult()) {	// 未投票
					voteAdapter.setSelectedPosition(position);
					voteAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
	// 显示评论操作二级菜单
	public void showCommentMenu(View anchor, CommentEntity comment) {
		// The popup and its listener are created once and reused. The listener reads groupIndex
		// and childIndex when an action is picked, so callers must set them before showing the
		// popup.
		if (popupMenu == null) {
			popupMenu = new CommentMorePopup(this);
	        popupMenu.setFocusable(true);
	        popupMenu.setBackgroundDrawable(new BitmapDrawable());
	        popupMenu.setListener(new TextListener() {
				@Override
				public void onTextChanged(String text) {
					// The target is looked up again from the stored indices rather than taken from
					// the comment argument. A child index reads into that group's child list.
					CommentEntity comment = childIndex > -1 ? commentList.get(groupIndex).getChildList().get(childIndex) : commentList.get(groupIndex);
					if ("reply".equals(text)) {
						showReplyDialog(comment);
					} else if ("copy".equals(text)) {
						copyComment(comment);
					} else if ("del".equals(text)) {
						// "del" sends the comment id to likeComment and "report" sends it to
						// reportComment with the kind "comment".
						presenter.likeComment(userId, comment.getId());
					} else if ("report".equals(text)) {
						presenter.reportComment(userId, comment.getId(), "comment");
					} else if ("letter".equals(text)) {
						showLetterDialog(comment);
					}
				}
			});
		}
        // The menu's buttons depend on the comment author's user id.
        popupMenu.updateButtons(comment.getUserId());
        // Replies anchor the popup to their linearLayout view and top-level comments to their
        // window view.
        if (childIndex > -1) {
        	popupMenu.showAtAnchor(anchor.findViewById(R.id.linearLayout));
        } else {
        	popupMenu.showAtAnchor(anchor.findViewById(R.id.window));
        }
	}

	// 回复评论
	public void showReplyDialog(final CommentEntity comment) {
		commentDialog = new CommentDialog(this);
		commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
			@Override
			public void onPublish(String content) {
				if (TextUtils.isEmpty(content)) {
					showToast("请输入要回复的内容");
				} else {
					// The final flag is true when the reply targets a nested reply and false for a
					// top-level comment.
					if (childIndex > -1) {
						presenter.replyComment(userId, topicId, "reply", content, comment, true);
					} else {
						presenter.replyComment(userId, topicId, "reply", content, comment, false);
					}
				}
			}

			@Override
			public void onCancel() {
				commentDialog.cancel();
			}
		});
		// The hint shows "@" followed by the name of the comment's author.
		commentDialog.setHint("@"+comment.getUsername());
		commentDialog.setButtonText(getResources().getString(R.string.reply));
		commentDialog.show();
	}
	
	// 私信
	public void showLetterDialog(final CommentEntity comment) {
		commentDialog = new CommentDialog(this);
		commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
			@Override
			public void onPublish(String content) {
				if (TextUtils.isEmpty(content)) {
					showToast("请输入私信要发送的内容");
				} else if (checkNetwork()){
					// The message goes to the comment's author, with the current user as sender.
					presenter.sendComment(comment.getUserId(), userId, content);
				}
			}

			@Override
			public void onCancel() {
				commentDialog.cancel();
			}
		});
		commentDialog.setHint("在这里写下你想对“" + comment.getUsername() + "”说的话");
		commentDialog.setButtonText("发送");
		commentDialog.show();
	}
	
	// 复制
	public void copyComment(CommentEntity comment) {
		final String copyContent = comment.getContent();
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Sets plain text through the clipboard service and confirms with a toast.
        cmb.setText(copyContent);	//将内容放入剪贴板
        showToast("复制成功，可以发给朋友们了。");
	}
	
	// 刷新悬浮列表
	private void refreshCommentList() {
		// Both branches rebuild the sticky headers before showing commentList. The first branch
		// creates an adapter only when none exists.
		if (commentAdapter == null) {
			updateSortTabs();
			commentAdapter = new CommentListAdapter(this, commentList);
			recyclerView.setAdapter(commentAdapter);
		} else {
			updateSortTabs();
			commentAdapter.setNewData(commentList);
		}
	}
	
	private void finishWithResult() {
		if (community != null) {
			Intent intent = new Intent();
			intent.putExtra("commentNum", commentCount);
			// refreshCollect is set unless the post was a favorite both at load time and now,
			// which tells the caller that the favorite state may have changed.
			if (!isFavorite || !community.isIsFavorite()) {
				intent.putExtra("refreshCollect", true);
			}
			setResult(RESULT_OK, intent);
		}
		// Without a loaded post no result is set, so the caller gets the default result.
		finish();
	}
	
	// 更新悬停头部分类标题
	public void updateSortTabs() {
		// Positions start at 1. With 2 top comments, "最热评论" goes at 1 and "最新评论" at 3. With no top
		// comments, only "最新评论" at 1 is set.
		sortTabs.clear();
		if (topComments != null && topComments.size() > 0) {
			sortTabs.put(1, "最热评论");
			sortTabs.put(topComments.size() + 1, "最新评论");
		} else if (comments != null && comments.size() > 0) {
			sortTabs.put(1, "最新评论");
		} else if (commentList != null && commentList.size() > 0) {
			sortTabs.put(1, "最新评论");
		}
		decoration.setHeaders(sortTabs);
	}

}
