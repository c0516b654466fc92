/*
 * Shows a list of CourseEntity rows using item_course_teach. Each row sets only its name text,
 * passed through StringUtils.toText.
 */
package com.lorvono.ydcharter.my.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CourseEntity;

import app.util.StringUtils;

import java.util.List;

public class CourseTeachAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public CourseTeachAdapter(@Nullable List<CourseEntity> data) {
        // The data may be null, as the annotation allows; the base adapter takes it with the row
        // layout.
        super(R.layout.item_course_teach, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CourseEntity item) {
        helper.setText(R.id.name, StringUtils.toText(item.getName()));
    }
}
