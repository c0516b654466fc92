/*
 * Backs a list view with community entries and shows each name in a newly inflated row. A position
 * marked by setRemovePosition shows blank text until removeSelected deletes that entry. When
 * deletable is false, the last row also shows blank text. Callers change the list through addItem,
 * removeSelected or setItems, and only the first two refresh the view.
 */
package g.t.a.u.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.CommunityEntity;

import java.util.List;

public class CommunityAdapter extends BaseAdapter {
    public boolean deletable = true;
    public Context context;
    public List<CommunityEntity> items;
    public TextView itemText;
    /**
     * -1 means no row is marked.
     */
    public int removePosition = -1;

    public CommunityAdapter(Context context, List<CommunityEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CommunityEntity getItem(int position) {
        List<CommunityEntity> list = this.items;
        if (list == null || list.size() == 0) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        List<CommunityEntity> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public void setRemovePosition(int position) {
        this.removePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. itemText ends up
        // pointing at the most recently built row.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_compile_module, (ViewGroup) null);
        this.itemText = view.findViewById(R.id.text_item);
        CommunityEntity item = getItem(position);
        this.itemText.setText(item.getName());
        // When deletable is false, the final row shows no text; with three items, position 2 is
        // blank.
        if (!this.deletable && position == this.items.size() - 1) {
            this.itemText.setText("");
        }
        if (this.removePosition == position) {
            this.itemText.setText("");
        }
        return view;
    }

    public List<CommunityEntity> getItems() {
        return this.items;
    }

    public void setItems(List<CommunityEntity> items) {
        // Does not call notifyDataSetChanged, so the caller must refresh the view.
        this.items = items;
    }

    public void addItem(CommunityEntity item) {
        // Needs a non-null list. The list object given to the constructor or setItems is changed
        // in place.
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void removeSelected() {
        if (this.removePosition != -1) {
            // Removes by index: items A, B, C with position 1 marked become A, C. The mark then
            // resets to -1, so a second call does nothing.
            this.items.remove(this.removePosition);
            this.removePosition = -1;
            notifyDataSetChanged();
        }
    }

    public boolean isDeletable() {
        return this.deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
