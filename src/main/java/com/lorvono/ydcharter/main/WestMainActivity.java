/*
 * Builds the main screen from a FragmentTabHost whose tabs come from a string array. Each title is
 * paired by index with a fixed icon and fragment class. A prompt poster can be closed, or tapped
 * to open a web page. initView asks the presenter for the app version and the poster, and, when a
 * user id is present, for raw data and message counts. The presenter answers through the show*
 * callbacks, which update views or store flags and keys with SpUtils. A back press quits only when
 * it is the second within 2000 ms.
 */
package com.lorvono.ydcharter.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.fragments.CourseFragment;
import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.entitys.MessageEntity;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.my.fragments.MyFragment;
import com.lorvono.ydcharter.question_bank.QuestionBankNewFragment;
import com.lorvono.ydcharter.school.fragments.ForumFragment;
import com.lorvono.ydcharter.shop.fragments.ShopFragment;
import com.lorvono.ydcharter.views.FragmentTabHost;

import app.api.ApiConfig;
import app.main.presenter.MainContract;
import app.main.presenter.MainPresenterImpl;
import app.util.SpUtils;
import app.util.StringUtils;

/**
 * Main screen for appType "west" (and, through its subclasses, "east" and "nursing"): five bottom
 * tabs (question bank, courses, forum, shop, me) without a title bar, and the floating prompt
 * poster. Unlike CharterMainActivity it has no title bar (the 题库 tab shows its own 题库/真题
 * switch) and no SQL updates.
 */
public class WestMainActivity extends BaseActivity<MainPresenterImpl> implements MainContract.MainView {
    @BindView(android.R.id.tabhost)
    public FragmentTabHost tabhost;
    @BindView(R.id.draweeView)
    public SimpleDraweeView draweeView;
    @BindView(R.id.close_image)
    public ImageView closeImage;
    @BindView(R.id.prompt_layout)
    public RelativeLayout promptLayout;

    /**
     * This holds the time of the last back press that showed the exit toast. It starts at 0, so
     * the first press always only warns.
     */
    public long mExitTime = 0;
    /**
     * Tab titles, also used as tab ids. Icons and fragments are looked up by the same index.
     */
    public String[] tabTitles;
    /**
     * This array and tabFragmentClasses must have at least as many entries as the mainWestTabFlag
     * array, because initView walks that array by index into both.
     */
    public int[] tabIconResIds = new int[]{R.drawable.navigation_question_button, R.drawable.navigation_course_button,
            R.drawable.navigation_school_button, R.drawable.navigation_shop_button, R.drawable.navigation_me_button};
    public Class[] tabFragmentClasses = new Class[]{QuestionBankNewFragment.class, CourseFragment.class,
            ForumFragment.class, ShopFragment.class, MyFragment.class};
    /**
     * Set by showPoster and read when the poster image is tapped; it stays null if no poster was
     * shown.
     */
    public String posterJumpUrl;
    public CourseFragment courseFragment;
    public ForumFragment forumFragment;
    public ShopFragment shopFragment;
    public MainPresenterImpl mainPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_west;
    }

    @Override
    public MainPresenterImpl getPresenter() {
        // initView calls mainPresenter, so this must run first; attachView is what routes the
        // presenter's callbacks back to this activity.
        mainPresenter = new MainPresenterImpl();
        mainPresenter.attachView(this);
        return mainPresenter;
    }

    private View createTabView(int index) {
        // The view is inflated without a parent so the tab host can attach it as the tab's
        // indicator.
        View view = View.inflate(this, R.layout.item_buttom_layout, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView = view.findViewById(R.id.textView);
        imageView.setBackgroundResource(tabIconResIds[index]);
        textView.setText(tabTitles[index]);
        return view;
    }

    @Override
    public void initView() {
        tabTitles = getResources().getStringArray(R.array.mainWestTabFlag);
        // setup must come before any addTab; the fragment of the selected tab is placed into
        // R.id.container.
        tabhost.setup(this, getSupportFragmentManager(), R.id.container);
        tabhost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < tabTitles.length; i++) {
            // The title doubles as the tab tag, so titles in the array must be distinct.
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabhost.addTab(tabSpec, tabFragmentClasses[i], null);
        }
        mainPresenter.getAppVersion(appType);
        mainPresenter.getPoster(appType);
        // Raw data and message counts are fetched per user, so without a user id both requests are
        // skipped.
        if (!TextUtils.isEmpty(userId)) {
            mainPresenter.loadRawData(userId);
            mainPresenter.getMessages(userId, appType);
        }
    }

    @Override
    public void initData() {
        draweeView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void showPoster(PosterEntity entity) {
        // As on CharterMainActivity: only "true" shows the poster, whose image path is relative.
        if ("true".equals(entity.getIs_show())) {
            posterJumpUrl = entity.getJump_url();
            if (!TextUtils.isEmpty(entity.getUrl())) {
                promptLayout.setVisibility(View.VISIBLE);
                draweeView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + entity.getUrl()));
            }
        }
    }

    @Override
    public void showMessages(MessageEntity news) {
        // Red-dot flags are only ever set here; the message screens clear them.
        if (Integer.parseInt(StringUtils.toNumberText(news.getSysNum())) > 0) {
            // Each count above zero sets its flag to true. A zero count leaves an earlier flag as
            // it was.
            SpUtils.put(this, "sysMessage", true);
        }
        if (Integer.parseInt(StringUtils.toNumberText(news.getUserNum())) > 0) {
            SpUtils.put(this, "userMessage", true);
        }
        if (Integer.parseInt(StringUtils.toNumberText(news.getLetterNum())) > 0) {
            SpUtils.put(this, "privateLetter", true);
        }
    }

    @Override
    public void showAppVersion(AppVersionEntity entity) {
        checkAppVersion(entity);
    }

    @Override
    public void showRawData(String keys) {
        // The keys are stored per profession: for example, appType "west" writes under
        // "userLockwest", so each profession's keys stay separate.
        SpUtils.put(this, "userLock" + appType, keys);
    }

    /**
     * Never reached: this screen does not ask for question-bank SQL updates (checkVersion).
     */
    @Override
    public void showUpdateDialog(String url, int localVersion, int netVersion) {
    }

    public void setCourseFragment(CourseFragment fragment) {
        this.courseFragment = fragment;
    }

    public void setForumFragment(ForumFragment fragment) {
        this.forumFragment = fragment;
    }

    public void setShopFragment(ShopFragment fragment) {
        this.shopFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.draweeView:
                // A poster without a jump url does nothing when tapped. No isPoster extra is
                // passed, so closing the web page only returns here.
                if (!TextUtils.isEmpty(posterJumpUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "poster");
                    bundle.putString("url", posterJumpUrl);
                    openActivityWithBundle(WebViewActivity.class, bundle);
                }
                break;
            case R.id.close_image:
                // GONE hides the poster for the rest of this screen's life unless showPoster makes
                // it visible again.
                promptLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwards the result to the UMeng SDK so share flows it started can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart end the process, as on CharterMainActivity.
        long curTime = System.currentTimeMillis();
        // Example: a first press at 10000 ms shows the toast. A second press at 11500 ms is 1500
        // apart, not over 2000, so the process ends. A second press at 12500 ms instead warns
        // again and moves mExitTime to 12500.
        if ((curTime - mExitTime) > 2000) {
            showToast("再按一次退出程序");
            mExitTime = curTime;
        } else {
            // Killing the process ends every screen of the app at once, not only this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        // This frees the UMeng share state held for this activity before the base class tears
        // down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
