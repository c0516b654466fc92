/*
 * Binds each review: avatar, name, school and time, text, star rating and an optional image grid.
 * Tapping an image opens a full-screen preview of all images in that review, starting at the
 * tapped one.
 */
package com.lorvono.ydcharter.shop.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ShopEntity;
import com.lorvono.ydcharter.views.NoScrollGridView;

import app.api.ApiConfig;
import app.core.common.module.adapter.ImageGridAdapter;
import app.model.goods.ImageEntity;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {


    public Context context;

    public ShopCommentAdapter(Context context, @Nullable List<ShopEntity> data) {
        super(R.layout.item_shop_comment, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopEntity item) {
        SimpleDraweeView headImage = helper.getView(R.id.headImage);
        // The avatar path is appended to IMAGE_URL, and the x-oss-process query asks the image
        // server for a 100 by 100 fill-cropped copy.
        Uri uri = Uri.parse(ApiConfig.IMAGE_URL + StringUtils.safeText(item.getAvatar()) + "?x-oss-process=image/resize,m_fill,h_100,w_100");
        headImage.setImageURI(uri);
        helper.setText(R.id.name, StringUtils.safeText(item.getUsername()));
        // School name and creation time share one line, separated by a space.
        helper.setText(R.id.school_time, StringUtils.safeText(item.getExamSchoolName()) + " " + StringUtils.safeText(item.getCreateTime()));
        helper.setText(R.id.myContent, StringUtils.safeText(item.getContent()));
        helper.setRating(R.id.ratingBar, item.getMark());
        final List<ImageEntity> images = item.getImageList();
        NoScrollGridView gridView = helper.getView(R.id.gridView);
        // A null or empty image list hides the grid, so a recycled row does not keep showing the
        // images of a previous review.
        if (images == null || images.size() <= 0) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            // A new adapter and click listener are set on every bind, so the grid always matches
            // the review bound now.
            gridView.setAdapter(new ImageGridAdapter(context, images));
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                // Full URLs are built on tap from the same list the grid shows, so the tapped
                // position indexes the matching URL.
                ArrayList<String> urlList = new ArrayList<>();
                for (ImageEntity urlEntity : images) {
                    urlList.add(ApiConfig.IMAGE_URL + urlEntity.getPath());
                }
                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context);
                photoPreviewIntentBuilder.saveImgDir(null);
                photoPreviewIntentBuilder.previewPhotos(urlList).currentPosition(position);
                context.startActivity(photoPreviewIntentBuilder.build());
            });
        }

    }
}
