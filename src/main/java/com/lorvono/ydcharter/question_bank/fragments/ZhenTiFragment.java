/*
 * Hosts the past-exam screen: a collapsing header with a poster banner sits above a tab strip and
 * a pager of child tabs chosen by appType. initData sets up the banner, starts the poster request
 * and builds the pager, and the parent fragment taken in onAttach receives poster clicks and
 * filter visibility on page changes. The other public methods refresh tabs, or mark them for a
 * later refresh, by index: 0 and 1 are order tabs, 2 is a year tab whose class depends on appType,
 * 3 is practice and 4 is cases. The banner runs only between onResume and onPause.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.lorvono.ydcharter.question_bank.QuestionBankNewFragment;
import com.lorvono.ydcharter.question_bank.adapters.QuestionBannerAdapter;
import com.lorvono.ydcharter.question_bank.adapters.ZhenTiFragmentAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import g.t.a.network.ApiClient;
import app.api.ResultSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZhenTiFragment extends BaseFragment implements OnBannerListener {

    @BindView(R.id.appbarLayout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.indicator)
    public CircleIndicator indicator;
    @BindView(R.id.banner_indicator_layout)
    public LinearLayout bannerIndicatorLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.collapsingToolbar)
    public CollapsingToolbarLayout collapsingToolbar;

    public ZhenTiFragmentAdapter pagerAdapter;
    public QuestionBannerAdapter bannerAdapter;
    /**
     * Holds the posters whose isShow is "true"; it is refilled on each banner response and handed
     * to the banner adapter.
     */
    public List<PosterEntity> posterList;
    /**
     * Parent fragment set in onAttach; when there is no parent it is null, and then poster clicks
     * and page changes are not forwarded.
     */
    public QuestionBankNewFragment questionBankFragment;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhenti_zhuanxiang, container, false);
    }

    @Override
    public void initView() {
        // The fragment listens to page changes itself, and onPageSelected uses them to toggle the
        // parent's filter.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        posterList = new ArrayList<>();
        // Outline providers exist only from API 21, hence the check.
        if (Build.VERSION.SDK_INT >= 21) {
            appbarLayout.setOutlineProvider(null);
            collapsingToolbar.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
        // false passes the indicator as one placed in the layout rather than attached to the
        // banner.
        banner.setIndicator(indicator, false);
        banner.setBannerGalleryEffect(18, 10);
        banner.addPageTransformer(new AlphaPageTransformer());
        loadBanner();
        tabLayout.setupWithViewPager(viewPager);
        // Tab titles default to zhenTiFlag, while "nursing" and "charterwest" or "pharmacist"
        // builds get their own arrays; the same titles and appType go to the pager adapter.
        String[] titles = getResources().getStringArray(R.array.zhenTiFlag);
        if (TextUtils.equals(appType, "nursing")) {
            titles = getResources().getStringArray(R.array.zhenTiNurseFlag);
        } else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            titles = getResources().getStringArray(R.array.zhenTiPractitionerFlag);
        }
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Under this behavior flag only the current page reaches RESUMED, and an offscreen limit
        // equal to the tab count keeps every other page from being destroyed while swiping.
        pagerAdapter = new ZhenTiFragmentAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, appType);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
    }

    private void loadBanner() {
        // Empty params are signed before the request; the call runs on the io scheduler and
        // delivers its result on the main thread.
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.signWebParams(map);
        setSubscription(ApiClient.getApiService().getActivityInfo(appType, map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<PosterEntity>>() {
                    @Override
                    public void onSuccess(List<PosterEntity> data, String message) {
                        try {
                            posterList.clear();
                            // Hidden posters are filtered out, and if none remain, or no data came
                            // back, the whole banner and indicator area is hidden. For example, 3
                            // posters with one hidden leave 2, so the second gallery value stays
                            // 10 and the dots are shown; a single poster sets that value to 0 and
                            // hides the dots.
                            if (null != data && data.size() > 0) {
                                for (PosterEntity entity : data) {
                                    if (TextUtils.equals("true", entity.getIsShow())) {
                                        posterList.add(entity);
                                    }
                                }
                                if (posterList.size() > 0) {
                                    if (posterList.size() == 1) {
                                        banner.setBannerGalleryEffect(18, 0);
                                    } else {
                                        banner.setBannerGalleryEffect(18, 10);
                                    }
                                    bannerIndicatorLayout.setVisibility(View.VISIBLE);
                                    // The adapter and its click listener are created on the first
                                    // non-empty response; later responses only pass in the list
                                    // and redraw.
                                    if (bannerAdapter == null) {
                                        bannerAdapter = new QuestionBannerAdapter(getContext(), posterList);
                                        banner.setAdapter(bannerAdapter);
                                        bannerAdapter.setOnBannerListener(ZhenTiFragment.this::OnBannerClick);
                                    } else {
                                        bannerAdapter.setDatas(posterList);
                                        bannerAdapter.notifyDataSetChanged();
                                    }
                                    if (posterList.size() > 1) {
                                        indicator.setVisibility(View.VISIBLE);
                                    } else {
                                        indicator.setVisibility(View.GONE);
                                    }
                                } else {
                                    bannerIndicatorLayout.setVisibility(View.GONE);
                                }
                            } else {
                                bannerIndicatorLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                }));
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Forwards the tapped poster to the parent; the banner's items come from posterList, which
        // holds only PosterEntity objects.
        PosterEntity entity = (PosterEntity) data;
        if (null != questionBankFragment) {
            questionBankFragment.onPosterClick(entity);
        }
    }

    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * As the main screen reads it: 1 on the two order tabs, which take the filter, 2 on the other
     * tabs, where onPageSelected hides the filter.
     */
    public int getPageType() {
        return getCurrentTabIndex() < 2 ? 1 : 2;
    }

    public void refreshOrderTabs(int filterIndex) {
        ((ZhenTiOrderFragment) pagerAdapter.getItem(0)).setFilterIndex(filterIndex);
        ((ZhenTiOrderFragment) pagerAdapter.getItem(1)).setFilterIndex(filterIndex);
    }

    /**
     * Marks a tab for a later refresh instead of reloading it now: order tabs mark their locks
     * stale, tab 2 picks its year class by appType, and indices outside 0 to 4 do nothing.
     */
    public void refreshTabByIndex(int index) {
        switch (index) {
            case 0:
            case 1:
                ((ZhenTiOrderFragment) pagerAdapter.getItem(index)).markLocksStale();
                break;
            case 2:
                if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
                    ((ZhenTiYearExpandFragment) pagerAdapter.getItem(index)).markNeedRefresh();
                } else {
                    ((ZhenTiYearFragment) pagerAdapter.getItem(index)).markNeedRefresh();
                }
                break;
            case 3:
                ((ZhenTiPracticeFragment) pagerAdapter.getItem(index)).markNeedReload();
                break;
            case 4:
                ((TiKuCaseFragment) pagerAdapter.getItem(index)).markNeedRefresh();
                break;
        }
    }

    public void refreshOrderTab(int index) {
        ((ZhenTiOrderFragment) pagerAdapter.getItem(index)).refreshLocks();
    }

    /**
     * Passes the new user count for the given package to that order tab, then flags the year tab
     * and the case tab to refresh later.
     */
    public void updateOrderTab(int tabIndex, int packageId, int packageListId, int userModuleNum) {
        ((ZhenTiOrderFragment) pagerAdapter.getItem(tabIndex)).updateChildUserNum(packageId, packageListId, userModuleNum);
        if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            ((ZhenTiYearExpandFragment) pagerAdapter.getItem(2)).markNeedRefresh();
        } else {
            ((ZhenTiYearFragment) pagerAdapter.getItem(2)).markNeedRefresh();
        }
        ((TiKuCaseFragment) pagerAdapter.getItem(4)).markNeedRefresh();
    }

    /**
     * Reloads the visible tab now and marks the other two of the first three tabs for later; on
     * tab 1, for instance, order tab 1 refreshes while tabs 0 and 2 are marked. Tabs 3 and 4 are
     * not handled here.
     */
    public void refreshCurrentTab() {
        int tabIndex = getCurrentTabIndex();
        switch (tabIndex) {
            case 0:
                ((ZhenTiOrderFragment) pagerAdapter.getItem(tabIndex)).onRefresh();
                refreshTabByIndex(1);
                refreshTabByIndex(2);
                break;
            case 1:
                ((ZhenTiOrderFragment) pagerAdapter.getItem(tabIndex)).onRefresh();
                refreshTabByIndex(0);
                refreshTabByIndex(2);
                break;
            case 2:
                if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
                    ((ZhenTiYearExpandFragment) pagerAdapter.getItem(tabIndex)).onRefresh();
                } else {
                    ((ZhenTiYearFragment) pagerAdapter.getItem(tabIndex)).onRefresh();
                }
                refreshTabByIndex(0);
                refreshTabByIndex(1);
                break;
        }
    }

    /**
     * Lets both order tabs refresh if they were marked stale, for example after refreshCurrentTab
     * ran on tab 2.
     */
    public void resetOrderTabs() {
        ((ZhenTiOrderFragment) pagerAdapter.getItem(0)).refreshIfStale();
        ((ZhenTiOrderFragment) pagerAdapter.getItem(1)).refreshIfStale();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If a parent is present it must be a QuestionBankNewFragment, or this cast throws
        // ClassCastException during attach.
        questionBankFragment = (QuestionBankNewFragment) getParentFragment();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (null != questionBankFragment) {
            // Keeps the filter in step with refreshOrderTabs, which applies it only to tabs 0 and
            // 1.
            if (position == 0 || position == 1) {
                questionBankFragment.setFilterVisible(true);
            } else {
                questionBankFragment.setFilterVisible(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner stops paging while the fragment is paused and restarts in onResume; the null
        // check covers a call before the views are bound.
        if (null != banner) {
            banner.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != banner) {
            banner.start();
        }
    }

}
