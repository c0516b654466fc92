package com.lorvono.ydcharter.my.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.MessageEntity;

import app.api.ApiConfig;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.List;

/**
 * Binds message rows. Rows 0 and 1 are fixed entries whose icon, title and badge come from
 * resources and stored flags. Every later row uses its MessageEntity.
 */
public class MyMessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public Context context;

    public MyMessageAdapter(Context context, @Nullable List<MessageEntity> data) {
        super(R.layout.item_message, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntity item) {
        SimpleDraweeView headView = helper.getView(R.id.headView);
        ImageView report = helper.getView(R.id.report);
        // The row kind depends only on adapter position, so anything inserted before index 2 takes
        // the fixed entries' look.
        int position = helper.getAdapterPosition();
        // the first two rows are the fixed assistant and system notice entries
        if (position == 0) {
            headView.setImageResource(R.mipmap.xiaomishu);
            helper.setText(R.id.name, "小秘书");
            // The badge flag defaults to false when "userMessage" has never been stored.
            boolean isChecked = (boolean) SpUtils.get(context, "userMessage", false);
            if (isChecked) {
                report.setVisibility(View.VISIBLE);
            } else {
                report.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            headView.setImageResource(R.mipmap.xitongshezhi);
            helper.setText(R.id.name, "系统公告");
            boolean isChecked = (boolean) SpUtils.get(context, "sysMessage", false);
            if (isChecked) {
                report.setVisibility(View.VISIBLE);
            } else {
                report.setVisibility(View.GONE);
            }
        } else {
            // The query asks the image host for a 120 by 120 fill-resized thumbnail of the avatar
            // path.
            headView.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + StringUtils.safeString(item.getAvatar()) + "?x-oss-process=image/resize,m_fill,h_120,w_120"));
            helper.setText(R.id.name, item.getNickname());
            // getNum must hold an integer string, or Integer.parseInt throws
            // NumberFormatException. Zero or a negative count hides the badge.
            int num = Integer.parseInt(item.getNum());
            if (num > 0) {
                report.setVisibility(View.VISIBLE);
            } else {
                report.setVisibility(View.GONE);
            }
        }
    }
}
