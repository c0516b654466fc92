/*
 * Shows the images picked for a post being composed. Each item is a path or URL passed straight to
 * Glide, with no base URL prefix and a plus-icon placeholder. An empty item hides the `image`
 * view, and a non-empty one shows it and routes its taps to the adapter's child-click listener.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import java.util.List;

/**
 * 发布贴子中图片适配器
 */
public class PublishImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Context context;

    public PublishImageAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_publish_image, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // The request is limited to the ImageView's current measured width and height.
        Glide.with(context).load(item).placeholder(R.mipmap.bga_pp_ic_plus)
                .override(imageView.getWidth(), imageView.getHeight())
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        // An empty item hides the `image` view with GONE; any other value makes it visible again,
        // which resets recycled rows.
        if (TextUtils.isEmpty(item)) {
            helper.setGone(R.id.image, false);
        } else {
            helper.setVisible(R.id.image, true);
        }
        // Registers `image` so that its taps reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.image);
    }
}
