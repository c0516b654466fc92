package com.lorvono.ydcharter.start.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.AppSubjectEntity;
import com.lorvono.ydcharter.start.SelectMajorActivity;

import java.util.List;

/**
 * Subjects (exam types) as tiles; the one in use is shown selected. A tap on a tile's name is
 * passed to the child listener as onItemChildClick with the tile's position.
 */
public class SelectMajorAdapter extends BaseQuickAdapter<AppSubjectEntity, BaseViewHolder> {

    public SelectMajorActivity activity;
    public OnItemChildItemClickListener childListener;

    public SelectMajorAdapter(SelectMajorActivity activity, List<AppSubjectEntity> data) {
        super(R.layout.item_select_major, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, AppSubjectEntity item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        name.setSelected(TextUtils.equals(activity.appType, item.getKeyword()));
        name.setOnClickListener(v -> {
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            if (childListener != null && position >= 0) {
                childListener.onItemChildClick(this, v, position);
            }
        });
    }

    public void setOnItemChildItemClickListener(OnItemChildItemClickListener listener) {
        this.childListener = listener;
    }

    public interface OnItemChildItemClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        /**
         * A subject inside a tile's own list: the adapter passed is that list's.
         */
        void onItemChildItemClick(BaseQuickAdapter adapter, View view, int itemPosition, int childPosition);
    }
}
