/*
 * Shows a book's chapter catalogue as an expandable list built from the BookMap passed in the
 * intent. It opens and highlights the group and child of the currently selected entry. When a
 * child is tapped, it returns that child's position across all groups as the "position" result and
 * finishes. Tapping another group's header collapses the one previously open, so one group stays
 * open at a time.
 */
package com.lorvono.ydcharter.question_bank.textbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.BookContentEntity;
import com.lorvono.ydcharter.entitys.BookMap;

import app.book.catalog.BookCatalogAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 题库目录页面
 */
public class TextBookCataLogActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;
    public BookCatalogAdapter catalogAdapter;
    public List<String> groupNames;
    public Map<String, List<BookContentEntity>> childrenMap;
    /**
     * Index of the open group, or -1 before any is chosen; onGroupClick uses it to know which
     * group to collapse.
     */
    public int selectedGroup = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_book_catalog;
    }

    @Override
    public void initView() {
        groupNames = new ArrayList<>();
        title.setText(getResources().getString(R.string.catalog));
        Bundle bundle = getIntent().getExtras();
        // Without extras no adapter is set, but groupNames is still a non-null empty list.
        if (bundle == null) {
            return;
        }
        // 章节阶目录数据
        BookMap bookMap = bundle.getParcelable("mapEntity");
        // 现在选中的目录项
        BookContentEntity selectedEntity = bundle.getParcelable("entity");
        if (bookMap != null) {
            childrenMap = bookMap.getMap();
            if (childrenMap != null && childrenMap.size() > 0) {
                for (Map.Entry<String, List<BookContentEntity>> entry : childrenMap.entrySet()) {
                    // Group order follows the map's iteration order, and onChildClick counts
                    // positions in this same order.
                    groupNames.add(entry.getKey());
                }
                catalogAdapter = new BookCatalogAdapter(this, childrenMap, groupNames);
                catalogAdapter.setSelectedContent(selectedEntity);
                expandableList.setAdapter(catalogAdapter);
                // The selected entry's group is found by its parent name; if no group has that
                // name, nothing is expanded or highlighted.
                if (selectedEntity != null && groupNames.contains(selectedEntity.getParentName())) {
                    selectedGroup = groupNames.indexOf(selectedEntity.getParentName());
                    expandableList.expandGroup(selectedGroup); // 展开选中的章节
                    expandableList.setSelectedGroup(selectedGroup);
                    List<BookContentEntity> children = childrenMap.get(selectedEntity.getParentName());
                    if (children != null && children.size() > 0) {
                        int i = 0;
                        for (int size = children.size(); i < size; i++) {
                            // Children are matched by id, and only the first match is highlighted.
                            if (children.get(i).getId().equals(selectedEntity.getId())) {
                                expandableList.setSelectedChild(selectedGroup, i, true);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableList.setOnGroupClickListener(this);
        expandableList.setOnChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Tapping a different group collapses the open one and expands the tapped one; returning
        // true consumes the click so the list does not toggle it again. Tapping the open group
        // returns false and leaves the toggle to the list.
        if (selectedGroup != groupPosition) {
            expandableList.collapseGroup(selectedGroup);
            expandableList.expandGroup(groupPosition);
            selectedGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // 获取选中item在全部目录项中的index
        int index = -1;
        // Flat position equals the sizes of all earlier groups plus childPosition. For groups of 3
        // and 4 items, tapping group 1 child 2 gives index -1 + 3 = 2, then 2 + 3 = 5.
        for (int i = 0; i < groupPosition; i++) {
            String currentTitle = groupNames.get(i);
            List<BookContentEntity> entities = childrenMap.get(currentTitle);
            index += entities.size();
        }
        Intent intent = new Intent();
        intent.putExtra("position", index + (childPosition + 1));
        // The position goes back to whichever screen started this one for a result.
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just expanded.
        for (int i = 0; i < catalogAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                expandableList.collapseGroup(i);
            }
        }
    }
}
