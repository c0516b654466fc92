/*
 * Binds each PaperEntity to a practice-test row by formatting its start–end time, choosing a state
 * label, colour and lock-icon visibility, and then filling in the name, description and duration.
 * For an unfinished paper (finish == -1), the current clock is compared with the start and end
 * times, both parsed as "yyyy-MM-dd HH:mm:ss". Before the start it shows a booking label, after
 * the end it shows "已结束", and in between it shows either a start label or the lock icon. Any other
 * finish value shows the analysis label.
 */
package com.lorvono.ydcharter.tcm_practitioner.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;

import app.util.DateUtils;
import app.util.StringUtils;

import java.util.List;

/**
 * 随堂练习适配器
 */

public class PracticeTestAdapter extends BaseQuickAdapter<PaperEntity, BaseViewHolder> {
    /**
     * Used only to resolve colour resources in convert.
     */
    public Context context;

    public PracticeTestAdapter(Context context, @Nullable List<PaperEntity> data) {
        super(R.layout.item_practice_test, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PaperEntity item) {
        String startTime = StringUtils.normalize(item.getStartTimeStr());
        String endTime = StringUtils.normalize(item.getEndTimeStr());
        // Both times must be in "yyyy-MM-dd HH:mm:ss" form and are shown as "yyyy/MM/dd HH:mm", so
        // seconds are dropped and dashes become slashes.
        helper.setText(R.id.time, "考试时间: " + DateUtils.format(DateUtils.parse(startTime, "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd HH:mm") + "-" + DateUtils.format(DateUtils.parse(endTime, "yyyy-MM-dd HH:mm:ss"), "yyyy/MM/dd HH:mm"));
        // Only the value -1 counts as unfinished; every other finish value goes to the "查看解析"
        // branch.
        if (item.getFinish() == -1) {
            LockEntity lockEntity = item.getLock();
            long millis = System.currentTimeMillis();

            long startMillis = DateUtils.toMillis("yyyy-MM-dd HH:mm:ss", startTime);
            long endMillis = DateUtils.toMillis("yyyy-MM-dd HH:mm:ss", endTime);
            // A current time equal to startMillis falls into the open-window branch, and endMillis
            // itself still counts as open because the end check below uses a strict greater-than.
            if (millis < startMillis) {//未到考试时间
                if (null != lockEntity) {//需要预约
                    helper.setText(R.id.state, "预约考试");
                    // This booking label is only a default; the check below overwrites it when the
                    // lock has an empty H5 URL and a num of zero or less.
                    helper.setTextColor(R.id.state, ContextCompat.getColor(context, R.color.color_main));
                    //不需要预约
                    if (TextUtils.isEmpty(lockEntity.getH5Url()) && lockEntity.getNum() <= 0) {
                        helper.setText(R.id.state, "预约成功");
                        helper.setTextColor(R.id.state, ContextCompat.getColor(context, R.color.color_FF7A2F));
                    }
                } else {//不需要预约
                    helper.setText(R.id.state, "预约成功");
                    helper.setTextColor(R.id.state, ContextCompat.getColor(context, R.color.color_FF7A2F));
                }
                // Every pre-start case hides the lock icon, whatever label was chosen.
                helper.setGone(R.id.lock_image, false);
            } else {//在到达考试时间内
                if (millis > endMillis) {//时间大于考试结束时间
                    helper.setText(R.id.state, "已结束");
                    helper.setTextColor(R.id.state, ContextCompat.getColor(context, R.color.color_9b));
                    helper.setGone(R.id.lock_image, false);
                } else {
                    if (null != lockEntity) {//需要预约
                        // Inside the window, a lock that still has a URL or a positive num clears
                        // the label and shows the lock icon in its place.
                        helper.setText(R.id.state, "");
                        helper.setVisible(R.id.lock_image, true);
                        //不需要预约
                        if (TextUtils.isEmpty(lockEntity.getH5Url()) && lockEntity.getNum() <= 0) {
                            helper.setText(R.id.state, "开始答题");
                            helper.setGone(R.id.lock_image, false);
                        }
                    } else {//不需要预约
                        helper.setText(R.id.state, "开始答题");
                        helper.setGone(R.id.lock_image, false);
                    }
                    // The colour is set after both branches, so the start label and the empty
                    // label share the main colour.
                    helper.setTextColor(R.id.state, ContextCompat.getColor(context, R.color.color_main));
                }
            }
        } else {
            helper.setText(R.id.state, "查看解析");
            helper.setTextColor(R.id.state, ContextCompat.getColor(context, R.color.color_main));
            helper.setGone(R.id.lock_image, false);
        }
        // Every branch above sets the label, its colour and the lock visibility, so a recycled row
        // never keeps values from the item it showed before.
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.content, "考试说明: " + item.getInfo());
        helper.setText(R.id.duration, "考试时长: " + item.getReplyTime() + "分钟   " + "共" + item.getQuestionNum() + "题");
    }
}
