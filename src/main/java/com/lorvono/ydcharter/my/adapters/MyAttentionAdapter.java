/*
 * Binds a list of followed or suggested users, showing avatar, nickname, school and a follow
 * button. The avatar path is prefixed with ApiConfig.imageUrl and loaded with Glide as a circle.
 * The follow button's text, text colour and rounded background follow isIsFollow. Taps on the
 * private-letter and follow views are sent as child clicks to the adapter's listener.
 */
package com.lorvono.ydcharter.my.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.api.ApiConfig;

import java.util.List;

/**
 * 功能：我的页面 我的关注适配器
 */
public class MyAttentionAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {
    public Context context;

    public MyAttentionAdapter(Context context, @Nullable List<CommunityEntity> data) {
        super(R.layout.item_my_attention, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CommunityEntity item) {
        // Registering these ids makes taps on them go to the adapter's child click listener, not
        // to the row's item click.
        helper.addOnClickListener(R.id.private_letter)
                .addOnClickListener(R.id.attention_text);

        // The stored avatar is a path, so the image base URL is prepended before loading.
        Glide.with(context).load(ApiConfig.imageUrl + item.getAvatar()).transform(new CircleCrop()).into((ImageView) helper.getView(R.id.head_image));
        helper.setText(R.id.name, item.getNickname());
        String examSchoolName = item.getExamSchoolName();
        // content shows the school name, or is cleared when it is empty.
        if (!TextUtils.isEmpty(examSchoolName)) {
            helper.setText(R.id.content, examSchoolName);
        } else {
            helper.setText(R.id.content, "");
        }

        TextView textView = helper.getView(R.id.attention_text);

        // A new drawable is built on every bind, so recycled rows never share or keep a previous
        // row's colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // A radius of 100 pixels is larger than half of a typical button height, which rounds the
        // ends into a pill.
        gradientDrawable.setCornerRadius(100);
        if (item.isIsFollow()) {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_f8));
            textView.setText("已关注");
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_cc));
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_e1f4ff));
            textView.setText("+关注");
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_3399ff));
        }
        textView.setBackground(gradientDrawable);
    }
}
