/*
 * Binds the current user's posts: time, text, favourite star, tag, photo grid, and comment and
 * praise counts. Image paths are rewritten in place to full URLs before they are handed to
 * BGANinePhotoLayout. The photo delegate must be set through setPhotoDelegate before rows bind, or
 * the grid gets no delegate. Taps on collect, share and praise go to the adapter's child click
 * listener.
 */
package com.lorvono.ydcharter.my.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.util.StringUtils;
import app.api.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的页面 我的动态适配器
 */
public class MyDynamicAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {
    public Context context;
    public BGANinePhotoLayout.Delegate photoDelegate;

    public MyDynamicAdapter(Context context, @Nullable List<CommunityEntity> data) {
        super(R.layout.item_my_dynamic, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CommunityEntity item) {
        // These three views report taps to the child click listener instead of the row's item
        // click.
        helper.addOnClickListener(R.id.collect_image)
                .addOnClickListener(R.id.share_image)
                .addOnClickListener(R.id.praise_layout);

        helper.setText(R.id.time, item.getCreateTimeStr() + "  在圈子发表");
        TextView textView = helper.getView(R.id.content);
        // The title is optional. With a title "A" and content "B" the text is "A B", and without a
        // title it is "B".
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.content, item.getContent());
        } else {
            helper.setText(R.id.content, item.getTitle() + " " + item.getContent());
        }
        // Both branches set the background, so a recycled row never keeps the previous star state.
        if (item.isIsFavorite()) {
            helper.setBackgroundRes(R.id.collect_image,R.drawable.s_star_s);
        } else {
            helper.setBackgroundRes(R.id.collect_image,R.drawable.s_star);
        }
        helper.setText(R.id.volunteer_text, StringUtils.toText(item.getForumTagName()));

        List<String> imagesUrlLists = item.getImageList();
        // The entity's own list is changed in place. The contains check keeps a rebind from adding
        // the prefix twice, so "x.jpg" becomes imageUrl + "x.jpg" once and stays that way.
        if (imagesUrlLists != null && imagesUrlLists.size() > 0) {
            for (int i = 0; i < imagesUrlLists.size(); i++) {
                String url = imagesUrlLists.get(i);
                if (!url.contains(ApiConfig.imageUrl)) {
                    imagesUrlLists.set(i, ApiConfig.imageUrl + url);
                }
            }
            BGANinePhotoLayout photoLayout = helper.getView(R.id.npl_item_moment_photos);
            photoLayout.setDelegate(photoDelegate);
            // The cast needs getImageList to return an ArrayList.
            photoLayout.setData((ArrayList<String>) imagesUrlLists);
        } else {
            BGANinePhotoLayout photoLayout = helper.getView(R.id.npl_item_moment_photos);
            // A row without images gets an empty list, which clears photos left over from a
            // recycled row.
            photoLayout.setData(new ArrayList<>());
        }

        helper.setVisible(R.id.volunteer_layout, true);
        LinearLayout linearLayout = helper.getView(R.id.volunteer_layout);
        // This changes the layout's own background, which must be a GradientDrawable for the cast.
        // A stroke width of 0 removes any border before the fill colour is set.
        GradientDrawable gradientDrawable = (GradientDrawable) linearLayout.getBackground();
        gradientDrawable.setStroke(0, 0);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_main_40));

        // Prepending "" turns the numeric counts into text, so setText gets a string rather than a
        // resource id.
        helper.setText(R.id.comment_text, "" + item.getCommentNum());
        helper.setText(R.id.praise_number, "" + item.getPraiseNum());
    }

    public void setPhotoDelegate(BGANinePhotoLayout.Delegate photoDelegate) {
        this.photoDelegate = photoDelegate;
    }
}
