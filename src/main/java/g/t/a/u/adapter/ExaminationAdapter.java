/*
 * Backs a list view with examination entries, inflating a new row for each name. A row marked
 * through setRemovePosition is shown blank until removeSelected deletes it from the list. Clearing
 * deletable also blanks the last row. addItem and removeSelected refresh the view; setItems and
 * setDeletable do not.
 */
package g.t.a.u.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.ExaminationEntity;

import java.util.List;

public class ExaminationAdapter extends BaseAdapter {
    public boolean deletable = true;
    public Context context;
    public List<ExaminationEntity> items;
    public TextView itemText;
    /**
     * -1 stands for no marked row.
     */
    public int removePosition = -1;

    public ExaminationAdapter(Context context, List<ExaminationEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        List<ExaminationEntity> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public ExaminationEntity getItem(int position) {
        List<ExaminationEntity> list = this.items;
        // A null or empty list yields null; a position past the end throws from List.get.
        if (list == null || list.size() == 0) {
            return null;
        }
        return this.items.get(position);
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
        // Every call inflates a fresh row and ignores convertView. The itemText field is
        // overwritten with that row's text view each time.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_compile_module, (ViewGroup) null);
        this.itemText = view.findViewById(R.id.text_item);
        ExaminationEntity item = getItem(position);
        this.itemText.setText(item.getName());
        // With deletable false, the last position is blanked; for four items, that is position 3.
        if (!this.deletable && position == this.items.size() - 1) {
            this.itemText.setText("");
        }
        if (this.removePosition == position) {
            this.itemText.setText("");
        }
        return view;
    }

    public List<ExaminationEntity> getItems() {
        return this.items;
    }

    public void setItems(List<ExaminationEntity> items) {
        // No refresh happens here; call notifyDataSetChanged afterwards.
        this.items = items;
    }

    public void addItem(ExaminationEntity item) {
        // The list must be non-null and is modified in place.
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void removeSelected() {
        if (this.removePosition != -1) {
            // Deletes the marked index; for X, Y, Z with 2 marked, the list becomes X, Y.
            // Resetting the mark to -1 makes a repeated call a no-op.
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
