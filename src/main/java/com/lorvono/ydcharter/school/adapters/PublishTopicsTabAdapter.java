/*
 * Renders each topic string as a tab whose background and text colors show whether it is in the
 * selected list. The selection is set from outside through setSelectedTopics and read each time a
 * row is bound in convert.
 */
package com.lorvono.ydcharter.school.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;

import java.util.List;

public class PublishTopicsTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    public List<String> selectedTopics;

    public PublishTopicsTabAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_community_tab, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        //获取背景，动态更改背景值
        TextView view = helper.getView(R.id.textView);
        // mutate() gives this view its own copy of the drawable's state, so recoloring one tab
        // does not recolor other views built from the same background resource.
        GradientDrawable background = (GradientDrawable) view.getBackground().mutate();
        background.setStroke(0, 0);
        // A null selection counts as nothing selected. Matching uses String equality, so each
        // topic equal to a selected entry is highlighted.
        if (selectedTopics == null || !selectedTopics.contains(item)) {
            background.setColor(ContextCompat.getColor(context, R.color.color_f5));
            helper.setTextColor(R.id.textView, ContextCompat.getColor(context, R.color.color_4a));
        } else {
            background.setColor(ContextCompat.getColor(context, R.color.color_main));
            helper.setTextColor(R.id.textView, ContextCompat.getColor(context, R.color.white));
        }
        //设置文字
        helper.setText(R.id.textView, item);
    }

    /**
     * 设置已选择的话题列表
     */
    public void setSelectedTopics(List<String> selectedTopics) {
        // Only the reference is stored and no rows are redrawn, so new colors appear only when
        // rows are bound again.
        this.selectedTopics = selectedTopics;
    }
}
