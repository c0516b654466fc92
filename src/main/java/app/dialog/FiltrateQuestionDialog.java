/*
 * Bottom sheet that lists question-filter labels for the current app type, checks the selected row
 * and offers a search entry that opens SearchQuestionActivity. The constructor picks parallel
 * label and key arrays by the appType stored in SpUtils, then restores the saved key's index into
 * position. onCreate builds the views and binds clicks. Tapping a row saves that row's key under
 * "filtrate" plus appType, passes the row index to the OnFilterListener and dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.main.SearchQuestionActivity;

import app.util.SpUtils;

/**
 * 作用：题目筛选弹框
 */
public class FiltrateQuestionDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    public Context context;
    public OnFilterListener listener;
    public LinearLayout searchLayout;
    public ListView listView;
    public FiltrateAdapter adapter;
    /**
     * Parallel arrays: flags[i] is the label shown and keys[i] the value saved, so their indexes
     * must line up.
     */
    public String[] flags;
    public String[] keys;
    public String appType;
    /**
     * Index of the checked row; stays 0 when nothing is saved or the saved key is not in keys.
     */
    public int position = 0;
    public String filtrate;

    public FiltrateQuestionDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        appType = (String) SpUtils.get(context, "appType", "charterwest");
        // east and nursing share one pair of arrays, and charterwest (the default when nothing is
        // saved) and pharmacist share the practitioner pair; any other appType leaves both arrays
        // null.
        if (TextUtils.equals(appType, "west")) {
            flags = context.getResources().getStringArray(R.array.filtrateWestFlag);
            keys = context.getResources().getStringArray(R.array.filtrateWestKey);
        } else if (TextUtils.equals(appType, "east")) {
            flags = context.getResources().getStringArray(R.array.filtrateEastFlag);
            keys = context.getResources().getStringArray(R.array.filtrateEastKey);
        }else if (TextUtils.equals(appType, "nursing")) {
            flags = context.getResources().getStringArray(R.array.filtrateEastFlag);
            keys = context.getResources().getStringArray(R.array.filtrateEastKey);
        }else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
            flags = context.getResources().getStringArray(R.array.filtratePractitionerFlag);
            keys = context.getResources().getStringArray(R.array.filtratePractitionerKey);
        }

        // Example: appType east with a saved value equal to keys[2] ends the loop with position 2.
        filtrate = (String) SpUtils.get(context, "filtrate" + appType, "");
        if (!TextUtils.isEmpty(filtrate)) {
            for (int i = 0; i < keys.length; i++) {
                if (TextUtils.equals(filtrate, keys[i])) {
                    position = i;
                    break;
                }
            }
        }

    }

    /**
     * 初始化监听
     */
    private void bindListeners() {
        searchLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 设置筛选监听
     */
    public void setListener(OnFilterListener listener) {
        this.listener = listener;
    }

    private void initView() {
        searchLayout = findViewById(R.id.search_layout);
        // The cast needs search_layout's background to be a shape drawable; a stroke width of 0
        // removes its border and the fill becomes color_f0.
        GradientDrawable drawable = (GradientDrawable) searchLayout.getBackground();
        drawable.setStroke(0, 0);
        drawable.setColor(context.getResources().getColor(R.color.color_f0));

        listView = findViewById(R.id.listView);
        adapter = new FiltrateAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                Intent intent = new Intent();
                intent.setClass(context, SearchQuestionActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_filtrate_question);
        Window window = this.getWindow();
        // Anchored to the bottom of the screen at full width; the height stays as the window sets
        // it.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        initView();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            // Storing the index before notifyDataSetChanged moves the check mark to the tapped
            // row.
            this.position = position;
            adapter.notifyDataSetChanged();
        }
        SpUtils.put(context, "filtrate" + appType, keys[position]);
        // setListener must have been called before a row is tapped; the listener receives the row
        // index, not the key.
        listener.onFilterSelected(position);
        dismiss();
    }

    public class FiltrateAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return flags.length;
        }

        @Override
        public Object getItem(int position) {
            return flags[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Reuses the recycled row's ViewHolder from its tag and inflates only when no row is
            // offered.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate_question, parent, false);

                viewHolder.nameView = convertView.findViewById(R.id.name);
                viewHolder.iconView = convertView.findViewById(R.id.imageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(flags[position]);
            // Compares against the dialog's selected position through the outer-class qualifier,
            // not against this method's position parameter.
            if (position == FiltrateQuestionDialog.this.position) {
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconView.setVisibility(View.GONE);
            }

            return convertView;
        }

        public class ViewHolder {
            public TextView nameView;
            public ImageView iconView;
        }
    }

    public interface OnFilterListener {
        void onFilterSelected(int pos);
    }


}
