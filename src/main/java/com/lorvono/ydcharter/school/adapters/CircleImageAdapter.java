/*
 * Loads each image path into an item_circle_image row with Glide, using a placeholder, a half-size
 * thumbnail and a cross-fade. Once the image is ready, a listener changes the ImageView's height
 * so that it matches the image's aspect ratio at the view's current width.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import app.api.ApiConfig;

import java.util.List;

/**
 * 学习圈图片列表adapter
 */
public class CircleImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    /**
     * When false, each item is treated as a relative path and the image base URL is put in front;
     * when true, items are used as complete URLs.
     */
    public boolean isFullUrl;

    public CircleImageAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_circle_image, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        String requestUrl;
        if (!isFullUrl) {
            requestUrl = ApiConfig.IMAGE_BASE_URL + item;
        } else {
            requestUrl = item;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(requestUrl)
                .placeholder(R.drawable.course_null);
        // Both callbacks return false, so Glide still sets the drawable or error state on the
        // target itself.
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                if (imageView == null) {
                    return false;
                }
                // scale the view height to the image's aspect ratio
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Horizontal padding is subtracted so the ratio applies to the content area only.
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                // Height is the ceiling of `contentWidth × intrinsicHeight / intrinsicWidth`.
                // Example: a 1000-pixel content width with an 800×600 image gives a height of 750.
                params.height = (int) Math.ceil((float) vw * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                imageView.setLayoutParams(params);
                return false;
            }
        };
        // `thumbnail(0.5f)` shows a half-resolution version first, which the full image then
        // replaces.
        requestBuilder.listener(listener).thumbnail(0.5f)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public void setFullUrl(boolean fullUrl) {
        this.isFullUrl = fullUrl;
    }
}
