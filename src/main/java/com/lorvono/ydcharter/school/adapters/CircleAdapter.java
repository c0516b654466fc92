/*
 * Binds community post entities to item_circle rows. Each row gets a title with optional leading
 * icons and red highlighting of `searchKeyword`, an optional tag label, time, comment count, user
 * name and a Fresco-loaded avatar. `convert` picks one of two title paths. When the item has hot
 * text, it goes through `setHotTitle` and then `setTitleWithIcons`, which draw a rounded badge
 * before the other icons. Otherwise it builds the spans inline. Both paths pad the title with
 * spaces so that ImageSpans can replace single characters. They then pass that same padded string
 * to `highlightKeyword`, so the match offsets line up with the builder. `showTypeText` and
 * `searchKeyword` are read on every bind.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import app.util.StringUtils;
import app.api.ApiConfig;

import java.util.List;

/**
 * 学习圈帖子列表adapter
 */
public class CircleAdapter extends BaseQuickAdapter<CommunityEntity, BaseViewHolder> {
    /**
     * When true, `type_text` shows the forum tag name on a white fill with a grey two-pixel
     * stroke; when false the view is hidden.
     */
    public boolean showTypeText = false;
    /**
     * Null or empty disables highlighting; otherwise every case-sensitive occurrence in the title
     * is coloured red.
     */
    public String searchKeyword;
    public Context context;

    public CircleAdapter(Context context, @Nullable List<CommunityEntity> data) {
        super(R.layout.item_circle, data);
        this.context = context;
    }

