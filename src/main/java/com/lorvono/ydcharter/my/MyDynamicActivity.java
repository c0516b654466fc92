package com.lorvono.ydcharter.my;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.CommonTabEntity;
import com.lorvono.ydcharter.entitys.CommunityEntity;
import com.lorvono.ydcharter.my.adapters.MyDynamicFragmentAdapter;

import app.api.ApiConfig;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.ArrayList;

/**
 * Shows a user's header plus three tabs (动态, 我的收藏, 我的关注) over a ViewPager.
 */
public class MyDynamicActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;    //返回layout
    @BindView(R.id.title)
    public TextView title; //我的动态
    @BindView(R.id.head_image)
    public ImageView headImage;//头像
    @BindView(R.id.name)
    public TextView name;//昵称
    @BindView(R.id.time)
    public TextView time;//院校
    @BindView(R.id.tab_layout)
    public CommonTabLayout tabLayout;  //tab
    @BindView(R.id.viewPager)
    public ViewPager viewPager;    //viewPager
    public CommunityEntity entity;

    public ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    public String[] tabTitles = new String[]{"动态", "我的收藏", "我的关注"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    public void initView() {
        title.setText("我的动态"); //标题

        //头像
        entity = (CommunityEntity) getIntent().getSerializableExtra("entity");
        // Without an "entity" extra the header comes from the logged-in user's stored profile;
        // otherwise from the passed entity.
        if (entity == null) {
            String avatar = (String) SpUtils.get(this, "avatar", "");
            Glide.with(this).load(ApiConfig.IMAGE_URL + avatar).transform(new CircleCrop()).into(headImage);
            //昵称
            String nickName = (String) SpUtils.get(this, "nickName", "");
            name.setText(nickName);
            //院校
            String schoolName = (String) SpUtils.get(this, "schoolName", "");
            // An empty stored school name leaves the layout's own text in place.
            if (!TextUtils.isEmpty(schoolName)) {
                time.setText(schoolName);
            }
        } else {
            Glide.with(this).load(ApiConfig.IMAGE_URL + entity.getAvatar()).transform(new CircleCrop()).into(headImage);
            //昵称
            name.setText(entity.getUserName());
            //院校
            time.setText(StringUtils.safeText(entity.getExamSchoolName()));
        }

        // Tab count, tab data and the offscreen limit all follow tabTitles.length.
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new CommonTabEntity(tabTitles[i]));
        }
        tabLayout.setTabData(tabs);
        // Only the visible fragment is resumed; the others stay merely started.
        MyDynamicFragmentAdapter adapter = new MyDynamicFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps every page alive once created, so switching tabs
        // never rebuilds one.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // Must run after setTabData, which creates the tab views; the first tab starts bold.
        TextView textView = tabLayout.getChildAt(0).findViewById(R.id.tv_tab_title);
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);

        // Tab taps move the pager and page changes move the tab bar, keeping the two in step.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // Only the first tab's title is styled by this class: bold while it is selected,
                // normal when another page is selected.
                TextView textView = tabLayout.getChildAt(0).findViewById(R.id.tv_tab_title);
                if (textView != null) {
                    textView.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.BOLD : Typeface.NORMAL));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
