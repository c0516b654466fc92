/*
 * Binds live-class rows: divider, cover, title, time, booking count, price or free label, and an
 * action area chosen by live status. The price branch first calls setMakeState, which shows the
 * booking button as booked or not. The live-status branch then replaces that with the live area or
 * the end label for "on", "back" and "end"; any other status keeps the booking button.
 */
package com.lorvono.ydcharter.course.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.LockEntity;

import app.util.StringUtils;
import app.api.ApiConfig;

import java.util.List;

/**
 * 直播
 */
public class LiveCourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {

    public Context context;
    /**
     * The same list passed to the base adapter, used here only to find the last position for the
     * divider.
     */
    public List<CourseEntity> courseList;

    public LiveCourseAdapter(Context context, @Nullable List<CourseEntity> list) {
        super(R.layout.item_live_course, list);
        this.context = context;
        courseList = list;
    }

    /**
     * Free rows count as booked when isIsOk is true. Otherwise, with no lock, or with an empty H5
     * URL and a count of zero or less, they also count as booked; any H5 URL or a positive count
     * leaves them unbooked.
     */
    private void setFreeState(BaseViewHolder helper, CourseEntity entity) {
        helper.setText(R.id.money, "免费");
        helper.setTextColor(R.id.money, ContextCompat.getColor(context, R.color.color_49c425));

        if (entity.isIsOk()) {
            setMakeState(helper, entity.isIsOk());
        } else {
            LockEntity lock = entity.getLock();
            if (lock != null) {
                if (TextUtils.isEmpty(lock.getH5Url())) {
                    if (lock.getNum() > 0) {
                        setMakeState(helper, false);
                    } else {
                        setMakeState(helper, true);
                    }
                } else {
                    setMakeState(helper, false);
                }
            } else {
                setMakeState(helper, true);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CourseEntity entity) {

        // The last row hides its bottom divider; every other row shows it.
        if (helper.getAdapterPosition() == courseList.size() - 1) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }

        // 封面
        String url = ApiConfig.IMAGE_URL + StringUtils.nullToEmpty(entity.getLogo());
        // The logo path is appended to ApiConfig.IMAGE_URL; a null logo leaves the base URL alone.
        Uri uri = Uri.parse(url);
        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        draweeView.setImageURI(uri);

        // 标题
        helper.setText(R.id.name, StringUtils.nullToEmpty(entity.getName()));

        // 时间
        helper.setText(R.id.time, StringUtils.nullToEmpty(entity.getShowTime()));

        // 预约人数
        helper.setText(R.id.person_number, "预约人数 " + entity.getBookingNum());

        // 金额
        String price = StringUtils.nullToEmpty(entity.getPrice());
        if (!TextUtils.isEmpty(price)) {
            // The price must parse as a double, or this line throws NumberFormatException. Zero or
            // a negative value is treated as free, just like an empty price.
            double money = Double.parseDouble(price);
            if (money > 0) {
                // Paid rows show a currency sign and the amount formatted with "#.##", in orange,
                // and their booked state comes straight from isIsOk.
                helper.setText(R.id.money, StringUtils.nullToEmpty("￥" + StringUtils.formatDecimal(money, "#.##")));
                helper.setTextColor(R.id.money, ContextCompat.getColor(context, R.color.color_f6a623));
                setMakeState(helper, entity.isIsOk());
            } else {
                setFreeState(helper, entity);
            }
        } else {
            setFreeState(helper, entity);
        }

        // 直播状态
        String liveStatus = StringUtils.nullToEmpty(entity.getLiveStatus());
        // "on" and "back" share one layout and differ only in icon and label; both hide the
        // booking button set earlier.
        if (liveStatus.equals("on")) {
            //正在直播中
            helper.setVisible(R.id.live_layout, true);
            helper.setGone(R.id.make_layout, false);
            helper.setGone(R.id.end_text, false);
            helper.setImageResource(R.id.state_image, R.mipmap.live_play);
            helper.setText(R.id.state_text, "进入直播间");
        } else if ("back".equals(liveStatus)) {
            // 回放
            helper.setVisible(R.id.live_layout, true);
            helper.setGone(R.id.make_layout, false);
            helper.setGone(R.id.end_text, false);
            helper.setImageResource(R.id.state_image, R.mipmap.back_play);
            helper.setText(R.id.state_text, "查看回放");
        } else if ("end".equals(liveStatus)) {
            // An ended class hides both the live area and the booking button and shows only the
            // end label.
            helper.setGone(R.id.live_layout, false);
            helper.setGone(R.id.make_layout, false);
            helper.setVisible(R.id.end_text, true);
        }
    }

    /**
     * When b is true the row shows the booked label with a grey outline and no icon; when false it
     * shows the booking label in the main colour with its icon. The live area and end label are
     * hidden either way.
     */
    public void setMakeState(BaseViewHolder helper, boolean b) {
        helper.setGone(R.id.live_layout, false);
        helper.setGone(R.id.end_text, false);
        helper.setVisible(R.id.make_layout, true);

        // 是否购买或免费
        GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.make_layout).getBackground().mutate();
        // The background is mutated first so that changing its stroke and fill affects only this
        // row, not other views sharing the same drawable.
        if (b) {
            drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_9b));
            drawable.setColor(ContextCompat.getColor(context, R.color.white));
            helper.setGone(R.id.make_image, false);
            helper.setText(R.id.make_text, "已预约");
            helper.setTextColor(R.id.make_text, ContextCompat.getColor(context, R.color.color_9b));
        } else {
            drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            drawable.setColor(ContextCompat.getColor(context, R.color.white));
            helper.setVisible(R.id.make_image, true);
            helper.setText(R.id.make_text, "预约");
            helper.setTextColor(R.id.make_text, ContextCompat.getColor(context, R.color.color_main));
        }
    }
}
