/*
 * Shows one article in a WebView, with a bottom bar for comments and favorites and a toolbar
 * button to share. initView reads "otherId" from the intent and asks the presenter to load the
 * article. The results come back through showArticle, showComment and showShareResult.
 * examinationEntity is assigned only in showArticle, so until then each click branch that needs it
 * returns early. When leaving, finishWithResult hands the updated entity back to the caller. It
 * also flags a favorite change so the caller can refresh its list.
 */
package com.lorvono.ydcharter.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommentEntity;
import com.lorvono.ydcharter.entitys.ExaminationEntity;
import com.lorvono.ydcharter.main.CommentListActivity;

import app.api.ApiConfig;
import app.dialog.CommentDialog;
import app.dialog.ShareBoardConfigHelper;
import app.dialog.ShareDialog;
import app.ui.comment.CommentContract;
import app.ui.comment.CommentPresenter;
import app.util.StringUtils;

/**
 * 资讯详情页
 */
public class InformationDetailsActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.comment_text)
    public TextView commentText;
    @BindView(R.id.comment_num)
    public TextView commentNum;
    @BindView(R.id.comment_layout)
    public RelativeLayout commentLayout;
    @BindView(R.id.collect_image)
    public ImageView collectImage;
    @BindView(R.id.collect_text)
    public TextView collectText;
    @BindView(R.id.collect_layout)
    public LinearLayout collectLayout;
    /**
     * Assigned in getPresenter, which initView depends on because it calls loadArticle through
     * this field.
     */
    public CommentPresenter presenter;
    public String otherId;
    public ExaminationEntity examinationEntity;
    /**
     * Rebuilt on every tap of the comment box; showComment closes the current instance after a
     * successful post.
     */
    public CommentDialog commentDialog;//评论窗口
    /**
     * Matches the result from CommentListActivity in onActivityResult; other request codes only go
     * to the share SDK.
     */
    public final int commentRequestCode = 8;//评论跳转请求码
    public ShareDialog shareDialog;
    /**
     * Platform used by the lock dialog's onShare; a share type that is not recognised keeps the
     * previous value, starting with QQ.
     */
    public SHARE_MEDIA shareMedia = SHARE_MEDIA.QQ;//分享媒介
    /**
     * Favorite flag captured when the article loaded, never updated afterwards, so
     * finishWithResult can detect a change.
     */
    public String favoriteState;//收藏状态

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_details;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        title.setText("详情");
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.mipmap.course_share);
        //设置评论框背景
        GradientDrawable commentDrawable = (GradientDrawable) commentText.getBackground();
        commentDrawable.setStroke(0, 0);
        commentDrawable.setColor(ContextCompat.getColor(this, R.color.color_f9));
        //设置评论数目背景
        GradientDrawable commentNumDrawable = (GradientDrawable) commentNum.getBackground();
        commentNumDrawable.setStroke(2, ContextCompat.getColor(this, R.color.white));
        commentNumDrawable.setColor(ContextCompat.getColor(this, R.color.color_f3798d));
        //获取数据
        Bundle bundle = getIntent().getExtras();
        // Without extras, the method stops before configuring the WebView and before loadArticle,
        // so no article is ever requested.
        if (bundle == null)
            return;
        otherId = bundle.getString("otherId");

        //加载文章
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Shows the loading dialog when each page starts and dismisses it when the page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView, and returning true stops the system
                // from handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        presenter.loadArticle(userId, otherId);
    }

    @Override
    public CommentPresenter getPresenter() {
        presenter = new CommentPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showComment(CommentEntity commentEntity) {
        // Closes the dialog and bumps the local count by one, for example 4 to 5, instead of
        // reloading the article.
        commentDialog.cancel();
        examinationEntity.setCommentNum(examinationEntity.getCommentNum() + 1);
        commentNum.setText(examinationEntity.getCommentNum() + "");
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        commentText.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the five views registered in initData reach
        // the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finishWithResult();
                break;
            case R.id.comment_text://评论
                if (examinationEntity == null)
                    return;
                commentDialog = new CommentDialog(this);
                commentDialog.setCommentClickListener(new CommentDialog.CommentListener() {
                    @Override
                    public void onCancel() {//取消评论
                        commentDialog.cancel();
                    }

                    @Override
                    public void onPublish(String content) {//发布评论
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入评论内容");
                        } else {
                            presenter.postComment(userId, examinationEntity.getId(), content);
                        }
                    }
                });
                commentDialog.show();
                break;
            case R.id.comment_layout://查看评论列表
                if (examinationEntity == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("type", "article");
                bundle.putParcelable("entity", examinationEntity);
                // Passes the whole entity, so the list screen can return updated "commentCount"
                // and "lockNum" under commentRequestCode.
                openActivityForResultWithBundle(CommentListActivity.class, bundle, commentRequestCode);
                break;
            case R.id.collect_layout://收藏
                if (examinationEntity == null)
                    return;
                // Picks the action from the current flag: only the exact string "true" gives
                // "del". Null, empty or "false" gives "add", so a null flag adds to favorites.
                String isFavorite = StringUtils.nullToEmpty(examinationEntity.getIsFavorite());
                String state = "add";
                if (!TextUtils.isEmpty(isFavorite) && "true".equals(isFavorite))
                    state = "del";
                presenter.shareArticle(userId, examinationEntity.getId(), state);
                break;
            case R.id.right_layout://分享
                if (examinationEntity == null)
                    return;
                // A description is used only for type 0 articles; other types, or an empty
                // description, fall back to the infor_detail_info string.
                String description = examinationEntity.getType() == 0 ? examinationEntity.getDescription() : "";
                if (TextUtils.isEmpty(description))
                    description = getResources().getString(R.string.infor_detail_info);
                // Share link is SHARE_URL formatted with appType, plus otherId and type=article
                // query parameters. The thumbnail is a bundled drawable, not the article picture.
                UMWeb web = new UMWeb(String.format(ApiConfig.SHARE_URL, appType) + "&otherId=" + examinationEntity.getId() + "&type=article");
                web.setTitle(examinationEntity.getTitle());//标题
                web.setThumb(new UMImage(this, R.drawable.share_logo));  //缩略图
                web.setDescription(description);//描述
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(this)
                        .open(new ShareBoardConfigHelper(this));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first, so share callbacks still arrive when
        // the request code is not the comment one.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == commentRequestCode) {
            int commentCount = data.getIntExtra("commentCount", 0);
            int lockNum = data.getIntExtra("lockNum", 0);
            // A negative count from the comment list is clamped, so -3 shows as 0. A missing extra
            // also reads as 0.
            if (commentCount < 0)
                commentCount = 0;
            commentNum.setText(commentCount + "");
            examinationEntity.setCommentNum(commentCount);
            examinationEntity.setCommentLockNum(lockNum);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the share SDK's hold on this activity before the base class tears down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        // Reports each share callback to the presenter with the current entity. It then closes the
        // lock dialog, if one was created, so the article can be read.
        presenter.countShare(userId, examinationEntity);
        if (shareDialog != null) {
            shareDialog.cancel();
        }
    }

    /**
     * Used by both the back button and the toolbar back view so the caller always gets the latest
     * entity. The refreshCollect flag is added only when the favorite flag changed: for example,
     * loaded as "false" and now "true". If the article never loaded, no result is set.
     */
    private void finishWithResult() {
        if (examinationEntity != null) {
            Intent intent = new Intent();
            intent.putExtra("entity", examinationEntity);
            if (!TextUtils.equals(favoriteState, StringUtils.nullToEmpty(examinationEntity.getIsFavorite())))
                intent.putExtra("refreshCollect", true);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void showShareResult(String type) {
        // Updates the local count, the flag and the icon for the action sent from onClick. For
        // example, "add" turns favoriteNum 10 into 11 and the flag into "true". A type that is
        // neither "add" nor "del" changes nothing.
        if ("add".equals(type)) {
            examinationEntity.setFavoriteNum(examinationEntity.getFavoriteNum() + 1);
            examinationEntity.setIsFavorite("true");
            collectImage.setBackgroundResource(R.mipmap.test_collection_s);
            collectText.setTextColor(getResources().getColor(R.color.color_main));
        } else if ("del".equals(type)) {
            examinationEntity.setFavoriteNum(examinationEntity.getFavoriteNum() - 1);
            examinationEntity.setIsFavorite("false");
            collectImage.setBackgroundResource(R.mipmap.test_collection);
            collectText.setTextColor(getResources().getColor(R.color.color_9b));
        }
    }

    @Override
    public void showArticle(ExaminationEntity entity) {
        examinationEntity = entity;
        int lockNum = entity.getLockNum();
        // The article is locked while its share count is below lockNum. For example, lockNum 1
        // with shareNum 0 opens the share dialog, which covers the page.
        if (entity.getShareNum() < lockNum)
            showShareDialog();
        String path = StringUtils.nullToEmpty(entity.getAppPathDir());
        if (!TextUtils.isEmpty(path))
            webView.loadUrl(ApiConfig.BASE_URL.replace("/app/", "") + path);
        commentNum.setText(entity.getCommentNum() + "");
        favoriteState = StringUtils.nullToEmpty(entity.getIsFavorite());
        // Only "true" or "false" restyle the favorite button; any other non-empty value keeps the
        // layout's default look.
        if (!TextUtils.isEmpty(favoriteState))
            if ("true".equals(favoriteState)) {
                collectImage.setBackgroundResource(R.mipmap.test_collection_s);
                collectText.setTextColor(getResources().getColor(R.color.color_main));
            } else if ("false".equals(favoriteState)) {
                collectImage.setBackgroundResource(R.mipmap.test_collection);
                collectText.setTextColor(getResources().getColor(R.color.color_9b));
            }
    }

    /**
     * Builds the lock dialog for the entity's lock type. Closing it ends the activity through
     * plain finish, so no result is returned to the caller.
     */
    private void showShareDialog() {
        shareDialog = new ShareDialog(this, examinationEntity.getLockType());
        shareDialog.setShareOnclickListener(new ShareDialog.ShareListener() {
            @Override
            public void onClose() {
                shareDialog.cancel();
                finish();
            }

            @Override
            public void onShare(String type) {
                //处理分享
                if (type.equals("tentGroup")) {
                    shareMedia = SHARE_MEDIA.QQ;
                } else if ("weChatGroup".equals(type)) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                } else if ("weChatCircle".equals(type)) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                UMWeb web = new UMWeb(String.format(ApiConfig.SHARE_URL, appType) + "&otherId=" + examinationEntity.getId() + "&type=article");
                web.setTitle(examinationEntity.getTitle());//标题
                // Unlike the toolbar share, the thumbnail here is the article picture loaded from
                // IMAGE_URL.
                web.setThumb(new UMImage(InformationDetailsActivity.this, ApiConfig.IMAGE_URL + examinationEntity.getPicture()));  //缩略图
                String description = getResources().getString(R.string.infor_detail_info);
                if (examinationEntity.getType() == 0 && !TextUtils.isEmpty(examinationEntity.getDescription())) {
                    description = examinationEntity.getDescription();
                }
                web.setDescription(description);//描述
                new ShareAction(InformationDetailsActivity.this).withMedia(web)
                        .setPlatform(shareMedia)
                        .setCallback(InformationDetailsActivity.this)
                        .share();
            }
        });
        shareDialog.show();
    }
}
