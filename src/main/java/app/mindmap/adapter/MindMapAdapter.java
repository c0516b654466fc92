/*
 * Backs an expandable list of named groups, each holding MindImageEntity rows. A group row shows
 * its name and an up or down arrow for its expansion state. A child row shows the entity's name
 * and shows its icon only when the entity's id equals the id of selectedEntity. Group positions
 * index into groupNames, but getGroupCount counts the keys of childrenMap, so the two must line
 * up: one name per key, each name a key of the map. setSelectedEntity only stores the entity, so
 * the caller has to ask the list to redraw before the icon moves.
 */
package app.mindmap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.MindImageEntity;

import java.util.List;
import java.util.Map;

public class MindMapAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Each group name maps to that group's rows. Its key count is the number of groups shown.
     */
    public Map<String, List<MindImageEntity>> childrenMap;
    /**
     * Maps a group position to its key in childrenMap. It needs at least as many entries as the
     * map has keys, or getGroupView reads past its end.
     */
    public List<String> groupNames;
    /**
     * When this is null, every child icon is hidden. Otherwise it matches children by id value,
     * not by reference.
     */
    public MindImageEntity selectedEntity;

    public MindMapAdapter(Context context, Map<String, List<MindImageEntity>> childrenMap, List<String> groupNames) {
        this.context = context;
        this.childrenMap = childrenMap;
        this.groupNames = groupNames;
    }

    public void setSelectedEntity(MindImageEntity selectedEntity) {
        this.selectedEntity = selectedEntity;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws NullPointerException when the group's name has no entry in childrenMap, unlike
        // getChildrenCount, which returns 0 in that case.
        return childrenMap.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated only once. Its views are found once and cached in the tag, and a
        // recycled convertView reuses that cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_catalog_child, parent, false);
            viewHolder.setNameView(convertView.findViewById(R.id.name));
            viewHolder.setIconView(convertView.findViewById(R.id.imageView));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MindImageEntity entity = childrenMap.get(groupNames.get(groupPosition)).get(childPosition);
        viewHolder.getNameView().setText(entity.getName());
        if (selectedEntity != null) {
            // Comparing longValue() compares the ids by value, so two separate Long objects with
            // the same value still match. A null id on either side throws here.
            if (selectedEntity.getId().longValue() == entity.getId().longValue()) {
                viewHolder.getIconView().setVisibility(View.VISIBLE);
            } else {
                // The icon must be set on every bind, because a recycled row may still show
                // VISIBLE from the entity it displayed before. GONE also takes the icon out of the
                // layout.
                viewHolder.getIconView().setVisibility(View.GONE);
            }
        } else {
            viewHolder.getIconView().setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MindImageEntity> list = childrenMap.get(groupNames.get(groupPosition));
        // A group whose name has no list, or has an empty one, reports 0 children, so it expands
        // to nothing instead of failing.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's child list, not its name.
        return childrenMap.get(groupNames.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        // Returns 0 when the map is null or empty. Otherwise it returns the number of keys, which
        // groupNames must match.
        return (childrenMap != null && childrenMap
                .size() > 0) ? childrenMap.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        MindMapAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MindMapAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_catalog_group, parent, false);
            viewHolder.setNameView(convertView.findViewById(R.id.name));
            viewHolder.setIconView(convertView.findViewById(R.id.imageView));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MindMapAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.getNameView().setText(groupNames.get(groupPosition));
        // The arrow is set as a background resource and picked fresh on each bind, so recycled
        // group rows follow the current expansion state.
        if (isExpanded) {
            viewHolder.getIconView().setBackgroundResource(R.mipmap.course_up);
        } else {
            viewHolder.getIconView().setBackgroundResource(R.mipmap.course_down);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child-click listener.
        return true;
    }

    /**
     * Caches the name text and icon of one inflated row. It is shared by the group and child
     * layouts, which both use the ids name and imageView.
     */
    public class ViewHolder {
        private TextView nameView;
        private ImageView iconView;

        public TextView getNameView() {
            return nameView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }
    }
}
