/*
 * Shows a full-width dialog pinned to the top of the window. It lists WeekTestEntity items through
 * a WeekSubjectAdapter and marks the one matching title via setSelectedId. setData may run before
 * or after the dialog is created. Before onCreate it only stores title and the list, which
 * onCreate hands to the new adapter; afterwards it pushes both into the adapter and notifies it.
 * Tapping a row passes its entity to the registered SubjectSelectListener, and the close area
 * cancels the dialog.
 */
package app.weektest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.WeekTestEntity;

import g.t.a.p.weektest.WeekSubjectAdapter;

import java.util.List;

/**
 * 周考题目选择对话框
 */
public class WeekTestSubjectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public LinearLayout closeLayout;
    public ListView listView;
    public Context context;
    public List<WeekTestEntity> weekTests;
    /**
     * Null until onCreate runs when the dialog is first created, which is why setData checks it.
     */
    public WeekSubjectAdapter adapter;
    public SubjectSelectListener listener;
    public String title;

    public WeekTestSubjectDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public void setData(String title, List<WeekTestEntity> data) {
        this.title = title;
        this.weekTests = data;
        if (this.adapter != null) {
            adapter.setSelectedId(title);
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_layout) {
            cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_week_subject);

        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        // 设置属性
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT widens the window to the full width, and the top gravity set above anchors
        // it at the top.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        closeLayout = findViewById(R.id.close_layout);
        listView = findViewById(R.id.weekListView);

        adapter = new WeekSubjectAdapter(context, weekTests);
        adapter.setSelectedId(title);
        listView.setAdapter(adapter);
        closeLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when no listener is set. The dialog stays open either way, so closing
        // on selection is left to the listener.
        if (listener == null) {
            return;
        }
        WeekTestEntity entity = (WeekTestEntity) adapter.getItem(position);
        listener.onSubjectSelected(entity);
    }

    public void setSubjectListener(SubjectSelectListener listener) {
        this.listener = listener;
    }

    public interface SubjectSelectListener {

        void onSubjectSelected(WeekTestEntity weekTest);
    }
}
