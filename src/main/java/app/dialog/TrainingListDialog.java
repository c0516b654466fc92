/*
 * Shows textbooks in an expandable list at the bottom of the screen, with the group at groupIndex
 * expanded when it opens and both indices passed to the adapter. onCreate sizes the window,
 * initList then builds a TextBookListAdapter, and setListeners wires group and child clicks.
 * Tapping a child reports its group and child positions to the AudioSelectListener and dismisses.
 * selectable is forwarded to the adapter's setPlaying and can change while the dialog is showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.training.adapter.TextBookListAdapter;

import java.util.List;

/**
 * 培训B列表
 */
public class TrainingListDialog extends Dialog implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {
    public Context context;
    public ExpandableListView listView;
    /**
     * Set before onCreate and pushed to the adapter by initList; later changes go through
     * setSelectable.
     */
    public boolean selectable = false;
    public List<TextBookEntity> textBooks;
    public TextBookListAdapter adapter;
    public AudioSelectListener audioListener;

    /**
     * Positions in textBooks and in each book's children, as the adapter sees them. groupIndex
     * must be a valid group, because initList expands it.
     */
    public int groupIndex;
    public int childIndex;

    public TrainingListDialog(@NonNull Context context, List<TextBookEntity> textBooks, int groupIndex,
                              int childIndex) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.textBooks = textBooks;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    private void setListeners() {
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
    }

    /**
     * 初始化展开listview
     **/
    private void initList() {
        // listView is assigned before the empty check, so setListeners and updateData can still
        // use it when there is no data.
        listView = findViewById(R.id.expandableListView);
        // A null or empty list leaves adapter null; a later updateData with data then reaches
        // initList through its listView branch and builds the adapter.
        if (textBooks == null || textBooks.size() <= 0) {
            return;
        }
        if (adapter == null) {
            adapter = new TextBookListAdapter(context, textBooks, groupIndex, childIndex);
            adapter.setPlaying(selectable);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(textBooks, groupIndex, childIndex);
            adapter.setPlaying(selectable);
            adapter.notifyDataSetChanged();
        }
        // Opens on the current group; the other groups start collapsed.
        listView.expandGroup(groupIndex);
    }


    /**
     * Before the adapter exists only the field changes, and initList applies it later; after that
     * the adapter redraws at once.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        if (adapter != null) {
            adapter.setPlaying(selectable);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Before onCreate only the fields change. Afterwards the adapter refreshes, or is created and
     * expanded if it was missing; an existing adapter's new group is not expanded here.
     */
    public void updateData(List<TextBookEntity> textBooks, int groupIndex, int childIndex ) {
        this.textBooks = textBooks;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        if (adapter != null) {
            adapter.setData(textBooks,groupIndex,childIndex);
            adapter.notifyDataSetChanged();
        } else if (listView != null) {
            initList();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int group, int child, long l) {
        if (audioListener != null) {
            audioListener.onChildSelected(group, child);
            dismiss();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_training_b_list);
        // Bottom gravity, full width and wrap-content height make the list a bottom sheet sized to
        // its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);


        // initList must run before setListeners, because initList assigns listView.
        initList();
        setListeners();
    }

    public interface AudioSelectListener {
        void onChildSelected(int group, int child);
    }

    public void setSelectAudioListener(AudioSelectListener listener) {
        this.audioListener = listener;
    }

}
