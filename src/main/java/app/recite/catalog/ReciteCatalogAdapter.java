/*
 * Feeds an ExpandableListView with recite points grouped by point id. pointIds fixes the order and
 * number of groups, and pointMap gives each id its entries. Group rows show the first entry's
 * point name with an up or down arrow. Child rows show numbered plain text and a marker on the
 * entry whose id equals the selection's. The collections are held by reference, so after changing
 * them or the selection the caller must notify the adapter to redraw.
 */
package app.recite.catalog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.RecitePointEntity;

import app.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Catalog of recite points: one group per point id of pointIds (titled with the point name of its
 * first entry), the entries of pointMap as children. The entry equal to selectedPoint is marked.
 */
public class ReciteCatalogAdapter extends BaseExpandableListAdapter {
    public Context context;
    public Map<Long, List<RecitePointEntity>> pointMap;
    public List<Long> pointIds;
    public RecitePointEntity selectedPoint;

    public ReciteCatalogAdapter(Context context, Map<Long, List<RecitePointEntity>> pointMap, List<Long> pointIds) {
        this.context = context;
        this.pointMap = pointMap;
        this.pointIds = pointIds;
    }

    public void setSelectedPoint(RecitePointEntity selectedPoint) {
        this.selectedPoint = selectedPoint;
    }

    @Override
    public int getGroupCount() {
        // A null pointIds yields zero groups, while pointMap must be non-null for every other
        // method.
        return pointIds == null ? 0 : pointIds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An id with no list in pointMap counts as an empty group.
        List<RecitePointEntity> list = pointMap.get(pointIds.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is that id's whole entry list, not the id itself.
        return pointMap.get(pointIds.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike the count, this assumes the list exists; it is reached only for positions below
        // getChildrenCount.
        return pointMap.get(pointIds.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so they shift whenever the lists
        // change order.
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_catalog_group, parent, false);
        }
        List<RecitePointEntity> list = pointMap.get(pointIds.get(groupPosition));
        // A group without entries gets an empty title instead of failing on get(0).
        String name = list == null || list.isEmpty() ? "" : StringUtils.nullToEmpty(list.get(0).getPointName());
        ((TextView) convertView.findViewById(R.id.name)).setText(name);
        convertView.findViewById(R.id.imageView).setBackgroundResource(isExpanded ? R.mipmap.course_up : R.mipmap.course_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_catalog_child, parent, false);
        }
        RecitePointEntity entity = (RecitePointEntity) getChild(groupPosition, childPosition);
        // Points carry HTML; the catalog shows its plain text, numbered within the group.
        String text = Html.fromHtml(StringUtils.nullToEmpty(entity.getContent())).toString().trim();
        ((TextView) convertView.findViewById(R.id.name)).setText((childPosition + 1) + ". " + text);
        ImageView marker = convertView.findViewById(R.id.imageView);
        // Entries match by id equality, so a different object with the same id is still marked; a
        // null selection or a null id marks nothing.
        boolean selected = selectedPoint != null && selectedPoint.getId() != null
                && selectedPoint.getId().equals(entity.getId());
        marker.setImageResource(R.mipmap.course_study_s);
        // Visibility is set on every bind because a recycled row may still show the marker of
        // another entry.
        marker.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
