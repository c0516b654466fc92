/*
 * Renders notice messages in one of two styles chosen by the type given at construction: 0 fills
 * the user block with title and info, and 1 fills the system block, which may also show an image.
 * Every row also shows the date part of its creation time on a flat background. The time view, the
 * user linearLayout and the system layout are cast to GradientDrawable, so their layout
 * backgrounds must be shape drawables or binding throws ClassCastException.
 */
package com.lorvono.ydcharter.my.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.MessageEntity;

import app.api.ApiConfig;
import app.api.ImageOptions;
import app.util.StringUtils;

import java.util.List;

public class UserNoticeAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public Context context;
    public int type;

    public UserNoticeAdapter(Context context, int type, @Nullable List<MessageEntity> data) {
        super(R.layout.item_user_notice, data);
        this.type=type;
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntity item) {
        // An empty or null time leaves the time view untouched. A non-empty one must have at least
        // 10 characters, or substring throws; for a time like "2020-05-01 10:00" the first ten
        // characters give the date "2020-05-01".
        if(!TextUtils.isEmpty(StringUtils.safeString(item.getCreateTime()))){
            // 获取TextView
            TextView time= helper.getView(R.id.time);
            // 获取TextView的背景
            GradientDrawable gd = (GradientDrawable) time.getBackground();
            // 重新设置边框的粗细和颜色
            gd.setStroke(0, 0);
            // 重新设置背景色
            gd.setColor(ContextCompat.getColor(context,R.color.color_f0f5f7));
            time.setText(item.getCreateTime().substring(0,10));
        }

        // Only 0 and 1 are handled; any other type leaves the row as inflated apart from the time.
        switch (type){
            case 0:
                helper.setVisible(R.id.userLinearLayout,true);
                LinearLayout linearLayout= helper.getView(R.id.linearLayout);
                // 获取LinearLayout的背景
                GradientDrawable gd = (GradientDrawable) linearLayout.getBackground();
                // 重新设置边框的粗细和颜色
                gd.setStroke(0, 0);
                // 重新设置背景色
                gd.setColor(ContextCompat.getColor(context,R.color.color_f0f5f7));
                helper.setText(R.id.title,StringUtils.safeString(item.getTitle()));
                helper.setText(R.id.content,StringUtils.safeString(item.getInfo()));
                break;
            case 1:
                helper.setVisible(R.id.sysLinearLayout,true);
                LinearLayout sysLinearLayout= helper.getView(R.id.sysLinearLayout);
                // 获取LinearLayout的背景
                GradientDrawable gradientDrawable = (GradientDrawable) sysLinearLayout.getBackground();
                // 重新设置边框的粗细和颜色
                gradientDrawable.setStroke(0, 0);
                // 重新设置背景色
                gradientDrawable.setColor(ContextCompat.getColor(context,R.color.color_f0f5f7));
                helper.setText(R.id.sysTitle,StringUtils.safeString(item.getTitle()));
                helper.setText(R.id.sysContent,StringUtils.safeString(item.getInfo()));
                ImageView imageView= helper.getView(R.id.imageView);
                // This is the message's own type string and hides the adapter's int field of the
                // same name inside this case.
                String type = item.getType();
                String image= StringUtils.safeString(item.getImage());
                // "text" hides the image. "image" and "more" show it only when a path is present.
                // Any other value leaves the image view's visibility as it was.
                if("text".equals(type)){
                    imageView.setVisibility(View.GONE);
                }else if("image".equals(type)||"more".equals(type)){
                    if(!TextUtils.isEmpty(image)){
                        imageView.setVisibility(View.VISIBLE);
                        // The path is appended to ApiConfig.IMAGE_URL and loaded through Universal
                        // Image Loader with the shared display options.
                        ImageLoader.getInstance().displayImage(ApiConfig.IMAGE_URL+image, imageView, ImageOptions.displayOptions());
                    }else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
