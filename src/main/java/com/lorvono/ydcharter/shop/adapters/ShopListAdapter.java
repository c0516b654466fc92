/*
 * Binds each shop entry into a list row: the logo is loaded into a SimpleDraweeView from the image
 * base URL plus the entry's logo path, and name, label price and a sold count are set as text.
 * Each row also holds a horizontal RecyclerView of tags. That list is set up once per recycled
 * view, and every bind then gives it a fresh tag adapter or clears it.
 */
package com.lorvono.ydcharter.shop.adapters;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ShopEntity;

import app.api.ApiConfig;
import app.util.StringUtils;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

    public Context context;

    public ShopListAdapter(Context context, @Nullable List<ShopEntity> data) {
        super(R.layout.item_shop, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopEntity item) {
        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);

        // A null logo becomes an empty string, so the URI is then just the image base URL.
        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + StringUtils.nullToEmpty(item.getLogo()));
        draweeView.setImageURI(uri);
        helper.setText(R.id.title, StringUtils.nullToEmpty(item.getName()));
        helper.setText(R.id.money, StringUtils.nullToEmpty(item.getLabelPrice()));
        helper.setText(R.id.sell_number, "已销售" + item.getStudyNum());

        List<String> tagList = item.getLabelList();
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The tag is set once the layout manager and divider have been attached to this recycled view
        if (recyclerView.getTag() == null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // The divider is added only inside the one-time branch, because adding it on every
            // bind would stack one more decoration on the reused view each time.
            DividerItemDecoration dividerItem = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
            dividerItem.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider));
            recyclerView.addItemDecoration(dividerItem);

            recyclerView.setTag(dividerItem);
        }
        // With a null or empty tag list the adapter is cleared, so a recycled view does not keep
        // the adapter an earlier row gave it.
        if (tagList != null && tagList.size() > 0) {
            recyclerView.setAdapter(new ShopItemRecylerAdapter(context, tagList));
            // Touches on the tag strip are handed to the row's itemView, so a tap on the tags acts
            // like a tap on the row; when the row consumes the event, the strip's own handling is
            // skipped.
            recyclerView.setOnTouchListener((v, event) -> helper.itemView.onTouchEvent(event));
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
