/*
 * The expandable list asks for counts and views by position. Every lookup turns a group position
 * into a chapter name through groupNames, then into that chapter's pages through childrenMap, so
 * the two collections must agree. getChildView marks the row whose id matches selectedContent;
 * setSelectedContent changes that page without redrawing.
 */
package app.book.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.BookContentEntity;

import java.util.List;
import java.util.Map;

/**
 * Catalog of a textbook: groups are the chapter names of groupNames, children the pages listed
 * under that name in childrenMap. The page equal to selectedContent carries the marker.
 */
public class BookCatalogAdapter extends BaseExpandableListAdapter {
    public Context context;
    public Map<String, List<BookContentEntity>> childrenMap;
    public List<String> groupNames;
    public BookContentEntity selectedContent;

    public BookCatalogAdapter(Context context, Map<String, List<BookContentEntity>> childrenMap, List<String> groupNames) {
        this.context = context;
        this.childrenMap = childrenMap;
        this.groupNames = groupNames;
    }

    /**
     * Only stores the page; call notifyDataSetChanged to redraw the marker.
     */
    public void setSelectedContent(BookContentEntity selectedContent) {
        this.selectedContent = selectedContent;
    }

    @Override
    public int getGroupCount() {
        // A null groupNames gives an empty catalog, but the other lookups assume both collections
        // are set.
        return groupNames == null ? 0 : groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter name with no entry in the map counts as zero pages.
        List<BookContentEntity> list = childrenMap.get(groupNames.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the chapter's page list, not its name; getGroupView reads the name from
        // groupNames itself.
        return childrenMap.get(groupNames.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Asked only for positions below getChildrenCount, so a chapter without a list, which
        // counts zero pages, is never reached here.
        return childrenMap.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each chapter, so they are unique only inside a group;
        // hasStableIds reports false.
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
        ((TextView) convertView.findViewById(R.id.name)).setText(groupNames.get(groupPosition));
        // Set on every bind, because a recycled row may come from a group in the opposite expanded
        // state.
        convertView.findViewById(R.id.imageView).setBackgroundResource(isExpanded ? R.mipmap.course_up : R.mipmap.course_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_catalog_child, parent, false);
        }
        BookContentEntity entity = (BookContentEntity) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(entity.getName());
        ImageView marker = convertView.findViewById(R.id.imageView);
        // Pages are compared by id, not by object, so a selected page taken from another list
        // still matches. A selected page with a null id marks no row.
        boolean selected = selectedContent != null && selectedContent.getId() != null
                && selectedContent.getId().equals(entity.getId());
        // Image and visibility are both set on every bind, because a recycled row may still show
        // the marker of its previous page.
        marker.setImageResource(R.mipmap.course_study_s);
        marker.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
