/*
 * Builds one tab per subject from the local exam database and, when a tab is selected, replaces
 * the list with that subject's catalog entries. Tapping an entry while signed in loads every
 * recite point of the entry's subject and finds the first point whose point id equals the entry
 * id. It then opens TestReciteContentActivity with a TextBookEntity that carries the subject id,
 * the selected tab's name and that point's index. Tab positions line up with the subjects list
 * because the tabs are added in list order.
 */
package com.lorvono.ydcharter.question_bank.testrecite.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.ReciteEntity;
import com.lorvono.ydcharter.entitys.RecitePointEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.question_bank.test_recite.TestReciteContentActivity;

import app.database.exam.ExamDatabase;

import java.util.List;

/**
 * Recite key points from the question bank: one tab per subject of the catalog table, the
 * subject's catalog entries below. An entry opens the flash cards of its subject at the entry's
 * first point.
 */
public class ReciteFragment extends BaseFragment {
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public List<ReciteEntity> subjects;
    public CatalogAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recite, container, false);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Starts with no data; showCatalog fills it.
        adapter = new CatalogAdapter(null);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        subjects = ExamDatabase.getInstance().getReciteSubjects();
        for (ReciteEntity subject : subjects) {
            tabLayout.addTab(tabLayout.newTab().setText(subject.getSubjectName()));
        }
        // The listener is added only after the tabs, so the first tab's automatic selection does
        // not reach onTabSelected. That is why showCatalog(0) is called directly below.
        tabLayout.addOnTabSelectedListener(this);
        // Also guards subjects.get(0); with no subjects the list stays empty.
        if (!subjects.isEmpty()) {
            showCatalog(0);
        }
    }

    @Override
    public void initView() {
    }

    public void showCatalog(int index) {
        // index is a tab position, so it points at the matching subject.
        adapter.setNewData(ExamDatabase.getInstance().getRecitesByPoint(subjects.get(index).getSubjectId()));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showCatalog(tab.getPosition());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A user who is not signed in goes to login and nothing is opened.
        if (TextUtils.isEmpty(getUserId())) {
            openActivity(LoginActivity.class);
            return;
        }
        ReciteEntity catalog = (ReciteEntity) adapter.getItem(position);
        // The entry's subject id, as a string, is used both for the point query and as the book
        // id.
        String subjectId = String.valueOf(catalog.getSubjectId());
        List<RecitePointEntity> points = ExamDatabase.getInstance().getRecitePoints(subjectId);
        int index = -1;
        // The index < 0 condition stops the loop at the first match. For example, point ids 5, 9,
        // 9 with entry id 9 give index 1.
        for (int i = 0; i < points.size() && index < 0; i++) {
            // Points with no point id are skipped.
            if (points.get(i).getPointId() != null && points.get(i).getPointId() == catalog.getId()) {
                index = i;
            }
        }
        // An entry with no matching point shows a toast and opens nothing.
        if (index < 0) {
            showToast("暂无考点");
            return;
        }
        TextBookEntity book = new TextBookEntity();
        book.setId(subjectId);
        // The name comes from the selected tab, which is the tab whose catalog is on screen.
        book.setName(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText() + "");
        // The matched index is carried in user_index.
        book.setUser_index(index);
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", book);
        openActivityWithBundle(TestReciteContentActivity.class, bundle);
    }

    /**
     * A catalog entry with the number of its points.
     */
    public static class CatalogAdapter extends BaseQuickAdapter<ReciteEntity, BaseViewHolder> {

        public CatalogAdapter(@Nullable List<ReciteEntity> data) {
            super(R.layout.item_question_zhenti_child, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ReciteEntity item) {
            helper.setText(R.id.name, item.getName());
            // Example: num 12 shows "12个考点".
            helper.setText(R.id.number, item.getNum() + "个考点");
        }
    }
}
