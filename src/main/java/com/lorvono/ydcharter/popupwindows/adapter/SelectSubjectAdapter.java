/*
 * Adapter for a subject picker list: each row shows the subject name, a content view when the
 * subject's keyword matches the adapter's keyword, and an image view when the subject equals the
 * selected one. The two setters only store state, so the caller must refresh the list for rows to
 * change.
 */
package com.lorvono.ydcharter.popupwindows.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.AppSubjectEntity;

import java.util.List;

public class SelectSubjectAdapter extends BaseQuickAdapter<AppSubjectEntity, BaseViewHolder> {
    public Context context;
    public String keyword;
    public AppSubjectEntity selectedSubject;

    public SelectSubjectAdapter(Context context, String keyword, @Nullable List<AppSubjectEntity> data) {
        super(R.layout.item_select_identity, data);
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null keyword shows the content view on
     * every item whose keyword is also null; setGone with false makes a view GONE, so it takes no
     * space.
     */
    @Override
    public void convert(BaseViewHolder helper, AppSubjectEntity item) {
        helper.setText(R.id.name, item.getName());
        if (TextUtils.equals(keyword, item.getKeyword())) {
            helper.setVisible(R.id.content, true);
        } else {
            helper.setGone(R.id.content, false);
        }
        // The image view is shown only for the item equal to selectedSubject; it stays null until
        // setSelectedSubject is called, so no row shows it.
        if (selectedSubject != null && selectedSubject.equals(item)) {
            helper.setVisible(R.id.imageView, true);
        } else {
            helper.setGone(R.id.imageView, false);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSelectedSubject(AppSubjectEntity selectedSubject) {
        this.selectedSubject = selectedSubject;
    }
}
