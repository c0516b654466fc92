/*
 * Fills a sign-in grid in one of two modes chosen at construction. Mode 1 shows one cell for each
 * entry in the sign entity's date list, with a weekday label, a signed mark and the day number.
 * Mode 2 shows four reward chests for 1, 3, 5 and 7 signed days, and each chest lights up once the
 * sign count reaches its threshold. Both modes inflate the same cell layout and show only the part
 * for their mode. Any other mode gives an empty grid.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.SignEntity;

import java.util.List;

public class SignAdapter extends BaseAdapter {
    public Context context;
    public SignEntity sign;
    public int mode;
    /**
     * Set by getCount in mode 1 and read by getView, so getView needs getCount to have run first
     * for the current data.
     */
    public List<SignEntity> dates;

    public SignAdapter(Context context, SignEntity data, int mode) {
        this.context = context;
        this.sign = data;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        if (mode == 1) {
            // The date list is read again on every count, so changes to the sign entity's dates
            // show up when the list refreshes.
            dates = sign.getDates();
            return (dates != null && dates.size() > 0) ? dates.size() : 0;
        } else if (mode == 2) {
            return 4;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a data item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignViewHolder holder = null;
        if (null == convertView) {
            holder = new SignViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_week, parent, false);
            holder.root = convertView.findViewById(R.id.relativeLayout);
            holder.weekdayText = convertView.findViewById(R.id.name);
            holder.signIcon = convertView.findViewById(R.id.imageView);
            holder.dateText = convertView.findViewById(com.xuexiang.xui.R.id.content);//日期
            holder.container = convertView.findViewById(R.id.linearLayout);
            holder.chestIcon = convertView.findViewById(com.czp.library.R.id.image);
            holder.rewardText = convertView.findViewById(R.id.day);
            convertView.setTag(holder);
        } else {
            holder = (SignViewHolder) convertView.getTag();
        }

        if (mode == 1) {
            holder.root.setVisibility(View.VISIBLE);
            // Positions 0 to 6 get the week-day characters, starting from Monday. Other positions
            // keep whatever label the recycled view had.
            switch (position) {
                case 0:
                    holder.weekdayText.setText("一");
                    break;
                case 1:
                    holder.weekdayText.setText("二");
                    break;
                case 2:
                    holder.weekdayText.setText("三");
                    break;
                case 3:
                    holder.weekdayText.setText("四");
                    break;
                case 4:
                    holder.weekdayText.setText("五");
                    break;
                case 5:
                    holder.weekdayText.setText("六");
                    break;
                case 6:
                    holder.weekdayText.setText("日");
                    break;
            }
            SignEntity item = dates.get(position);
            // The signed mark is shown only when the entry's sign value is non-empty.
            holder.signIcon.setVisibility(TextUtils.isEmpty(item.getSign()) ? View.GONE : View.VISIBLE);
            String date = item.getDate();
            if (!TextUtils.isEmpty(date)) {
                // Takes the third hyphen-separated part, so a year-month-day string becomes its
                // day part followed by the day suffix. An empty date leaves the text unchanged.
                date = date.split("-")[2];
                holder.dateText.setText(date + "日");
            }
        } else if (mode == 2) {
            holder.container.setVisibility(View.VISIBLE);
            // With signCount 4, the 1-day and 3-day chests are lit, and the 5-day and 7-day chests
            // stay unlit.
            int signCount = sign.getSignCount();//签到天数
            switch (position) {
                case 0:
                    holder.rewardText.setText("1天");
                    if (signCount >= 1) {
                        updateItemStyle(true, holder.chestIcon, holder.rewardText);
                    } else {
                        updateItemStyle(false, holder.chestIcon, holder.rewardText);
                    }
                    break;
                case 1:
                    holder.rewardText.setText("3天");
                    if (signCount >= 3) {
                        updateItemStyle(true, holder.chestIcon, holder.rewardText);
                    } else {
                        updateItemStyle(false, holder.chestIcon, holder.rewardText);
                    }
                    break;
                case 2:
                    holder.rewardText.setText("5天");
                    if (signCount >= 5) {
                        updateItemStyle(true, holder.chestIcon, holder.rewardText);
                    } else {
                        updateItemStyle(false, holder.chestIcon, holder.rewardText);
                    }
                    break;
                case 3:
                    holder.rewardText.setText("7天");
                    if (signCount >= 7) {
                        updateItemStyle(true, holder.chestIcon, holder.rewardText);
                    } else {
                        updateItemStyle(false, holder.chestIcon, holder.rewardText);
                    }
                    break;
            }
        }
        return convertView;
    }

    /**
     * Switches the chest between its signed and unsigned images, and the reward text between the
     * two matching colours. Both are reset on every bind, so recycled cells never show a stale
     * style.
     */
    public void updateItemStyle(boolean isSigned, ImageView chestIcon, TextView rewardText) {
        if (isSigned) {
            chestIcon.setBackgroundResource(R.mipmap.sign_chest_s);
            rewardText.setTextColor(context.getResources().getColor(R.color.color_4a));
        } else {
            chestIcon.setBackgroundResource(R.mipmap.sign_chest_n);
            rewardText.setTextColor(context.getResources().getColor(R.color.color_9b));
        }
    }

    /**
     * Holds the views of both modes in one cell. Which of them are used depends on mode.
     */
    public class SignViewHolder {

        public TextView weekdayText;
        public ImageView signIcon;
        public TextView dateText;
        public RelativeLayout root;
        public LinearLayout container;
        public ImageView chestIcon;
        public TextView rewardText;
    }

}