    /**
     * `text` must be the exact string the builder was created from. `start` is accumulated as the
     * absolute end index of each match in that original string. Example with text "ab kw cd kw"
     * and keyword "kw": the first match is at 3, so start becomes 5 and the span covers [3,5). The
     * tail " cd kw" then finds "kw" at 4, start grows by 6 to 11, and the span covers [9,11).
     */
    private void highlightKeyword(String text, SpannableStringBuilder stringBuilder, TextView textView) {
        if (!TextUtils.isEmpty(searchKeyword)) {
            int start = 0;
            // The loop ends because each pass drops everything up to and including the match, and
            // the keyword is known to be non-empty here.
            while (text.indexOf(searchKeyword) != -1) {
                start += text.substring(0, text.indexOf(searchKeyword) + searchKeyword.length()).length();
                stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_d0021b)), start - searchKeyword.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(stringBuilder);
                text = text.substring(text.indexOf(searchKeyword) + searchKeyword.length());
            }
        }
    }

    /**
     * Leading spaces act as placeholders at indices 0, 2 and 4, which ImageSpans replace, while
     * the spaces between them give gaps. The hot badge always sits at 0, the ranking icon at 2
     * when `ifVote` is 1, and the picture icon after it.
     */
    private void setTitleWithIcons(String title, Drawable drawable, int ifVote, boolean isContainImage, TextView textView) {
        String itemTitle;
        SpannableStringBuilder stringBuilder;
        // Both icons need five spaces. Here the badge is at 0, ranking at 2 and picture at 4, and
        // index 1, index 3 and the final space stay visible as gaps before the title.
        if (ifVote == 1 && isContainImage) {
            itemTitle = "     " + title;
            stringBuilder = new SpannableStringBuilder(itemTitle);

            ImageSpan span = new ImageSpan(drawable);
            // The badge drawable's bounds, set by the caller, decide how wide the image appears.
            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ImageSpan rankingSpan = new ImageSpan(context, R.mipmap.ranking, ImageSpan.ALIGN_BASELINE);
            stringBuilder.setSpan(rankingSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ImageSpan pictureSpan = new ImageSpan(context, R.mipmap.picture, ImageSpan.ALIGN_BASELINE);
            stringBuilder.setSpan(pictureSpan, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (ifVote == 1) {
            itemTitle = "    " + title;
            stringBuilder = new SpannableStringBuilder(itemTitle);

            ImageSpan span = new ImageSpan(drawable);
            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ImageSpan rankingSpan = new ImageSpan(context, R.mipmap.ranking, ImageSpan.ALIGN_BASELINE);
            stringBuilder.setSpan(rankingSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (isContainImage) {
            itemTitle = "    " + title;
            stringBuilder = new SpannableStringBuilder(itemTitle);

            ImageSpan span = new ImageSpan(drawable);
            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ImageSpan pictureSpan = new ImageSpan(context, R.mipmap.picture, ImageSpan.ALIGN_BASELINE);
            stringBuilder.setSpan(pictureSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            itemTitle = "  " + title;
            stringBuilder = new SpannableStringBuilder(itemTitle);

            ImageSpan span = new ImageSpan(drawable);
            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Highlighting runs on the padded `itemTitle`, not on `title`, so that span offsets match
        // the builder's content.
        highlightKeyword(itemTitle, stringBuilder, textView);
        textView.setText(stringBuilder);
    }

    /**
     * Sizes the badge from the screen size. Width is the hot text length times `screenWidth/25`,
     * height is `screenHeight/38`, and the font is 0.7 of the height. Example on 1080×1920 with a
     * one-character badge: unitWidth 43 and unitHeight 50, which gives a 43×50 badge with a font
     * size of 35.
     */
    private void setHotTitle(String title, String hotText, int ifVote, boolean isContainImage, BaseViewHolder helper) {
        //设置标题
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int unitHeight = screenHeight / 38;
        int unitWidth = screenWidth / 25;
        Drawable drawable1 = TextDrawable.builder().beginConfig()
                .width(hotText.length() * unitWidth)//宽度参数
                .height(unitHeight)//高度参数
                .textColor(Color.parseColor("#ffffff"))//文本颜色值
                .fontSize((int) (unitHeight * 0.7))//文字大小是高度的0.7倍
                .endConfig().buildRoundRect(hotText, Color.parseColor("#E04229"), 5);//设置形状矩形内颜色和圆角大小
        // ImageSpan draws using the drawable's bounds, so without this the badge would have zero
        // size.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        TextView textView = helper.getView(R.id.title);
        setTitleWithIcons(title, drawable1, ifVote, isContainImage, textView);
    }

    @Override
    public void convert(BaseViewHolder helper, final CommunityEntity item) {
        TextView textView = helper.getView(R.id.title);
        String hotText = item.getHotText();
        int ifVote = item.getIfVote();
        boolean isContainImage = item.isIsImage();
        // Without hot text there is no badge, so the icons start at index 0. Padding is four
        // spaces when both icons show (ranking at 0, picture at 2), two for ranking only and three
        // for picture only.
        if (TextUtils.isEmpty(hotText)) {
            if (ifVote == 1 && isContainImage) {
                String itemTitle = "    " + StringUtils.safeText(item.getTitle());
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(itemTitle);

                ImageSpan rankingSpan = new ImageSpan(context, R.mipmap.ranking, ImageSpan.ALIGN_BASELINE);
                stringBuilder.setSpan(rankingSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ImageSpan pictureSpan = new ImageSpan(context, R.mipmap.picture, ImageSpan.ALIGN_BASELINE);
                stringBuilder.setSpan(pictureSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                highlightKeyword(itemTitle, stringBuilder, textView);
                textView.setText(stringBuilder);
            } else if (ifVote == 1) {
                String itemTitle = "  " + StringUtils.safeText(item.getTitle());
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(itemTitle);

                ImageSpan rankingSpan = new ImageSpan(context, R.mipmap.ranking, ImageSpan.ALIGN_BASELINE);
                stringBuilder.setSpan(rankingSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightKeyword(itemTitle, stringBuilder, textView);
                textView.setText(stringBuilder);
            } else if (isContainImage) {
                String itemTitle = "   " + StringUtils.safeText(item.getTitle());
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(itemTitle);

                ImageSpan pictureSpan = new ImageSpan(context, R.mipmap.picture, ImageSpan.ALIGN_BASELINE);
                stringBuilder.setSpan(pictureSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightKeyword(itemTitle, stringBuilder, textView);
                textView.setText(stringBuilder);
            } else {
                // A plain title without a keyword skips span building. A null title becomes "" so
                // the builder and `highlightKeyword` get a non-null string.
                if (TextUtils.isEmpty(searchKeyword)) {
                    helper.setText(R.id.title, StringUtils.safeText(item.getTitle()));
                } else {
                    String title = item.getTitle() == null ? "" : item.getTitle();
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
                    highlightKeyword(title, stringBuilder, textView);
                    textView.setText(stringBuilder);
                }
            }
        } else {
            // With hot text, all title layout, including the ranking and picture icons, is
            // delegated to `setHotTitle`.
            setHotTitle(StringUtils.safeText(item.getTitle()), hotText, ifVote, isContainImage, helper);
        }

        if (showTypeText) {
            TextView typeText = helper.getView(R.id.type_text);
            typeText.setVisibility(View.VISIBLE);
            // The cast requires `type_text` to have a GradientDrawable background; any other
            // background type throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) typeText.getBackground();
            gradientDrawable.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            typeText.setText(StringUtils.safeText(item.getForumTagName()));
        } else {
            helper.setGone(R.id.type_text, false);
        }

        // Registers `goodLayout` so that taps reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.goodLayout);
        // The comment count is turned into a String so the CharSequence overload of `setText` is
        // used rather than the one taking a string resource id.
        helper.setText(R.id.time_text, StringUtils.safeText(item.getCreateTimeStr()))
                .setText(R.id.comment_number, item.getCommentNum() + "")
                .setText(R.id.user_name, StringUtils.safeText(item.getUsername()));

        String avatar = item.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // A GIF is detected only by a lowercase ".gif" ending. Such avatars get a controller
            // that auto-plays the animation; ".GIF" or any other ending falls through to the
            // static path.
            if (avatar.length() > 4 && avatar.substring(avatar.length() - 4).equals(".gif")) {
                AbstractDraweeController animatedGifDraweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(ApiConfig.IMAGE_BASE_URL + avatar))//设置uri
                        .setAutoPlayAnimations(true)//自动播放动图
                        .build();
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.draweeView);
                simpleDraweeView.setController(animatedGifDraweeController);
            } else {
                // Static avatars add a resize query to the URL so the image server returns a
                // 100×100 fill crop.
                Uri uri = Uri.parse(ApiConfig.IMAGE_BASE_URL + item.getAvatar() + "?x-oss-process=image/resize,m_fill,h_100,w_100");
                SimpleDraweeView simpleDraweeView = helper.getView(R.id.draweeView);
                simpleDraweeView.setImageURI(uri);
            }
        } else {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.draweeView);
            // Clearing with a null URI keeps a recycled row from showing the previous item's
            // avatar.
            simpleDraweeView.setImageURI((Uri) null);
        }
    }

    public void setShowTypeText(boolean showTypeText) {
        this.showTypeText = showTypeText;
    }

    /**
     * Takes effect only when rows are bound again, so callers must refresh the list after changing
     * it.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }
}
