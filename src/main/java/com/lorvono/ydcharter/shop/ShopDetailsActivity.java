/*
 * Shows one shop item across three tabbed pages, and its bottom bar starts a call, a purchase or
 * customer service. The item selected in CommodityFragment drives both the call button and the buy
 * button. Buying a "book" item first asks OrderPresenter for an address, and the answer arrives in
 * showProduct. "course" and "lineCourse" items submit an order straight away, answered in
 * showOrderResult, which may open AffirmPayActivity. A successful payment is passed on as this
 * activity's own RESULT_OK.
 */
package com.lorvono.ydcharter.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.shop.adapters.ShopDetailsFragmentAdapter;
import com.lorvono.ydcharter.shop.fragments.CommentFragment;
import com.lorvono.ydcharter.shop.fragments.CommodityFragment;
import com.lorvono.ydcharter.shop.fragments.ShopDetailsFragment;

import app.model.goods.AddressEntity;
import app.ui.order.OrderContract;
import app.ui.order.OrderPresenter;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity<OrderPresenter> 
		implements OrderContract.View {

	@BindView(R.id.left_layout)
	public LinearLayout leftLayout;// 左边布局容器
	@BindView(R.id.tabLayout)
	public TabLayout tabLayout;
	@BindView(R.id.viewPager)
	public ViewPager viewPager;
	@BindView(R.id.kefu_layout)
	public LinearLayout kefuLayout;
	@BindView(R.id.liji_buy)
	public TextView lijiBuy;
	@BindView(R.id.consultImage)
	public ImageView consultImage;
	/**
	 * Kept so the bottom bar can read the selected item; it is set only when the tab title array
	 * has a first entry.
	 */
	public CommodityFragment commodityFragment;
	/**
	 * Refreshed from commodityFragment on each call or buy tap, then reused by showProduct.
	 */
	public ShopEntity shopEntity;
	public List<Fragment> fragments;
	public String shopId;
	/**
	 * Request code for AffirmPayActivity, matched in onActivityResult.
	 */
	public final int affirmPayRequestCode = 5;
	public OrderPresenter orderPresenter;
	public String[] consultQQs;

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_details;
	}

	@Override
	public void initView() {
		// The caller must supply extras containing an "id"; the same id is passed to every page.
		shopId = getIntent().getExtras().getString("id");
		consultQQs = getResources().getStringArray(R.array.consult_QQ);

		fragments = new ArrayList<>();

		tabLayout.setSelectedTabIndicatorColor(
				getResources().getColor(R.color.white));
		tabLayout.setupWithViewPager(viewPager);
		String[] tabTitles = getResources().getStringArray(R.array.shopDetailsFlag);
		// The tab index picks the page: 0 items, 1 details, 2 comments. Titles past the third get
		// a tab but no page.
		for (int i = 0; i < tabTitles.length; i++) {
			TabLayout.Tab tab = tabLayout.newTab().setText(tabTitles[i]);
			tabLayout.addTab(tab);
			switch (i) {
				case 0:
					commodityFragment = CommodityFragment.newInstance(shopId);
					fragments.add(commodityFragment);
					break;
				case 1:
					fragments.add(ShopDetailsFragment.newInstance(shopId));
					break;
				case 2:
					fragments.add(CommentFragment.newInstance(shopId));
					break;
			}
		}
		ShopDetailsFragmentAdapter adapter = new ShopDetailsFragmentAdapter(
				getSupportFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(adapter);
		// Keeps every page alive, so commodityFragment stays usable from the bottom bar while
		// another tab is showing.
		viewPager.setOffscreenPageLimit(fragments.size());
	}

	@Override
	public void initData() {
		leftLayout.setOnClickListener(this);
		kefuLayout.setOnClickListener(this);
		lijiBuy.setOnClickListener(this);
		consultImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.consultImage:
				openCustomerService();
				break;
			case R.id.left_layout:
				finish();
				break;
			case R.id.kefu_layout:
				// Nothing happens until an item is selected.
				shopEntity = commodityFragment.getSelectedShop();
				if (shopEntity == null) return;
				String phone = shopEntity.getPhone();
				if (!TextUtils.isEmpty(phone)) {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"+phone));
					startActivity(intent);
				}
				break;
			case R.id.liji_buy:
				// A user who is not logged in goes to LoginActivity; onRestart reloads userId when
				// they come back.
				if (TextUtils.isEmpty(userId)) {
					openActivity(LoginActivity.class);
					return;
				}
				shopEntity = commodityFragment.getSelectedShop();
				if (shopEntity == null) return;
				// Goods types other than these three do nothing.
				String type = shopEntity.getGoods().getType();
				if ("book".equals(type)) {// 需要地址下单
					orderPresenter.loadProduct(userId);
				} else if ("course".equals(type)) {// 直接支付
					orderPresenter.submitOrder(userId, shopEntity, type);
				} else if ("lineCourse".equals(type)) {// 直接支付
					orderPresenter.submitOrder(userId, shopEntity, type);
				}
				break;
		}
	}

	/**
	 * A null entity means there is no address yet, so the user is sent to add one in "add" mode
	 * with the item attached. Otherwise the address and the item both go on to
	 * ShopOrderDetailsActivity.
	 */
	@Override
	public void showProduct(AddressEntity entity) {
		if (entity != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("addressEntity", entity);
			bundle.putSerializable("commodityEntity", shopEntity);
			openActivityWithBundle(ShopOrderDetailsActivity.class, bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("type", "add");
			bundle.putSerializable("commodityEntity", shopEntity);
			openActivityWithBundle(AddChangeAddressActivity.class, bundle);
		}
	}

	/**
	 * Only "n" or "r" open the payment screen. "y", an empty status or a null entity leave the
	 * screen as it is.
	 */
	@Override
	public void showOrderResult(OrderEntity entity, String type) {
		if (entity != null) {
			String optionStatus = entity.getOptionStatus();
			if (!TextUtils.isEmpty(optionStatus)) {
				if ("y".equals(optionStatus)) {
				} else if ("n".equals(optionStatus)
						|| "r".equals(optionStatus)) {
					// 自动跳转支付界面
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", entity);
					openActivityForResultWithBundle(AffirmPayActivity.class,
							bundle, affirmPayRequestCode);
				}
			}
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Uses the same key, and an empty default that matches the TextUtils.isEmpty check on the
		// buy button.
		userId = (String) SpUtils.get(this, "userId", "");
	}

	/**
	 * index follows the tab order built in initView.
	 */
	public void selectTab(int index) {
		viewPager.setCurrentItem(index);
	}

	@Override
	public OrderPresenter getPresenter() {
		orderPresenter = new OrderPresenter();
		orderPresenter.attachView(this);
		return orderPresenter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == affirmPayRequestCode) {
			// Tells whoever opened this screen for a result that payment went through; this screen
			// itself stays open.
			setResult(Activity.RESULT_OK);
		}
	}
}
