package com.lorvono.ydcharter.question_bank.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.TiDanEntity;

import app.api.ApiConfig;

import java.util.List;

/**
 * Question-form groups: each row is a group name with a "更多" entry and a 4-column grid of its
 * forms. Groups built on the device (favourites, shortcuts) have no id; of them only "我的收藏" has
 * "更多". A tap on a form reaches the child listener with the group and form positions.
 */
public class TiDanAdapter extends BaseQuickAdapter<TiDanEntity, BaseViewHolder> {
    public Context context;
    public TiDanItemListener childItemClickListener;

    public TiDanAdapter(Context context, @Nullable List<TiDanEntity> data) {
        super(R.layout.item_tidan_group, data);
        this.context = context;
    }

    public void setChildItemClickListener(TiDanItemListener listener) {
        this.childItemClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, TiDanEntity item) {
        final int groupPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setText(R.id.name, item.getName());
        helper.setGone(R.id.more_layout, !TextUtils.isEmpty(item.getId()) || TextUtils.equals(item.getName(), "我的收藏"));
        helper.addOnClickListener(R.id.more_layout);
        FormAdapter forms = new FormAdapter(item.getQuestionFormList());
        forms.setOnItemClickListener((adapter, view, position) -> {
            if (childItemClickListener != null) {
                childItemClickListener.onChildItemClick(TiDanAdapter.this, view, groupPosition, position);
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(forms);
    }

    /**
     * One form of a group: its logo (when it has one) over its name.
     */
    public static class FormAdapter extends BaseQuickAdapter<TiDanEntity, BaseViewHolder> {

        public FormAdapter(@Nullable List<TiDanEntity> data) {
            super(R.layout.item_tidan_form, data);
        }

        @Override
        public void convert(BaseViewHolder helper, TiDanEntity item) {
            helper.setText(R.id.name, item.getName());
            ImageView logo = helper.getView(R.id.imageView);
            if (TextUtils.isEmpty(item.getLogo())) {
                logo.setVisibility(View.GONE);
            } else {
                logo.setVisibility(View.VISIBLE);
                Glide.with(logo).load(ApiConfig.imageBaseUrl + item.getLogo()).into(logo);
            }
        }
    }

    public interface TiDanItemListener {
        void onChildItemClick(BaseQuickAdapter adapter, View view, int groupPosition, int childPosition);
    }
}
