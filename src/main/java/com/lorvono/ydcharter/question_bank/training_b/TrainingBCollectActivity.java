/*
 * Shows the user's favorited training items as an expandable list that is fully expanded after
 * each load. A BookListPresenter created in getPresenter fetches the items for userId when the
 * screen starts, on pull-to-refresh and when the activity restarts. It hands them back through
 * showBooks, which fills or refreshes the adapter. Tapping a child opens the training content
 * screen with the whole favorites list and the tapped positions.
 */
package com.lorvono.ydcharter.question_bank.training_b;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.TextBookEntity;

import app.download.adapter.TextBookCatalogAdapter;

import g.t.a.p.booklist.BookListContract;
import g.t.a.p.booklist.BookListPresenter;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 培训考试收藏界面
 *
 */

public class TrainingBCollectActivity extends BaseActivity<BookListPresenter> implements BookListContract.View {

    //标题
    @BindView(R.id.title)
    public TextView title;
    //列表
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    //刷新
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    //返回
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    /**
     * Set by getPresenter; initView, onRefresh and onRestart call it, so it must be set before any
     * of them runs.
     */
    public BookListPresenter bookListPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_b_collect;
    }

    public TextBookCatalogAdapter adapter;
    /**
     * Holds the latest result from showBooks and is also the list handed to the content screen, so
     * the cast in onChildClick needs it to be an ArrayList.
     */
    public List<TextBookEntity> collectList;

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.favorite));
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android
                .R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        // The state view wraps the refresh layout so showBooks can show the empty placeholder.
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, false);
        bookListPresenter.loadBooks(userId);
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);
        leftLayout.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    /**
     * 显示数据
     */
    @Override
    public void showBooks(List<TextBookEntity> textBookEntity) {
        this.collectList = textBookEntity;
        // Non-empty results go to the adapter and every group is expanded; this expansion runs on
        // every load, not only the first.
        if (null != collectList && collectList.size() > 0) {
            if (adapter == null) {
                adapter = new TextBookCatalogAdapter(this, collectList);
                expandableListView.setAdapter(adapter);
            } else {
                adapter.setCatalogs(collectList);
                adapter.notifyDataSetChanged();
            }
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        } else {
            // An empty or null result is still passed to an existing adapter so that stale
            // favorites disappear before the empty state shows.
            if (adapter != null) {
                adapter.setCatalogs(collectList);
                adapter.notifyDataSetChanged();
            }
            stateView.showEmpty();
        }
    }

    @Override
    public BookListPresenter getPresenter() {
        bookListPresenter = new BookListPresenter();
        // The presenter is attached to this activity as its view, so its results arrive through
        // showBooks.
        bookListPresenter.attachView(this);
        return bookListPresenter;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return super.onGroupClick(parent, v, groupPosition, id);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCollect", true);
        // The cast requires collectList to be an ArrayList; the group and child positions let the
        // content screen locate the tapped item within it.
        bundle.putParcelableArrayList("collectList", (ArrayList<? extends Parcelable>) collectList);
        bundle.putInt("groupPosition", groupPosition);
        bundle.putInt("childPosition", childPosition);
        openActivityWithBundle(TrainingBContentActivity.class, bundle);
        return super.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        bookListPresenter.loadBooks(userId);
    }

    @Override
    public void onRestart() {
        // The list is reloaded whenever the activity restarts, for example when the user returns
        // from the content screen.
        super.onRestart();
        bookListPresenter.loadBooks(userId);
    }
}
