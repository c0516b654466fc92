/*
 * Shows preview thumbnails of images for subjective questions. It takes one string per image. Each
 * string is loaded into the row's image view, and a flag decides whether the row's clickable image
 * element is shown.
 */
package com.lorvono.ydcharter.question_exam.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import app.api.ApiConfig;

/**
 * 主观题的预览图适配器
 */

public class SubjectivityImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    /**
     * Starts true, so empty items are hidden and non-empty ones shown; false hides that element in
     * every row.
     */
    public boolean showImages = true;

    /**
     * Changes only the flag; rows already on screen keep their state until they are rebound, so
     * callers must refresh the adapter.
     */
    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
    }

    public SubjectivityImageAdapter(Context context) {
        super(R.layout.item_subjectivity_image);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        // Clicks on this element go to the adapter's child-click listener. This is a different id
        // from the imageView that receives the picture below.
        helper.addOnClickListener(R.id.image);
        ImageView image = helper.getView(R.id.imageView);

        // 自有服务器上的图片按 150x150 缩略图加载
        if (item.contains(ApiConfig.IMAGE_HOST)) {
            // Only URLs that contain the app's image host get the resize query and the error
            // drawable.
            Glide.with(context)
                    .load(item + "?x-oss-process=image/resize,m_fill,h_150,w_150")
                    .placeholder(R.drawable.course_null)
                    .error(R.drawable.course_null)
                    .into(image);
        } else {
            // Other URLs load at full size and set only a placeholder.
            Glide.with(context)
                    .load(item)
                    .placeholder(R.drawable.course_null)
                    .into(image);
        }
        // Visibility is decided after the load starts, so a hidden row still issues its image
        // request.
        if (showImages) {
            // An empty string means no image, so the element is hidden and takes no space.
            if (TextUtils.isEmpty(item)) {
                helper.setGone(R.id.image, false);
            } else {
                helper.setVisible(R.id.image, true);
            }
        } else {
            helper.setGone(R.id.image, false);
        }
    }
}
