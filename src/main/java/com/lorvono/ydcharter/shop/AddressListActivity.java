/*
 * Lets the user manage delivery addresses and pick one to hand back to the activity that started
 * this screen. AddressPresenter loads the list into showAddresses, which either fills the adapter
 * or shows the empty state. Adding, editing, setting the default and deleting go through
 * AddChangeAddressActivity or the presenter, and a RESULT_OK coming back reloads the list. Leaving
 * by back or by the left header runs checkDefaultAddress, which returns the default address as the
 * result. addressPresenter is set only in getPresenter, so that call must come before initView.
 */
package com.lorvono.ydcharter.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.shop.adapters.AddressListAdapter;

import com.app.core.base.AppManager;
import app.ui.address.AddressContract;
import app.ui.address.AddressPresenter;
import app.model.goods.AddressEntity;

import java.util.List;

public class AddressListActivity extends BaseActivity<AddressPresenter> implements 
		BaseQuickAdapter.OnItemChildClickListener, AddressContract.View {

	@BindView(R.id.left_layout)
	public LinearLayout leftLayout;// 左边布局容器
	@BindView(R.id.title)
	public TextView title;// 标题
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.add_address_layout)
	public LinearLayout addAddressLayout;
	@BindView(R.id.refreshLayout)
	public SwipeRefreshLayout refreshLayout;
	/**
	 * Assigned in getPresenter; every list load and update goes through it.
	 */
	public AddressPresenter addressPresenter;

	public final int defaultIndex = 0;

	/**
	 * The last list passed to showAddresses. It stays null until the first load arrives, and
	 * checkDefaultAddress treats null differently from an empty list.
	 */
	public List<AddressEntity> addresses;
	public AddressListAdapter adapter;
	public StateView stateView;

	/**
	 * Decides how the screen is left. If there are addresses, the first one whose isFirst is 1
	 * goes back as the "entity" extra with RESULT_OK and the screen closes; if none is marked, a
	 * toast asks for a default and the screen stays open. With no list loaded yet it simply closes
	 * without a result. With an empty list a dialog offers to add an address or to give up, and
	 * giving up also closes ShopOrderDetailsActivity.
	 */
	private void checkDefaultAddress() {
		if (addresses != null && addresses.size() > 0) {
			boolean flag = false;
			for (int i = 0; i < addresses.size(); i++) {
				AddressEntity entity = addresses.get(i);
				if (entity.getIsFirst() == 1) {
					Intent intent = new Intent();
					intent.putExtra("entity", entity);
					setResult(Activity.RESULT_OK, intent);
					finish();
					flag = true;
					// Stops at the first default, so only one result is set and finish runs once.
					break;
				}
			}
			if (!flag) {
				showToast("请先选择默认地址");
			}
		} else {
			if (addresses == null) {
				finish();
			} else {
				new MaterialDialog.Builder(this).title("提示")
						.content("收货地址为空,如果你尚未设置收货地址,请点击设置")
						.negativeText("取消")
						.positiveText("设置")
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
										  @NonNull DialogAction action) {
								Bundle bundle = new Bundle();
								bundle.putString("type", "addList");
								// Uses request code 0, the code onActivityResult watches, so a
								// newly added address triggers a reload.
								openActivityForResultWithBundle(
										AddChangeAddressActivity.class, bundle,
										0);
							}
						}).onNegative(new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(@NonNull MaterialDialog dialog,
										  @NonNull DialogAction action) {
								// Without an address the order screen underneath cannot go on, so
								// it is closed along with this one.
								AppManager.getInstance().finishActivity(ShopOrderDetailsActivity.class);
								showToast("无收货地址,无法完成下单");
								finish();
							}
						}).show();
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_address_list;
	}

	@Override
	public void initView() {
		title.setText(getResources().getString(R.string.my_address));
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_purple,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		setSwipeRefreshLayout(refreshLayout);
		recyclerView.setHasFixedSize(true);
		// 设置管理器
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));

		// The status view wraps the refresh layout, so the empty state takes the place of the list
		// area.
		stateView = StateView.inject(refreshLayout);
		setStateView(stateView,true);

		// First load; needs addressPresenter already assigned by getPresenter.
		addressPresenter.getAddressList(userId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.left_layout:
				checkDefaultAddress();
				break;
			case R.id.add_address_layout:
				Bundle bundle = new Bundle();
				bundle.putString("type", "addList");
				openActivityForResultWithBundle(AddChangeAddressActivity.class,
						bundle, 0);
				break;
		}
	}
	@Override
	public void refresh() {
		addressPresenter.getAddressList(userId);

	}
	/**
	 * For a non-empty list the adapter is created once, then reused through setNewData with a
	 * scroll back to the top. For a null or empty list any old rows are cleared and the empty view
	 * is shown.
	 */
	@Override
	public void showAddresses(List<AddressEntity> addresses) {
		this.addresses = addresses;
		if (addresses != null && addresses.size() > 0) {
			if (adapter == null) {
				adapter = new AddressListAdapter(this,
						addresses);
				recyclerView.setAdapter(adapter);
				adapter.setOnItemChildClickListener(this);
			} else {
				adapter.setNewData(addresses);
				recyclerView.scrollToPosition(0);
			}
		} else {
			if (adapter != null) {
				adapter.setNewData(addresses);
			}
			stateView.showEmpty();
		}
	}

	@Override
	public AddressPresenter getPresenter() {
		addressPresenter = new AddressPresenter();
		addressPresenter.attachView(this);
		return addressPresenter;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 covers both adding and editing, so either kind of success reloads the
		// list.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			addressPresenter.getAddressList(userId);
		}
	}

	/**
	 * There is no call to super, so back always goes through checkDefaultAddress, which may keep
	 * the screen open.
	 */
	@Override
	public void onBackPressed() {
		checkDefaultAddress();
	}

	@Override
	public void initData() {
		leftLayout.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		addAddressLayout.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		addressPresenter.getAddressList(userId);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view,
			int position) {
		// Declared final so the delete dialog's callback can use it.
		final AddressEntity address = (AddressEntity) adapter.getItem(position);
		switch (view.getId()) {
			case R.id.edit_layout:
				Bundle bundle = new Bundle();
				bundle.putString("type", "change");
				bundle.putSerializable("addressEntity", address);
				openActivityForResultWithBundle(AddChangeAddressActivity.class,
						bundle, 0);
				break;
			case R.id.default_layout:
				// Only a non-default address sends the "first" update; tapping the current default
				// does nothing.
				if (address.getIsFirst() == 0) {
					addressPresenter.updateAddress(userId, address.getId(), "first");
				}
				break;
			case R.id.delete_layout:
				new MaterialDialog.Builder(this).content("确认要删除该地址吗?")
						.positiveText("删除").negativeText("取消")
						.onPositive(new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(@NonNull MaterialDialog dialog,
										  @NonNull DialogAction action) {
								// The delete is sent as a "status" update, and only after the user
								// confirms in the dialog.
								addressPresenter.updateAddress(userId, address.getId(), "status");
							}
						}).show();
				break;
			default:
				break;
		}

	}
}
