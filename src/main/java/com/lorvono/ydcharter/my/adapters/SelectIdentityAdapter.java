/*
 * Lists identity subjects by name for picking one. A row's content view is shown when the
 * subject's keyword equals the adapter's keyword. Its check image is shown when the subject equals
 * the stored selection. setSelected only stores the choice, so rows already on screen change only
 * after the caller refreshes the adapter.
 */
package com.lorvono.ydcharter.my.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.AppSubjectEntity;

import java.util.List;

public class SelectIdentityAdapter extends BaseQuickAdapter<AppSubjectEntity, BaseViewHolder> {

    public Context context;
    public AppSubjectEntity selected;
    public String keyword;

    public SelectIdentityAdapter(Context context, String keyword, @Nullable List<AppSubjectEntity> data) {
        super(R.layout.item_select_identity, data);
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder helper, AppSubjectEntity item) {
        helper.setText(R.id.name, item.getName());

        // TextUtils.equals treats two nulls as equal, so a null keyword shows content for subjects
        // whose keyword is also null.
        if (TextUtils.equals(keyword, item.getKeyword())) {
            helper.setVisible(R.id.content, true);
        } else {
            helper.setGone(R.id.content, false);
        }

        // Matching relies on AppSubjectEntity.equals; with no selection no row shows the check
        // image.
        if (selected != null && selected.equals(item)) {
            helper.setVisible(R.id.imageView, true);
        } else {
            helper.setGone(R.id.imageView,false);
        }
    }

    public void setSelected(AppSubjectEntity selected) {
        this.selected = selected;
    }
}
