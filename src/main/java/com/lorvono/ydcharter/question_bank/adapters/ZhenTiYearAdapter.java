/*
 * Renders each exam year as a name and a count column. The count text depends on the lock set
 * through setLockEntity and on whether a user id is stored.
 */
package com.lorvono.ydcharter.question_bank.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.LockEntity;

import app.util.SpUtils;

import java.util.List;

/**
 * Exam years with done/total counts. While the year module is locked (shares still needed or an
 * H5 page to open) every row says so instead of showing its counts.
 */
public class ZhenTiYearAdapter extends BaseQuickAdapter<ExamYearEntity, BaseViewHolder> {
    public Context context;
    /**
     * Null means no lock is known, and rows then show counts.
     */
    public LockEntity lockEntity;

    public ZhenTiYearAdapter(Context context, @Nullable List<ExamYearEntity> data) {
        super(R.layout.item_question_zhenti_child, data);
        this.context = context;
    }

    public void setLockEntity(LockEntity lockEntity) {
        this.lockEntity = lockEntity;
    }

    @Override
    public void convert(BaseViewHolder helper, ExamYearEntity item) {
        String flag = item.getFlag();
        // A non-empty flag is added after the year with one space; an empty or null flag leaves
        // the year alone.
        helper.setText(R.id.name, TextUtils.isEmpty(flag) ? item.getYear() : item.getYear() + " " + flag);
        // The stored user id is read for every row and defaults to the empty string when none is
        // stored.
        String userId = (String) SpUtils.get(context, "userId", "");
        // The lock outranks login. A lock with num 0 and no H5 URL still shows counts, while num 1
        // or any H5 URL shows the locked text.
        if (lockEntity != null && (lockEntity.getNum() > 0 || !TextUtils.isEmpty(lockEntity.getH5Url()))) {
            helper.setText(R.id.number, "未解锁");
        } else if (TextUtils.isEmpty(userId)) {
            // Without a stored user id the done count shows as 0 whatever the entity holds, e.g.
            // "0/120" for a year of 120 questions.
            helper.setText(R.id.number, "0/" + item.getNum());
        } else {
            helper.setText(R.id.number, item.getUserNum() + "/" + item.getNum());
        }
    }
}
