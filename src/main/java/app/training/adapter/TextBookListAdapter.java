/*
 * Drives an expandable list of textbook entries: each group is a TextBookEntity whose getVipList
 * supplies its child rows. The pair groupIndex and childIndex marks one child as current; that row
 * gets the main color and an icon showing whether playing is set. setData and setPlaying only
 * change fields, so the list redraws after the caller calls notifyDataSetChanged. Group and child
 * rows use separate layouts but share one holder class, whose divider is only set for group rows.
 */
package app.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.TextBookEntity;

import java.util.List;

public class TextBookListAdapter extends BaseExpandableListAdapter {
    /**
     * Together with childIndex it selects the highlighted child; a pair that matches no row
     * highlights nothing.
     */
    public int groupIndex;
    public int childIndex;
    public List<TextBookEntity> books;
    public Context context;
    /**
     * Picks between the play and pause icon on the highlighted child.
     */
    public boolean playing = false;

    public TextBookListAdapter(Context context, List<TextBookEntity> books, int groupIndex, int childIndex) {
        this.context = context;
        this.books = books;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    /**
     * Changes only the flag; the icon updates on the next redraw.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setData(List<TextBookEntity> books, int groupIndex, int childIndex) {
        this.books = books;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the other methods are not called with a null list.
        return books != null && books.size() > 0 ? books.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list gives zero children, which keeps getChild and getChildView from
        // reading it.
        List<TextBookEntity> list = books.get(groupPosition).getVipList();
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return books.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the child list is not null; the list view only asks for children that
        // getChildrenCount reported.
        return books.get(groupPosition).getVipList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within a group; hasStableIds returns false, so the list view does not rely
        // on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextBookViewHolder holder;
        if (convertView == null) {
            holder = new TextBookViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_training_b_list, parent, false);
            TextBookViewHolder.setNameView(holder, convertView.findViewById(R.id.name));
            TextBookViewHolder.setIconView(holder, convertView.findViewById(R.id.imageView));
            TextBookViewHolder.setDividerView(holder, convertView.findViewById(R.id.view));
            convertView.setTag(holder);
        } else {
            holder = (TextBookViewHolder) convertView.getTag();
        }
        TextBookViewHolder.getNameView(holder).setText(books.get(groupPosition).getSubjectName());
        // The expanded state is passed in by the list view, so the arrow icon follows each expand
        // and collapse.
        if (isExpanded) {
            TextBookViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.lesson_loading_on);
        } else {
            TextBookViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.lesson_loading_off);
        }
        // Only the last group hides its divider; with three books, group 2 shows none.
        if (groupPosition == books.size() - 1) {
            TextBookViewHolder.getDividerView(holder).setVisibility(View.GONE);
        } else {
            TextBookViewHolder.getDividerView(holder).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextBookViewHolder holder;
        if (convertView == null) {
            holder = new TextBookViewHolder();
            // The child layout has no divider, so dividerView stays null in child holders and is
            // never used there.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_training_b_list, parent, false);
            TextBookViewHolder.setNameView(holder, convertView.findViewById(R.id.name));
            TextBookViewHolder.setIconView(holder, convertView.findViewById(R.id.imageView));
            convertView.setTag(holder);
        } else {
            holder = (TextBookViewHolder) convertView.getTag();
        }
        List<TextBookEntity> list = books.get(groupPosition).getVipList();
        TextBookViewHolder.getNameView(holder).setText(list.get(childPosition).getName());

        // Both indices must match; the same childIndex in another group is not highlighted.
        if (groupIndex == groupPosition && childIndex == childPosition) {
            TextBookViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
            TextBookViewHolder.getNameView(holder).setTextColor(ContextCompat.getColor(context, R.color.color_main));
            if (playing) {
                TextBookViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.audio_list_play);
            } else {
                TextBookViewHolder.getIconView(holder).setBackgroundResource(R.mipmap.audio_list_pause);
            }
        } else {
            // Rows are recycled, so a row that was highlighted before must have its icon and color
            // reset here.
            TextBookViewHolder.getIconView(holder).setVisibility(View.GONE);
            TextBookViewHolder.getNameView(holder).setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the child click listener.
        return true;
    }

    /**
     * Its static accessors only read and write the three view fields.
     */
    public static class TextBookViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public View dividerView;

        public static TextView getNameView(TextBookViewHolder holder) {
            return holder.nameView;
        }

        public static TextView setNameView(TextBookViewHolder holder, TextView nameView) {
            holder.nameView = nameView;
            return nameView;
        }

        public static ImageView getIconView(TextBookViewHolder holder) {
            return holder.iconView;
        }

        public static ImageView setIconView(TextBookViewHolder holder, ImageView iconView) {
            holder.iconView = iconView;
            return iconView;
        }

        public static View getDividerView(TextBookViewHolder holder) {
            return holder.dividerView;
        }

        public static View setDividerView(TextBookViewHolder holder, View dividerView) {
            holder.dividerView = dividerView;
            return dividerView;
        }
    }
}
