/*
 * Binds study-experience entries into item_experience rows. A row shows a cover image only when a
 * picture path exists, and the title gets a red hot-text badge in front of it when hot text is
 * present. It also shows the article type name and a type label, and shows favourite and comment
 * counts only when `showStats`, fixed at construction, is true.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amulyakhare.textdrawable.TextDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExaminationEntity;

import app.util.StringUtils;
import app.api.ApiConfig;

import java.util.List;

/**
 * 学习经验
 */
public class ExperienceAdapter extends BaseQuickAdapter<ExaminationEntity, BaseViewHolder> {

    /**
     * Set once in the constructor; it decides whether the favourite and comment counts layout is
     * shown or hidden.
     */
    public boolean showStats;
    public Context context;

    public ExperienceAdapter(Context context, @Nullable List<ExaminationEntity> data, boolean showStats) {
        super(R.layout.item_experience, data);
        this.context = context;
        this.showStats = showStats;
    }

    /**
     * Prefixes two spaces and lets an ImageSpan replace the first one, so the badge appears before
     * the title with a one-space gap.
     */
    private void setTitleWithIcon(String itemTitle, Drawable drawable, TextView textView) {
        itemTitle = "  " + itemTitle;
        SpannableString spanString = new SpannableString(itemTitle);
        if (drawable != null) {
            ImageSpan span = new ImageSpan(drawable);
            spanString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spanString.setSpan("", 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanString);
    }

    @Override
    public void convert(BaseViewHolder helper, ExaminationEntity item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.draweeView);
        String picture = item.getPicture();
        // An empty picture path hides the image view completely so that it takes no space.
        if (TextUtils.isEmpty(picture)) {
            simpleDraweeView.setVisibility(View.GONE);
        } else {
            simpleDraweeView.setVisibility(View.VISIBLE);
            simpleDraweeView.setImageURI(Uri.parse(ApiConfig.IMAGE_BASE_URL + picture));
        }
        String hotText = item.getHotText();
        Drawable drawable;
        if (TextUtils.isEmpty(hotText)) {
            helper.setText(R.id.title, StringUtils.safeText(item.getTitle()));
        } else {
            // Badge size follows the screen, just as in the circle list. Example on 1080×1920 with
            // two characters of hot text: width 2×43 = 86, height 50 and font size 35.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int unitHeight = screenHeight / 38;
            int unitWidth = screenWidth / 25;
            drawable = TextDrawable.builder().beginConfig().width(hotText.length() * unitWidth)//宽度参数
                    .height(unitHeight)//高度参数
                    .textColor(Color.parseColor("#ffffff"))//文本颜色值
                    .fontSize((int) (unitHeight * 0.7))//文字大小是高度的0.7倍
                    .endConfig().buildRoundRect(hotText, Color.parseColor("#E04229"), 5);//设置形状矩形内颜色和圆角大小
            // ImageSpan uses these bounds, so without them the badge would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView textView = helper.getView(R.id.title);
            setTitleWithIcon(StringUtils.safeText(item.getTitle()), drawable, textView);
        }
        helper.setText(R.id.school_name, StringUtils.safeText(item.getArticleTypeName()));
        int type = item.getType();
        // Type 0 hides the type layout and type 1 shows it with a fixed label text.
        if (type == 0) {
            helper.setGone(R.id.type_layout, false);
        } else if (type == 1) {
            helper.setVisible(R.id.type_layout, true);
            helper.setText(R.id.text_three, "医院&导师");
        }

        if (showStats) {
            helper.setVisible(R.id.collect_comment_layout, true);
            helper.setText(R.id.collect_num, item.getFavoriteNum() + "");
            helper.setText(R.id.comment_num, item.getCommentNum() + "");
        } else {
            helper.setGone(R.id.collect_comment_layout, false);
        }
    }
}
