/*
 * Builds the user's profile tab: a header with avatar and nickname, an unread-message dot, and
 * menu rows that each open another screen. initView sends every row's clicks to onClick; initData
 * hides rows by appType and fills the header, and onResume re-reads the stored userId so a login
 * or logout made elsewhere shows on return. Most rows send a user with no userId to LoginActivity
 * instead; settings and app sharing work without login, and the user row acts only when logged
 * out. Header text, avatar and dot state all come from values stored through SpUtils.
 */
package com.lorvono.ydcharter.my.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.SignActivity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.my.CourseTeachActivity;
import com.lorvono.ydcharter.my.DownloadAVExpandActivity;
import com.lorvono.ydcharter.my.MyGoldActivity;
import com.lorvono.ydcharter.my.MyMessageActivity;
import com.lorvono.ydcharter.my.MyOrderActivity;
import com.lorvono.ydcharter.my.MyTopicNewActivity;
import com.lorvono.ydcharter.my.OpinionFeedbackActivity;
import com.lorvono.ydcharter.my.PersonDataActivity;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.rankings.RankingsActivity;

import app.util.SpUtils;
import app.dialog.ShareBoardConfigHelper;
import app.api.ApiConfig;
import app.database.DatabaseManager;

import java.util.List;

/**
 * 我
 */

