/*
 * Shows a list of strings as colored tags, alternating between two colors by position.
 */
package com.lorvono.ydcharter.shop.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvono.ydcharter.R;

import java.util.List;

public class ShopItemRecylerAdapter extends RecyclerView.Adapter<ShopItemRecylerAdapter.ShopItemViewHolder> {


    public Context context;
    public List<String> items;

    public ShopItemRecylerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ShopItemViewHolder holder, int position) {
        // mutate keeps each tag's color change on its own background instead of every view
        // inflated from item_shop_list_tab.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.textView.getBackground().mutate();
        holder.textView.setText(items.get(position));
        // A stroke width of 0 removes any border set by the layout's drawable.
        gradientDrawable.setStroke(0, 0);
        // Even positions get color_ff2a20 and odd positions color_24cf1c, so positions 0, 2 and 4
        // share one color and 1 and 3 the other.
        if (position%2 == 0){
            gradientDrawable.setColor(context.getResources().getColor(R.color.color_ff2a20));
        }else{
            gradientDrawable.setColor(context.getResources().getColor(R.color.color_24cf1c));
        }
    }

    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself, while the parent still supplies
        // the layout params.
        return new ShopItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_list_tab, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the tag's TextView so binding does not look it up again.
     */
    public class ShopItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ShopItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

}
