package com.lorvono.ydcharter.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.rankings.RankingsActivity;

import app.api.ApiConfig;
import app.database.DatabaseManager;
import app.dialog.ShareBoardConfigHelper;
import app.common.core.mine.mvp.MyContract;
import app.common.core.mine.mvp.MyPresenter;
import app.util.SpUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Personal-center screen. Most entries send a user with an empty userId to the login screen
 * instead of their target page; back, share and settings work without login.
 */
public class MyActivity extends BaseActivity<MyPresenter> implements MyContract.View {
    public MyPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.user_layout)
    public LinearLayout userLayout;
    //头像
    @BindView(R.id.headView)
    public SimpleDraweeView headView;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.person_image)
    public ImageView personImage;
    @BindView(R.id.offline_layout)
    public LinearLayout offlineLayout;
    @BindView(R.id.my_order_layout)
    public LinearLayout myOrderLayout;
    @BindView(R.id.red_spot)
    public ImageView redSpot;
    @BindView(R.id.my_gold_layout)
    public LinearLayout myGoldLayout;
    @BindView(R.id.my_topic_layout)
    public LinearLayout myTopicLayout;
    @BindView(R.id.my_message_layout)
    public LinearLayout myMessageLayout;
    @BindView(R.id.my_work_layout)
    public LinearLayout myWorkLayout;
    @BindView(R.id.feedback_layout)
    public LinearLayout feedbackLayout;
    @BindView(R.id.app_share_layout)
    public LinearLayout appShareLayout;
    @BindView(R.id.setting_layout)
    public LinearLayout settingLayout;
    @BindView(R.id.course_teach_layout)
    public LinearLayout courseTeachLayout;
    @BindView(R.id.ranking_layout)
    public LinearLayout rankingLayout;
    @BindView(R.id.cache_order_layout)
    public LinearLayout cacheOrderLayout;

    public boolean hasRedDot = false;  //是否有红点
    public String nickName;

    /**
     * Each call builds a fresh presenter and attaches this view; the field keeps only the latest
     * one.
     */
    @Override
    public MyPresenter getPresenter() {
        presenter = new MyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // The nursing app type hides the cached-order entry; every other type keeps it visible.
        if (TextUtils.equals(appType, "nursing")) {
            cacheOrderLayout.setVisibility(View.GONE);
        }

        title.setText(getResources().getString(R.string.person_center));

        // An empty userId means nobody is logged in, so the stored profile is not read.
        if (TextUtils.isEmpty(userId)) {
            userName.setText("未登录");
        } else {
            updateUserInfo();
        }

        // Runs in both states because updateRedDot itself hides the dot when logged out.
        updateRedDot();
    }

    @Override
    public void initData() {

        leftLayout.setOnClickListener(this);
        personImage.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        myGoldLayout.setOnClickListener(this);
        myTopicLayout.setOnClickListener(this);
        myMessageLayout.setOnClickListener(this);
        myWorkLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        appShareLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        courseTeachLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
    }

    /**
     * Login or logout may have happened on another screen, so the stored userId is re-read on
     * every return and the profile is refreshed only when it changed.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        String storedUserId = (String) SpUtils.get(
                this, "userId", "");
        if (!storedUserId.equals(userId)) {
            userId = storedUserId;
            updateUserInfo();
        }
        // Must follow updateUserInfo so the placeholder overwrites the empty stored nickname it
        // may have just shown after a logout.
        if (TextUtils.isEmpty(userId)) {
            userName.setText("未登录");
        }
        // Unread flags can change on other screens, so the dot is recomputed on every return.
        updateRedDot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK regardless of request code so a share flow can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the profile screen opened from person_image; a successful return means
        // nickname or avatar may have changed.
        if (resultCode == RESULT_OK && requestCode == 1) {
            updateUserInfo();
        }
    }

    /**
     * Avatar URL is IMAGE_URL + stored path + a resize query, e.g. path "u/1.jpg" gives IMAGE_URL
     * + "u/1.jpg?x-oss-process=image/resize,m_fill,h_130,w_130".
     */
    private void updateUserInfo() {
        nickName = (String) SpUtils.get(this, "nickName", "");
        userName.setText(nickName);

        String avatar = (String) SpUtils.get(this, "avatar", "");   //头像地址

        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + avatar + "?x-oss-process=image/resize,m_fill,h_" + 130 + ",w_" + 130);
        headView.setImageURI(uri);
    }

    /**
     * Shown only when logged in and at least one of the three stored unread flags is true; reset
     * first so a previous true never survives a logout.
     */
    private void updateRedDot() {
        hasRedDot = false;
        if (!TextUtils.isEmpty(userId)) {
            boolean sysMessage = (boolean) SpUtils.get(this, "sysMessage", false);
            boolean userMessage = (boolean) SpUtils.get(this, "userMessage", false);
            boolean privateLetter = (boolean) SpUtils.get(this, "privateLetter", false);
            if (sysMessage || userMessage || privateLetter) {
                hasRedDot = true;
            }
        }
        if (hasRedDot) {
            redSpot.setVisibility(View.VISIBLE);
        } else {
            redSpot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout://回退
                finish();
                break;
            // When logged in, a tap here does nothing; the profile page is reached through
            // person_image.
            case R.id.user_layout://头像-用户名
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.person_image://个人资料
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    //个人资料
                    openActivityForResult(PersonDataActivity.class, 1);
                }
                break;
            case R.id.offline_layout:
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    // The download list opens only if this user has at least one record for the
                    // current app type whose audioType is not "trainingB"; otherwise a toast is
                    // shown.
                    QueryBuilder<DownloadEntity> queryBuilderDownload = DatabaseManager.getInstance().getSession()
                            .getDownloadEntityDao().queryBuilder();
                    List<DownloadEntity> downloadEntityList = queryBuilderDownload
                            .where(DownloadEntityDao.Properties.UserId.eq(userId),
                                    DownloadEntityDao.Properties.AppType.eq(appType), DownloadEntityDao.Properties.AudioType.notEq("trainingB")).build().list();

                    if (downloadEntityList != null && downloadEntityList.size() > 0) {
                        openActivity(DownloadAVExpandActivity.class);
                    } else {
                        showToast("无下载或下载完成的课程");
                    }
                }
                break;
            case R.id.my_order_layout://我的订单
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyOrderActivity.class);
                }
                break;
            case R.id.my_gold_layout://我的金币
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyGoldActivity.class);
                }
                break;
            case R.id.my_topic_layout://我的话题
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyTopicNewActivity.class);
                }
                break;
            case R.id.my_message_layout://我的消息
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyMessageActivity.class);
                }
                break;
            case R.id.my_work_layout://我的作业
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    // The "type" value "work" tells WebViewActivity which page to load.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "work");
                    openActivityWithBundle(WebViewActivity.class, bundle);
                }
                break;
            case R.id.feedback_layout:// 意见反馈layout
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(OpinionFeedbackActivity.class);
                }
                break;
            case R.id.app_share_layout://APP分享layout
                // SHARE_URL is a format string filled with appType. Title and description are set
                // only for west and nursing; other types share the link with just the thumbnail.
                UMWeb web = new UMWeb(String.format(ApiConfig.SHARE_URL, appType));
                web.setThumb(new UMImage(this, R.drawable.share_logo));
                if (TextUtils.equals("west", appType)) {
                    web.setTitle(getResources().getString(R.string.share_title));
                    web.setDescription(getResources().getString(R.string.share_info));
                } else if (TextUtils.equals("nursing", appType)) {
                    web.setTitle(getResources().getString(R.string.share_nursing_title));
                    web.setDescription(getResources().getString(R.string.share_nursing_info));
                }
                // Share results are delivered back to this activity through setCallback(this).
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(this).open(new ShareBoardConfigHelper(this));
                break;
            // Settings open whether or not the user is logged in.
            case R.id.setting_layout://“我的”设置按钮
                openActivity(SystemActivity.class);
                break;
            case R.id.course_teach_layout://教学计划
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(CourseTeachActivity.class);
                }
                break;
            case R.id.ranking_layout://学习排行榜
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(RankingsActivity.class);
                }
                break;
            default:
                break;
        }

    }

    /**
     * The share SDK is released before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