public class MyFragment extends BaseFragment {
    @BindView(R.id.headView)
    public SimpleDraweeView headView;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.person_image)
    public ImageView personImage;
    @BindView(R.id.user_layout)
    public LinearLayout userLayout;
    @BindView(R.id.offline_layout)
    public LinearLayout offlineLayout;
    @BindView(R.id.ranking_layout)
    public LinearLayout rankingLayout;
    @BindView(R.id.my_order_layout)
    public LinearLayout myOrderLayout;
    @BindView(R.id.course_teach_layout)
    public LinearLayout courseTeachLayout;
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
    @BindView(R.id.cache_order_layout)
    public LinearLayout cacheOrderLayout;
    @BindView(R.id.my_gold_layout)
    public LinearLayout myGoldLayout;
    /**
     * Made visible only by updateRedSpot, and only for a logged-in user with at least one unread
     * flag stored.
     */
    @BindView(R.id.red_spot)
    public ImageView redSpot;
    @BindView(R.id.sign_in_layout)
    public LinearLayout signInLayout;

    /**
     * Last nickname read from SpUtils by updateUserInfo.
     */
    public String nickName;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void initView() {
        // Every menu row except cacheOrderLayout is routed here, so a row handled in onClick also
        // needs its listener set in this method.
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
        signInLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // appType decides which rows show: "east" hides cached orders; "charterwest" hides cached
        // orders, course teaching, orders and gold; "pharmacist" hides cached orders and course
        // teaching; any other value keeps all rows. Rows are only hidden here, never shown again.
        if (TextUtils.equals(appType, "east")) {
            cacheOrderLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(appType, "charterwest")) {
            courseTeachLayout.setVisibility(View.GONE);
            cacheOrderLayout.setVisibility(View.GONE);
            myOrderLayout.setVisibility(View.GONE);
            myGoldLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(appType, "pharmacist")) {
            cacheOrderLayout.setVisibility(View.GONE);
            courseTeachLayout.setVisibility(View.GONE);
        }

        // With no userId, the stored profile is not read and the header shows the not-logged-in
        // label.
        if(TextUtils.isEmpty(userId)){
            userName.setText("未登录");
        } else {
            updateUserInfo();
        }

        // Runs in both cases so that a logged-out user never sees the dot.
        updateRedSpot();
    }

    /**
     * Fills the header from the nickname and avatar path saved in SpUtils; no profile request is
     * made here.
     */
    private void updateUserInfo() {
        nickName = (String) SpUtils.get(getContext(), "nickName", "");
        userName.setText(nickName);
        String avatarUrl = (String) SpUtils.get(getContext(), "avatar", "");
        // The stored avatar path is joined to IMAGE_BASE_URL and followed by a fixed query asking
        // the image service for a 170 by 170 filled crop.
        Uri avatarUri = Uri.parse(ApiConfig.IMAGE_BASE_URL + avatarUrl + "?x-oss-process=image/resize,m_fill,h_170,w_170");
        headView.setImageURI(avatarUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled edit, leaves the header as it was.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request code 1 is the one onClick passes when it opens PersonDataActivity, so the two
        // must stay equal.
        if (requestCode == 1) { // 编辑资料返回
            updateUserInfo();
        }
    }

    /**
     * Recomputed from nothing on every updateRedSpot call, so it never keeps an old true value.
     */
    public boolean hasUnreadMessage = false;

    private void updateRedSpot() {
        // Reset first so that, after a logout, the dot is hidden even though the stored flags may
        // still be true.
        hasUnreadMessage = false;
        if (!TextUtils.isEmpty(userId)) {
            boolean sysMessage = (boolean) SpUtils.get(getContext(), "sysMessage", false);
            boolean userMessage = (boolean) SpUtils.get(getContext(), "userMessage", false);
            boolean privateLetter = (boolean) SpUtils.get(getContext(), "privateLetter", false);
            // Any one flag is enough: sysMessage false, userMessage false and privateLetter true
            // still shows the dot.
            if (sysMessage || userMessage || privateLetter) {
                hasUnreadMessage = true;
            }
        }

        if (hasUnreadMessage) {
            redSpot.setVisibility(View.VISIBLE);
        } else {
            redSpot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first, before any navigation below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting_layout: // 系统设置
                openActivity(SystemActivity.class);
                break;
            case R.id.person_image: // 编辑资料
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    // Opening with request code 1 makes onActivityResult reload the header once
                    // editing returns RESULT_OK.
                    openActivityForResult(PersonDataActivity.class, 1);
                }
                break;
            case R.id.user_layout: // 用户布局，登录
                // A logged-in user's tap on this row does nothing.
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ranking_layout: // 排行榜
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(RankingsActivity.class);
                }
                break;
            case R.id.sign_in_layout: // 每日打卡
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(SignActivity.class);
                }
                break;
            case R.id.offline_layout: // 我的下载
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    // Only download records matching both this userId and the current app type
                    // count; records saved under another app type do not.
                    List<DownloadEntity> entities = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder()
                            .where(DownloadEntityDao.Properties.UserId.eq(userId),
                                    DownloadEntityDao.Properties.AppType.eq(getAppType())).build().list();
                    // The downloads screen opens only if at least one matching record exists;
                    // otherwise a toast is shown.
                    if (entities != null && entities.size() > 0) {
                        openActivity(DownloadAVExpandActivity.class);
                    } else {
                        showToast("无下载或下载完成的课程");
                    }

                }
                break;
            case R.id.my_order_layout:// 我的订单
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyOrderActivity.class);
                }
                break;
            case R.id.my_gold_layout: // 我的金币
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyGoldActivity.class);
                }
                break;
            case R.id.my_topic_layout: // 我的话题
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyTopicNewActivity.class);
                }
                break;
            case R.id.my_message_layout: // 消息
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(MyMessageActivity.class);
                }
                break;
            case R.id.my_work_layout: // 工作相关
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "work");
                    openActivityWithBundle(WebViewActivity.class, bundle);
                }
                break;
            case R.id.app_share_layout: // APP分享
                // Needs no login: the share link is SHARE_URL_FORMAT with getAppType() inserted.
                UMWeb shareWeb = new UMWeb(String.format(ApiConfig.SHARE_URL_FORMAT, getAppType()));
                UMImage image = new UMImage(getContext(), R.drawable.share_logo);
                shareWeb.setThumb(image);
                // Title and description follow appType; for a value not listed here, neither is
                // set by this code.
                if(TextUtils.equals("west", appType)) {
                    shareWeb.setTitle(getResources().getString(R.string.share_title));
                    shareWeb.setDescription(getResources().getString(R.string.share_info));
                } else if(TextUtils.equals("east", appType)) {
                    shareWeb.setTitle(getResources().getString(R.string.share_tcm_title));
                    shareWeb.setDescription(getResources().getString(R.string.share_tcm_info));
                } else if(TextUtils.equals("nursing", appType)) {
                    shareWeb.setTitle(getResources().getString(R.string.share_nursing_title));
                    shareWeb.setDescription(getResources().getString(R.string.share_nursing_info));
                } else if(TextUtils.equals("charterwest", appType)) {
                    shareWeb.setTitle(getResources().getString(R.string.share_practitioner_title));
                    shareWeb.setDescription(getResources().getString(R.string.share_practitioner_info));
                } else if(TextUtils.equals("pharmacist", appType)) {
                    shareWeb.setTitle(getResources().getString(R.string.share_pharmacist_title));
                    shareWeb.setDescription(getResources().getString(R.string.share_pharmacist_info));
                }

                // The share board offers only QQ, QZONE, WEIXIN and WEIXIN_CIRCLE and reports
                // results to this fragment as its callback.
                new ShareAction(getActivity()).withMedia(shareWeb)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(this).open(new ShareBoardConfigHelper(getActivity()));
                break;
            case R.id.feedback_layout: // 意见反馈
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(OpinionFeedbackActivity.class);
                }
                break;
            case R.id.course_teach_layout: // 课程教学
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(CourseTeachActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored userId is read on every return, so a login or logout done in another screen
        // is noticed here; only a changed value reloads the header. A null userId also counts as
        // changed, because equals returns false.
        String tempId = (String) SpUtils.get(getContext(), "userId", "");
        if(!tempId.equals(userId)){
            userId = tempId;
            updateUserInfo();
        }
        // Checked after the reload so that, after a logout, the header ends with the not-logged-in
        // label instead of an empty nickname.
        if(TextUtils.isEmpty(userId)){
            userName.setText("未登录");
        }

        // The dot is recomputed on every resume, since messages may have been read in another
        // screen.
        updateRedSpot();
    }
}
