/*
 * Shows saved search names, each with a close control that deletes it. A deletion edits the list
 * in place and writes the remaining names back to storage under storageKey as one comma-joined
 * string. It then refreshes the list and tells the optional listener how many names remain. Rows
 * are reused through a ViewHolder kept in each view's tag.
 */
package g.t.a.u.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvono.ydcharter.R;

import app.util.SpUtils;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    public Context context;
    public List<String> names;
    public OnRemoveListener removeListener;
    /**
     * Preference key under which the remaining names are written after each deletion.
     */
    public String storageKey;

    public interface OnRemoveListener {
        void onRemoved(int remainingCount);
    }

    public SearchHistoryAdapter(Context context, List<String> names, String storageKey) {
        this.context = context;
        this.names = names;
        this.storageKey = storageKey;
    }

    public void setNames(List<String> names) {
        // Does not refresh the view by itself.
        this.names = names;
    }

    @Override
    public int getCount() {
        List<String> list = this.names;
        // A null or empty list counts as zero rows.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.names.size();
    }

    @Override
    public Object getItem(int position) {
        return this.names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A row is built only when there is no view to reuse. The holder stored as its tag lets a
        // reused view skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_search_history, parent, false);
            viewHolder.nameText = view.findViewById(R.id.search_name);
            viewHolder.closeLayout = view.findViewById(R.id.closeLayout);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(this.names.get(position));
        // The click listener is replaced on every bind, so a reused row deletes the position it
        // was last bound to.
        viewHolder.closeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                names.remove(position);
                // persist the remaining names as a comma-separated list
                StringBuffer sbuffer = new StringBuffer();
                // Joins the names with commas and no trailing comma: after "b" is removed from a,
                // b, c, the stored value is "a,c".
                for(int i=0;i< names.size();i++){
                    if(i==names.size()-1){
                        sbuffer.append(names.get(i));
                    }else{
                        sbuffer.append(names.get(i)+",");
                    }
                }
                SpUtils.put(context, storageKey, sbuffer.toString());
                SearchHistoryAdapter.this.notifyDataSetChanged();
                // The list is already shortened when the listener runs, so it receives the new
                // size, for example 2 after one of three names is deleted.
                if (removeListener != null) {
                    removeListener.onRemoved(names.size());
                }
            }
        });
        return view;
    }

    public void setOnRemoveSearchNameListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    public class ViewHolder {
        public LinearLayout closeLayout;
        public TextView nameText;

        public ViewHolder() {
        }
    }
}
