/*
 * Binds each TextBookEntity to an item_text_book cell: the book name, a lock icon shown only for
 * locked books, and one status line.
 */
package com.lorvono.ydcharter.question_bank.textbook.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;

import java.util.List;

/**
 * Grid of books. A locked book shows the lock icon and how it is opened; an open one shows where
 * the user stopped reading.
 */
public class TextBookAdapter extends BaseQuickAdapter<TextBookEntity, BaseViewHolder> {
    public Context context;

    public TextBookAdapter(Context context, @Nullable List<TextBookEntity> data) {
        super(R.layout.item_text_book, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TextBookEntity item) {
        helper.setText(R.id.name, item.getName());
        LockEntity lock = item.getLock();
        // A book is locked when it has a lock with a positive share count or a non-empty H5 URL.
        boolean locked = lock != null && (lock.getNum() > 0 || !TextUtils.isEmpty(lock.getH5Url()));
        helper.setGone(R.id.imageView, locked);
        if (locked) {
            // Example: num 3 gives "分享3次解锁"; a URL with no count gives "点击解锁".
            helper.setText(R.id.content, lock.getNum() > 0 ? "分享" + lock.getNum() + "次解锁" : "点击解锁");
        } else if (item.getUser_index() > 0) {
            helper.setText(R.id.content, "已学到第" + (item.getUser_index() + 1) + "页");
        } else {
            // Cells are reused, so the status line is cleared explicitly.
            helper.setText(R.id.content, "");
        }
    }
}
