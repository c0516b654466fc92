/*
 * Lists the favourite entries of one book, read from ExamDatabase using the "id" extra and grouped
 * by parent name in first-seen order. The expandable list keeps only one group open at a time.
 * Tapping an entry opens the content screen with the whole favourite list and that entry's flat
 * position, and coming back reloads the list. Leaving by the back button, by system back, or
 * because the list is empty finishes with the ids of the favourites last loaded.
 */
package com.lorvono.ydcharter.question_bank.textbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.BookContentEntity;

import app.database.exam.ExamDatabase;
import app.book.catalog.BookCatalogAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库收藏目录页面
 */
public class TextBookCollectActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    public BookCatalogAdapter catalogAdapter;
    public Map<String, List<BookContentEntity>> childrenMap;
    public List<String> groupNames;
    /**
     * Flat favourite list exactly as loaded; both the content screen extra and the returned id
     * list come from it.
     */
    public List<BookContentEntity> collectedEntities;
    public String bookId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_book_catalog;
    }

    @Override
    public void initView() {
        childrenMap = new LinkedHashMap<>();
        groupNames = new ArrayList<>();
        title.setText(getResources().getString(R.string.collect));
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // With no extras nothing is loaded, the list stays empty, and bookId stays null.
            return;
        }
        bookId = bundle.getString("id");
        loadCollectList();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupExpandListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finishWithResult();
        }
    }

    /**
     * 获取收藏列表
     */
    private void loadCollectList() {
        // Both structures are emptied first because onRestart calls this method again.
        childrenMap.clear();
        groupNames.clear();
        collectedEntities = ExamDatabase.getInstance().getFavoriteBookContents(bookId);
        if (collectedEntities != null && collectedEntities.size() > 0) {
            for (BookContentEntity entity : collectedEntities) {
                String parentName = entity.getParentName();
                // An entry whose parent already has a group joins it; a new parent adds a group at
                // the end, so entries with parents A, A, B give group A with two items, then group
                // B.
                if (childrenMap.containsKey(parentName)) {
                    childrenMap.get(parentName).add(entity);
                } else {
                    groupNames.add(parentName);
                    List<BookContentEntity> entities = new ArrayList<>();
                    entities.add(entity);
                    childrenMap.put(parentName, entities);
                }
            }
            catalogAdapter = new BookCatalogAdapter(this, childrenMap, groupNames);
            expandableList.setAdapter(catalogAdapter);
            // Opening the first group also runs onGroupExpand, which collapses every other group.
            expandableList.expandGroup(0);
        } else {
            showToast("无收藏数据");
            // With no favourites, the screen shows a toast and closes at once with an empty
            // result.
            finishWithResult();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // 获取选中item在全部收藏项中的index
        int index = -1;
        // Same flat position as in the catalogue: the sizes of earlier groups plus childPosition.
        // For group sizes 2 and 1, group 1 child 0 gives -1 + 2 + 1 = 2.
        for (int i = 0; i < groupPosition; i++) {
            String currentTitle = groupNames.get(i);
            List<BookContentEntity> entities = childrenMap.get(currentTitle);
            index += entities.size();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", true);
        bundle.putInt("position", index + (childPosition + 1));
        bundle.putParcelableArrayList("collectList", (ArrayList<? extends Parcelable>) collectedEntities);
        openActivityWithBundle(TextBookContentActivity.class, bundle);
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < catalogAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {
                expandableList.collapseGroup(i);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back also goes through finishWithResult, so the caller always receives the id
        // list.
        finishWithResult();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads from the database every time the activity comes back to the front; if the reload
        // finds nothing, the screen finishes.
        loadCollectList();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // With no favourites, the result bundle carries no "idList" key at all.
        if (collectedEntities != null && collectedEntities.size() > 0) {
            // 所有收藏项数据的id集合
            ArrayList<String> ids = new ArrayList<>();
            for (BookContentEntity entity : collectedEntities) {
                // Appending "" turns any id type into a string, so a null id becomes "null".
                String id = entity.getId() + "";
                ids.add(id);
            }
            bundle.putStringArrayList("idList", ids);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
