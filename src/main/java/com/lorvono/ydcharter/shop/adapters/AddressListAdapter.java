/*
 * Binds each saved address to a row of item_address_list: receiver, mobile, the joined address and
 * a default marker. Each row exposes three child click targets, so the screen that owns the
 * adapter handles setting the default, editing and deleting.
 */
package com.lorvono.ydcharter.shop.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import app.model.goods.AddressEntity;
import app.util.StringUtils;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    /**
     * Used only to resolve the colors of the default marker.
     */
    public Context context;

    public AddressListAdapter(Context context, @Nullable List<AddressEntity> data) {
        super(R.layout.item_address_list, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.name, StringUtils.safeText(item.getReceiver()));
        helper.setText(R.id.mobile, StringUtils.safeText(item.getMobile()));
        // Each part goes through safeText and the parts are joined with no separator.
        helper.setText(R.id.content,
                StringUtils.safeText(item.getProvinceName())
                        + StringUtils.safeText(item.getCityName())
                        + StringUtils.safeText(item.getAreaName())
                        + StringUtils.safeText(item.getAddress())
        );
        // An isFirst of 1 marks the default address: address_on icon and 默认地址 in the main color.
        // Any other value shows address_off and the 设为默认 prompt in black.
        if (item.getIsFirst() == 1) {
            helper.setImageResource(R.id.imageView, R.mipmap.address_on);
            helper.setText(R.id.default_text, "默认地址");
            helper.setTextColor(R.id.default_text, ContextCompat.getColor(context, R.color.color_main));
        } else {
            helper.setImageResource(R.id.imageView, R.mipmap.address_off);
            helper.setText(R.id.default_text, "设为默认");
            helper.setTextColor(R.id.default_text, ContextCompat.getColor(context, R.color.black));
        }
        // These ids report through the adapter's child click callback, not the row click.
        helper.addOnClickListener(R.id.default_layout);
        helper.addOnClickListener(R.id.edit_layout);
        helper.addOnClickListener(R.id.delete_layout);
    }
}
