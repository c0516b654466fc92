/*
 * Supplies activity posters to a banner. Each slide is loaded with Glide from
 * ApiConfig.IMAGE_BASE_URL followed by the poster's image path.
 */
package com.lorvono.ydcharter.question_bank.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvono.ydcharter.entitys.PosterEntity;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import app.api.ApiConfig;
import app.util.StringUtils;

import java.util.List;

/**
 * Activity posters of the real-exam header, one image per poster.
 */
public class QuestionBannerAdapter extends BannerImageAdapter<PosterEntity> {
    public Context context;

    public QuestionBannerAdapter(Context context, List<PosterEntity> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, PosterEntity data, int position, int size) {
        // CENTER_CROP fills the whole slide and trims the overflow. A 4:3 poster in a 2:1 slide
        // loses strips at the top and bottom instead of showing bars at the sides.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(holder.imageView).load(ApiConfig.IMAGE_BASE_URL + StringUtils.toSafeString(data.getImgUrl())).into(holder.imageView);
    }
}
