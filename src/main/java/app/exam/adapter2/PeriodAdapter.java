/*
 * Shows purchase periods as selectable cards. Each card shows a name, a price, a per-day price and
 * an optional discount badge taken from the description. The card at selectedIndex gets the
 * main-colour stroke and a tinted fill; every other card gets a grey stroke and a white fill.
 * setPeriods and setSelectedIndex do not refresh the list, so the caller must call
 * notifyDataSetChanged after them.
 */
package app.exam.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.PeriodEntity;

import app.util.StringUtils;

import java.util.List;

public class PeriodAdapter extends BaseAdapter {

    /**
     * Defaults to 0, so the first card is highlighted until setSelectedIndex is called. A value
     * outside 0 to count - 1 highlights no card.
     */
    public int selectedIndex;
    public Context context;
    public List<PeriodEntity> periods;

    public PeriodAdapter(Context context, List<PeriodEntity> periods) {
        this.context = context;
        this.periods = periods;
    }

    public void setPeriods(List<PeriodEntity> periods) {
        this.periods = periods;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (periods != null && periods.size() > 0) {
            return periods.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return periods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeriodViewHolder holder;
        if (convertView == null) {
            holder = new PeriodViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
            holder.container = convertView.findViewById(R.id.linearLayout);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.priceView = convertView.findViewById(R.id.price);
            holder.monthPriceView = convertView.findViewById(R.id.month_monty);
            holder.discountView = convertView.findViewById(R.id.discount);
            convertView.setTag(holder);
        } else {
            holder = (PeriodViewHolder) convertView.getTag();
        }
        // The container background is mutated, so recolouring it does not recolour every row that
        // shares the shape. Both branches set the stroke and the fill, so recycled rows never keep
        // the previous row's look.
        GradientDrawable drawable = (GradientDrawable) holder.container.getBackground().mutate();
        if (selectedIndex == position) {
            // The stroke width of 2 is in pixels, because GradientDrawable.setStroke takes pixels.
            drawable.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
            drawable.setColor(ContextCompat.getColor(context, R.color.color_d1e9ff));
        } else {
            drawable.setStroke(2, context.getResources().getColor(R.color.color_97));
            drawable.setColor(Color.WHITE);
        }
        PeriodEntity periodEntity = periods.get(position);
        holder.nameView.setText(periodEntity.getName());
        // The price is stored as a string; parseDouble throws NumberFormatException if it is not
        // numeric, and the number is then formatted with the pattern "#.##".
        holder.priceView.setText(StringUtils.formatNumber(Double.parseDouble(periodEntity.getPrice()), "#.##"));
        // This is double division: a price of 30 over 30 days gives 1.0 before formatting and the
        // "元/天" suffix. A days value of 0 yields Infinity rather than an exception.
        holder.monthPriceView.setText(StringUtils.formatNumber(Double.parseDouble(periodEntity.getPrice()) / periodEntity.getDays(), "#.##") + "元/天");
        // An empty description removes the badge with GONE, so it takes up no space.
        if (TextUtils.isEmpty(periodEntity.getDescription())) {
            holder.discountView.setVisibility(View.GONE);
        } else {
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setText(StringUtils.clean(periodEntity.getDescription()));
            // This background is not mutated. Every time a badge is shown, its outline is removed
            // and its fill is set to the same fixed colour.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.discountView.getBackground();
            gradientDrawable.setStroke(0, 0);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_86c5ff));
        }
        return convertView;
    }

    public class PeriodViewHolder {
        public LinearLayout container;
        public TextView nameView;
        public TextView priceView;
        public TextView monthPriceView;
        public TextView discountView;
    }
}
