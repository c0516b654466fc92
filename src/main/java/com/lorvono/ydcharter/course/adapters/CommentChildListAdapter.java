/*
 * Renders one reply row under a comment as a single text line, "name: content" or "name: @parent
 * content", then colours the name and the @-mention with spans.
 */
package com.lorvono.ydcharter.course.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommentEntity;

import app.util.StringUtils;

import java.util.List;

public class CommentChildListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public Context context;

    public CommentChildListAdapter(Context context, @Nullable List<CommentEntity> list) {
        super(R.layout.item_comment_child_list, list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, CommentEntity entity) {
        String userName = StringUtils.nullToEmpty(entity.getUsername());

        String parentUserId = entity.getParentUserId();
        String parentUsername = StringUtils.nullToEmpty(entity.getParentUsername());

        TextView textView = helper.getView(R.id.content);

        // 区分评论
        if (!TextUtils.isEmpty(parentUserId) && Long.parseLong(parentUserId) > 0L) {
            // The reply form is used only when parentUserId parses to a number above zero; a
            // non-numeric id throws NumberFormatException here.
            textView.setText(userName + ": @" + parentUsername + " " + entity.getContent());
        } else {
            textView.setText(userName + ": " + entity.getContent());
        }

        // 设置颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());

        ForegroundColorSpan color1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main));
        // Colours the user name and the colon after it: for "Ann: hi" the span is 0 to 4, covering
        // "Ann:".
        builder.setSpan(color1, 0, userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan color2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black));
        if (!TextUtils.isEmpty(parentUserId) && Long.parseLong(parentUserId) > 0L && !TextUtils.isEmpty(parentUsername)) {
            // The mention starts two characters past the name, after ": ". For "Ann: @Bo hi" (name
            // 3, parent 2) the span is 5 to 8, covering "@Bo"; it is skipped when the parent name
            // is empty.
            builder.setSpan(color2, userName.length() + 2, userName.length() + 2 + parentUsername.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

}
