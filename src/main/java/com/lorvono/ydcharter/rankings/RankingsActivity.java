/*
 * Shows the user's day, week and overall rankings above a pager of three ranking lists. initView
 * loads the stored avatar, links the tabs to the pager and asks the presenter for this user's
 * rank, and pull-to-refresh repeats that request. Each result arrives in showRank, which fills the
 * three header cards and rebuilds the pager, giving every page the same entity plus its own index.
 */
package com.lorvono.ydcharter.rankings;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.RankEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.rankings.adapters.RankingFragmentAdapter;
import com.lorvono.ydcharter.rankings.fragments.RankingsFragment;

import app.api.ApiConfig;
import app.rank.RankContract;
import app.rank.RankPresenterImpl;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜界面
 */
public class RankingsActivity extends BaseActivity<RankPresenterImpl> implements RankContract.RankView {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.head_image)
    public SimpleDraweeView headImage;
    @BindView(R.id.day_ranking)
    public TextView dayRanking;
    @BindView(R.id.day_number)
    public TextView dayNumber;
    @BindView(R.id.day_image)
    public ImageView dayImage;
    @BindView(R.id.day_layout)
    public LinearLayout dayLayout;
    @BindView(R.id.week_ranking)
    public TextView weekRanking;
    @BindView(R.id.week_number)
    public TextView weekNumber;
    @BindView(R.id.week_image)
    public ImageView weekImage;
    @BindView(R.id.week_layout)
    public LinearLayout weekLayout;
    @BindView(R.id.zong_ranking)
    public TextView zongRanking;
    @BindView(R.id.zong_number)
    public TextView zongNumber;
    @BindView(R.id.zong_image)
    public ImageView zongImage;
    @BindView(R.id.zong_layout)
    public LinearLayout zongLayout;
    @BindView(R.id.day_text)
    public TextView dayText;
    @BindView(R.id.week_text)
    public TextView weekText;
    @BindView(R.id.zong_text)
    public TextView zongText;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.allNumber)
    public TextView allNumber;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public RankPresenterImpl presenter;
    // 各页的标题
    public String[] titles = {"日榜", "周榜", "总榜"};
    /**
     * Rebuilt on every showRank, so it holds exactly the three pages of the latest result.
     */
    public List<Fragment> fragments;
    public RankingFragmentAdapter pagerAdapter;
    public String avatarUrl;

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        // The avatar path comes from shared preferences and is appended to ApiConfig.IMAGE_URL to
        // form the image URI.
        avatarUrl = (String) SpUtils.get(this,
                "avatar", "");
        title.setText(getResources().getString(R.string.rankings));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.active_rule));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color
                .holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + avatarUrl);
        headImage.setImageURI(uri);
        // Linking the tabs before any adapter exists works because setupWithViewPager keeps
        // watching the pager and fills in the tab titles when showRank sets its adapter.
        tabLayout.setupWithViewPager(viewPager);
        presenter.loadRank(userId);
    }

    @Override
    public RankPresenterImpl getPresenter() {
        // The presenter is kept in a field so initView and onRefresh can call loadRank on it.
        presenter = new RankPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rankings;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // The left layout closes the screen; the right one, labelled with the active-rule text
            // set in initView, opens WebViewActivity with type "ranking".
            case R.id.left_layout:
                finish();
                return;
            case R.id.right_layout:
                Bundle bundle = new Bundle();
                bundle.putString("type", "ranking");
                openActivityWithBundle(WebViewActivity.class, bundle);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the request made in initView; the result again arrives through showRank.
        super.onRefresh();
        presenter.loadRank(userId);
    }

    @Override
    public void showRank(RankEntity rankEntity) {
        // The pull gesture is switched off once data arrives and nothing shown here turns it back
        // on, so swiping can trigger onRefresh only until the first result.
        refreshLayout.setEnabled(false);
        allNumber.setText("全站用户统计 " + rankEntity.getUserNum() + " 人");

        // Each period follows one rule while its reward flag is false: rank 0 shows as not listed,
        // rank 1 gets a keep-going message, and any other rank shows how many more correct answers
        // are needed, so rank 5 with 3 shows "5" and a count of 3 plus the card's image. When the
        // flag is true, only rank 0 changes text and the card's visibility is left untouched.
        boolean dayReward = rankEntity.isIsShowDayReward();
        int dayTop = rankEntity.getUserDayTop();
        if (!dayReward) {
            if (dayTop == 0) {
                dayRanking.setText("未上榜");
                dayNumber.setText("菜鸟加油吧");
                dayLayout.setVisibility(View.VISIBLE);
            } else if (dayTop == 1) {
                dayRanking.setText(dayTop + "");
                dayNumber.setText("加油继续保持");
                dayLayout.setVisibility(View.VISIBLE);
            } else {
                dayRanking.setText(dayTop + "");
                dayNumber.setText("还需答对" + rankEntity
                        .getUserDayCorrectPrevious() + "题");
                dayLayout.setVisibility(View.VISIBLE);
                dayImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (dayTop == 0) {
                dayRanking.setText("未上榜");
            }
        }
        boolean weekReward = rankEntity.isIsShowWeekReward();
        int weekTop = rankEntity.getUserWeekTop();
        if (!weekReward) {
            if (weekTop == 0) {
                weekRanking.setText("未上榜");
                weekNumber.setText("菜鸟加油吧");
                weekLayout.setVisibility(View.VISIBLE);
            } else if (weekTop == 1) {
                weekRanking.setText(weekTop + "");
                weekNumber.setText("加油继续保持");
                weekLayout.setVisibility(View.VISIBLE);
            } else {
                weekRanking.setText(weekTop + "");
                weekNumber.setText("还需答对" + rankEntity
                        .getUserWeekCorrectPrevious() + "题");
                weekLayout.setVisibility(View.VISIBLE);
                weekImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (weekTop == 0) {
                weekRanking.setText("未上榜");
            }
        }
        // The year fields fill the zong views, the third card, matching the third tab title.
        boolean yearReward = rankEntity.isIsShowYearReward();
        int yearTop = rankEntity.getUserYearTop();
        if (!yearReward) {
            if (yearTop == 0) {
                zongRanking.setText("未上榜");
                zongNumber.setText("菜鸟加油吧");
                zongLayout.setVisibility(View.VISIBLE);
            } else if (yearTop == 1) {
                zongRanking.setText(yearTop + "");
                zongNumber.setText("加油继续保持");
                zongLayout.setVisibility(View.VISIBLE);
            } else {
                zongRanking.setText(yearTop + "");
                zongNumber.setText("还需答对" + rankEntity
                        .getUserYearCorrectPrevious() + "题");
                zongLayout.setVisibility(View.VISIBLE);
                zongImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (yearTop == 0) {
                zongRanking.setText("未上榜");
            }
        }
        // The old fragments are dropped and a new adapter is set each time, so a refresh replaces
        // every page.
        fragments.clear();
        for (int i = 0; i < 3; i++) {
            Fragment fragment = new RankingsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            // Every page gets the whole entity; its position argument, 0 to 2, matches the tab
            // title at that index.
            bundle.putSerializable("entity", rankEntity);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new RankingFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three pages alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
    }
}
