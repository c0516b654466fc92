/*
 * Shows the user's ranking for one mock exam paper, taken from the intent's "paperEntity" extra,
 * across three tabs: overall, school and major. The tab labels depend on appType. initView sets up
 * the header and calls loadRankData. That method signs a parameter map, requests the paper ranking
 * on the io scheduler, and on success stores the result in rankEntity. That shared field feeds
 * onPageSelected (rank and total for the selected tab), getRankList (the list for each tab) and
 * the share button. The pager adapter is built on the first successful load; later pull-to-refresh
 * loads push fresh lists into the existing fragments.
 */
package com.lorvono.ydcharter.question_exam;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.MockRankEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.question_exam.adapters.MockRankingFragmentAdapter;
import com.lorvono.ydcharter.question_exam.fragments.MockRankingFragment;

import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.ShareBoardConfigHelper;
import app.api.ApiConfig;
import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MockRankingActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_image)
    public ImageView rightImage;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.head_image)
    public SimpleDraweeView headImage;
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.ranking_text)
    public TextView rankingText;
    @BindView(R.id.zong_number)
    public TextView zongNumber;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    /**
     * The latest ranking response. It stays null until the first successful load, and that null is
     * checked before ranks, lists or sharing use it.
     */
    public MockRankEntity rankEntity;
    public PaperEntity paperEntity;
    /**
     * Tab labels indexed by pager position 0 to 2. initView may overwrite entries 1 and 2, and the
     * adapter receives this array when it is created.
     */
    public String[] titles = {"总排名", "本科院校", "考研专业"};
    public MockRankingFragmentAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mock_ranking;
    }

    @Override
    public void initView() {
        // Labels must be changed here, before loadRankData can create the adapter from titles.
        // "charterwest" and "pharmacist" rename both the school and major tabs, "nursing" renames
        // only the third, and any other appType keeps the defaults.
        if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            titles[1] = "工作医院";
            titles[2] = "工作科室";
        } else if (TextUtils.equals(appType, "nursing")) {
            titles[2] = "本科专业";
        }
        // The launching intent must carry a PaperEntity under this key. Its name is used just
        // below, and its id is used in loadRankData and when sharing.
        paperEntity = (PaperEntity) getIntent().getSerializableExtra("paperEntity");
        title.setText(paperEntity.getName());
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setBackgroundResource(R.mipmap.course_share);
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        // Shows the locally stored avatar straight away; a non-empty avatar in the response
        // replaces it after loading.
        String avatar = (String) SpUtils.getParam(this, "avatar", "");
        Uri uri = Uri.parse(ApiConfig.IMAGE_BASE_URL + avatar);
        headImage.setImageURI(uri);
        // The tabs take their labels from the pager's adapter, which is attached only after the
        // first successful load.
        tabLayout.setupWithViewPager(viewPager);
        loadRankData();
    }

    @Override
    public void initData() {
        // The activity itself handles clicks, refreshes and page changes through onClick,
        // onRefresh and onPageSelected below.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        viewPager.addOnPageChangeListener(this);
        //仅在顶部时允许下拉刷新
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 while the app bar is fully expanded and negative as it
            // collapses. For example, -40 turns refresh off, so pulling down is accepted only at
            // the top.
            if (verticalOffset >= 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        });
    }

    private void loadRankData() {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("paperId", paperEntity.getId());
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because every callback below touches views.
        setSubscription(ApiClient.getApiService().getPaperRanking(params).subscribeOn(
                Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<MockRankEntity>() {
            @Override
            public void onSuccess(MockRankEntity mockRankEntity, String json) {
                // Stored first, because the onPageSelected and getRankList calls below read it.
                rankEntity = mockRankEntity;
                String avatar = mockRankEntity.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    Uri uri = Uri.parse(ApiConfig.IMAGE_BASE_URL + avatar);
                    headImage.setImageURI(uri);
                }
                content.setText("得分" + StringUtils.formatDecimal(mockRankEntity.getUserScore(), "#.#") + "分 用时" + mockRankEntity.getUseTime() + "分钟");
                // Selecting the page that is already showing does not fire onPageSelected, so it
                // is called directly to fill in the rank text for the current tab.
                int currentItem = viewPager.getCurrentItem();
                onPageSelected(currentItem);
                //首次加载时创建适配器，之后只刷新各页数据
                if (pagerAdapter == null) {
                    // Created once. Setting the offscreen limit to the tab count (3) keeps every
                    // tab's page in memory instead of discarding pages beside the current one.
                    pagerAdapter = new MockRankingFragmentAdapter(getSupportFragmentManager(), titles);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setOffscreenPageLimit(titles.length);
                } else {
                    // On later loads, each tab index gets its new list pushed into the fragment
                    // that getItem returns for it.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        MockRankingFragment fragment = (MockRankingFragment) pagerAdapter.getItem(i);
                        List<MockRankEntity> rankList = getRankList(i);
                        fragment.setRankingList(rankList);
                    }
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // On failure the message is shown and the screen closes rather than staying empty.
                showToast(errorMessage);
                closeActivity();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("出错了");
                closeActivity();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is also shown on every pull-to-refresh, because onRefresh
                // goes through this same request.
                showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends both the dialog and the refresh spinner once the stream completes.
                dismissLoadingDialog();
                stopRefreshing();
            }
        }));
    }

    /**
     * Maps a tab position to its list: 0 is overall, 1 is school, 2 is major. Before any data has
     * loaded, or for any other position, it returns a new empty list.
     */
    public List<MockRankEntity> getRankList(int position) {
        if (rankEntity == null) {
            return new ArrayList<>();
        }
        switch (position) {
            case 0:
                //总排行
                return rankEntity.getTotalList();
            case 1:
                //学校排行
                return rankEntity.getExamSchoolList();
            case 2:
                //专业排行
                return rankEntity.getExamMajorList();
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // Share taps do nothing until a ranking has loaded. The link formats
                // MOCK_RANK_SHARE_URL with appType, userId and paper id, in that order. The title
                // and description repeat the paper name, rank, score and time.
                if (rankEntity != null) {
                    //友盟分享
                    UMWeb umWeb = new UMWeb(String.format(ApiConfig.MOCK_RANK_SHARE_URL, appType, userId, paperEntity.getId()));
                    UMImage image = new UMImage(this, R.drawable.share_logo);
                    umWeb.setThumb(image);
                    umWeb.setTitle("我在" + rankEntity.getPaperName() + "中获得排名" + rankEntity.getRanking() + "名");
                    umWeb.setDescription("我的得分" + StringUtils.formatDecimal(rankEntity.getUserScore(), "#.#") + "分,用时" + rankEntity.getUseTime() + "分钟,一起来参加考试吧");
                    // The share board offers QQ, Qzone, WeChat and WeChat Moments, and reports
                    // results back to this activity.
                    new ShareAction(this).withMedia(umWeb)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(this)
                            .open(new ShareBoardConfigHelper(this));
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Before the first load there is nothing to show, so switching tabs leaves the header text
        // unchanged.
        if (rankEntity == null) return;
        // rankingText gets the rank followed by a slash and zongNumber gets the count. For
        // example, rank 12 of 340 shows as "12/" then "340". A position outside 0 to 2 changes
        // nothing.
        switch (position) {
            case 0:
                //总排行
                if (rankEntity != null) {
                    rankingText.setText(rankEntity.getRanking() + "/");
                    zongNumber.setText(rankEntity.getTotal() + "");
                }
                break;
            case 1:
                //学校排行
                if (rankEntity != null) {
                    rankingText.setText(rankEntity.getExamSchoolRanking() + "/");
                    zongNumber.setText(rankEntity.getExamSchoolTotal() + "");
                }
                break;
            case 2:
                //专业排行
                if (rankEntity != null) {
                    rankingText.setText(rankEntity.getExamMajorRanking() + "/");
                    zongNumber.setText(rankEntity.getExamMajorTotal() + "");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The adapter already exists at this point, so a successful reload takes the branch that
        // updates each existing fragment's list.
        loadRankData();
    }
}
