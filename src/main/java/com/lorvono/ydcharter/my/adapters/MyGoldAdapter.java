/*
 * Binds account history rows: time, amount and a label for the transaction type. Each bind first
 * writes the default green "+" amount and an empty label, then overrides them by type. Only
 * "SALES" switches to a "-" amount in the other colour; the other known types change only the
 * label.
 */
package com.lorvono.ydcharter.my.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.GoldEntity;

import app.util.StringUtils;

import java.util.List;

/**
 * 功能 充值记录的适配器
 */
public class MyGoldAdapter extends BaseQuickAdapter<GoldEntity, BaseViewHolder> {

    public Context context;

    public MyGoldAdapter(Context context, @Nullable List<GoldEntity> data) {
        super(R.layout.item_account_history, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GoldEntity item) {
        helper.setText(R.id.time, StringUtils.toText(item.getCreateTime()));

        // Type codes are matched by exact, case-sensitive text. An unknown code keeps the green
        // "+" amount and shows empty content.
        String actHistoryType = StringUtils.toText(item.getActHistoryType());
        String trxAmount = StringUtils.toText(item.getTrxAmount());
        // These defaults are written on every bind, so a recycled row never keeps a previous row's
        // sign, colour or label.
        helper.setText(R.id.money_text, "+" + trxAmount);
        helper.setTextColor(R.id.money_text, ContextCompat.getColor(context, R.color.color_22d321));
        helper.setText(R.id.content, "");
        if ("SALES".equals(actHistoryType)) {
            helper.setText(R.id.content, "消费");
            // For a SALES row with trxAmount "50", the amount becomes "-50" in color_f3798d, while
            // a REFUND of "50" stays "+50" in green.
            helper.setText(R.id.money_text, "-" + trxAmount);
            helper.setTextColor(R.id.money_text, ContextCompat.getColor(context, R.color.color_f3798d));

        } else if ("REFUND".equals(actHistoryType)) {
            helper.setText(R.id.content, "退款");
        } else if ("CASHLOAD".equals(actHistoryType)) {
            helper.setText(R.id.content, "现金充值");
        } else if ("VMLOAD".equals(actHistoryType)) {
            helper.setText(R.id.content, "充值卡充值");
        } else if ("AWARDLOAD".equals(actHistoryType)) {
            helper.setText(R.id.content, "活动奖励");
        }
    }
}
