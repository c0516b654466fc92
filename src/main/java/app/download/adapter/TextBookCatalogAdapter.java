/*
 * Feeds an expandable textbook catalog in which each group is a TextBookEntity showing its subject
 * name and its children are the entries of that group's getVipList showing their names. Group and
 * child rows are recycled through convertView with a CatalogViewHolder kept as the view tag, and
 * setCatalogs only swaps the list without notifying the list view.
 */
package app.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.TextBookEntity;

import java.util.List;

public class TextBookCatalogAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Group entries; a null or empty list counts as zero groups, and a null or empty vip list as
     * zero children.
     */
    public List<TextBookEntity> catalogs;

    public TextBookCatalogAdapter(Context context, List<TextBookEntity> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    public void setCatalogs(List<TextBookEntity> catalogs) {
        this.catalogs = catalogs;
    }

    @Override
    public int getGroupCount() {
        // Null and empty lists both report zero groups, so no group rows are requested.
        return (catalogs != null && catalogs.size() > 0) ? catalogs.size() :0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TextBookEntity> list = catalogs.get(groupPosition).getVipList();
        return (list != null && list.size() > 0) ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return catalogs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return catalogs.get(groupPosition).getVipList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id follows the row position
        // rather than the entry.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Shared by group and child rows; group rows set only the title, while child rows also store
     * the image view.
     */
    public class CatalogViewHolder {
        private TextView titleView;
        private ImageView imageView;


        public TextView getTitleView() {
            return titleView;
        }

        public TextView setTitleView(TextView titleView) {
            this.titleView = titleView;
            return titleView;
        }

        public ImageView setImageView(ImageView imageView) {
            this.imageView = imageView;
            return imageView;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CatalogViewHolder holder;
        // Only a null convertView inflates a new group row; otherwise the holder stored in its tag
        // is reused.
        if (convertView == null) {
            holder = new CatalogViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_catalog_group, parent, false);
            holder.setTitleView(convertView.findViewById(R.id.name));
            convertView.setTag(holder);
        }else {
            holder = (CatalogViewHolder) convertView.getTag();
        }
        holder.getTitleView().setText(catalogs.get(groupPosition).getSubjectName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CatalogViewHolder holder;
        // Both row kinds store a CatalogViewHolder tag, so the cast in the else branch holds for
        // either layout.
        if (convertView == null) {
            holder = new CatalogViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_catalog_child, parent, false);
            holder.setTitleView(convertView.findViewById(R.id.name));
            holder.setImageView(convertView.findViewById(R.id.imageView));
            convertView.setTag(holder);
        }else {
            holder = (CatalogViewHolder) convertView.getTag();
        }
        // Children come from the same getVipList call used by getChildrenCount, so childPosition
        // stays within that list's size.
        List<TextBookEntity> list = catalogs.get(groupPosition).getVipList();
        holder.getTitleView().setText(list.get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
