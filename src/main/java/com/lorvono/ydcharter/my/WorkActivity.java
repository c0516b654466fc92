/*
 * Lets the user pick a work unit, office or work time from a server list that can be drilled down
 * by level. initView reads type, parentId and level from the extras, sets the title and asks the
 * presenter to load the list for that type, and the presenter answers through showWorks. Tapping
 * an item either opens another WorkActivity one level deeper under that item's id, or, at the last
 * level, finishes with the entity. Each parent gets the child's result in onActivityResult and
 * finishes with the same entity, so the pick passes back through every level to the first caller.
 */
package com.lorvono.ydcharter.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.WorkEntity;
import com.lorvono.ydcharter.my.adapters.WorkAdapter;

import app.work.list.WorkListContract;
import app.work.list.WorkListPresenter;

import java.util.List;

public class WorkActivity extends BaseActivity<WorkListPresenter> implements WorkListContract.View2 {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    public StateView stateView;

    public WorkAdapter adapter;
    /**
     * Assigned only in getPresenter. initView calls loadWorks on it, so getPresenter has to run
     * before initView.
     */
    public WorkListPresenter presenter;

    public String type;
    /**
     * These three fields come from the extras in initView. level defaults to 1 when the extra is
     * absent.
     */
    public long parentId;
    public int level;

    /**
     * This is the request code for child WorkActivity screens. onActivityResult compares against
     * it through this.requestCode because its parameter has the same name.
     */
    public final int requestCode = 5;
    public Bundle bundle;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
        WorkEntity entity = (WorkEntity) adapter.getItem(position);
        // For "units" the chain runs through levels 1 to 4. For example, a tap at level 1 opens
        // level 2 under that item's id, and so on, and a tap at level 4 returns the entity.
        if ("units".equals(type)) {
            if (level == 4) {
                finishWithEntity(entity);
                return;
            }

            bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putLong("parentId", entity.getId());
            bundle.putInt("level", level + 1);
            openActivityForResultWithBundle(WorkActivity.class, bundle, requestCode);
        } else if ("office".equals(type)) {
            // "office" has only two levels: a tap at level 1 opens level 2, and a tap at level 2
            // returns.
            if (level == 2) {
                finishWithEntity(entity);
                return;
            }

            bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putLong("parentId", entity.getId());
            bundle.putInt("level", level + 1);
            openActivityForResultWithBundle(WorkActivity.class, bundle, requestCode);
        } else if ("time".equals(type)) {
            // "time" is a single flat list, so a tap always returns. Any other type ignores the
            // tap.
            finishWithEntity(entity);
        }
    }

    /**
     * For a non-empty list the adapter is created only once, and later lists go to setNewData. A null or
     * empty list goes to the state view instead.
     */
    @Override
    public void showWorks(List<WorkEntity> list) {
        if (list != null && list.size() > 0) {
            if (adapter == null) {
                adapter = new WorkAdapter(this, list);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.setNewData(list);
            }
        } else {
            stateView.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void initView() {
        final Bundle bundle = getIntent().getExtras();
        // Without extras the screen sets up nothing: there is no title, no load, and stateView
        // stays null.
        if (bundle == null)
            return;

        type = bundle.getString("type");
        parentId = bundle.getLong("parentId");
        level = bundle.getInt("level", 1);

        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright
                , android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The StateView is attached over the refresh layout, and showWorks uses it for the empty
        // state.
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, false);
        if ("units".equals(type)) {
            title.setText("工作单位");
            // Each type maps to its own list key, and parentId narrows the list to the children of
            // the previous pick. An unknown type loads nothing.
            presenter.loadWorks("charterwest_hospital", parentId);
        } else if ("office".equals(type)) {
            title.setText("工作科室");
            presenter.loadWorks("charterwest_keshi", parentId);
        } else if ("time".equals(type)) {
            title.setText("工作时间");
            presenter.loadWorks("charterwest_workTime", parentId);
        }
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
    }

    @Override
    public WorkListPresenter getPresenter() {
        presenter = new WorkListPresenter();
        presenter.attachView(this);
        return presenter;
    }

    public void finishWithEntity(WorkEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("entity", entity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from this screen's own child request with data is relayed. Back or
        // cancel in the child leaves this level open.
        if (RESULT_OK == resultCode && requestCode == this.requestCode && data != null) {
            // type is taken from the child so the result keeps its type. It always equals this
            // screen's type, because children inherit it.
            type = data.getStringExtra("type");
            WorkEntity entity = (WorkEntity) data.getSerializableExtra("entity");
            finishWithEntity(entity);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout)
            finish();
    }
}
