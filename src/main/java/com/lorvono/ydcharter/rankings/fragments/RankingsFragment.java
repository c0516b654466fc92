/*
 * Shows one leaderboard page of a RankEntity in a vertical RecyclerView. The fragment reads its
 * page index and the entity from its arguments, then picks the matching top list and reward flag
 * and hands them to a RankingsAdapter. The index is supplied by whoever creates the fragment, so
 * the same class serves the day, week and year pages.
 */
package com.lorvono.ydcharter.rankings.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.RankEntity;
import com.lorvono.ydcharter.entitys.UserEntity;
import com.lorvono.ydcharter.rankings.adapters.RankingsAdapter;

import java.util.List;

public class RankingsFragment extends BaseFragment {

    public View rootView2;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public RankingsAdapter adapter;

    /**
     * Page index from the "position" argument: 0 is day, 1 is week and 2 is year.
     */
    public int position;
    public RankEntity rankEntity;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Requires arguments carrying an int "position" and a Serializable "entity";
        // setupAdapter() below reads the entity without a null check.
        position = bundle.getInt("position");
        rankEntity = (RankEntity) bundle.getSerializable("entity");
        // A fixed size lets RecyclerView skip relayout of itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setupAdapter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_rankings, container, false);
        return rootView2;
    }

    private void setupAdapter() {
        // A null or empty list leaves the RecyclerView with no adapter, so the page stays blank
        // and adapter stays null. An index other than 0, 1 or 2 has the same result.
        if (position == 0) {
            boolean showReward = rankEntity.isIsShowDayReward();
            List<UserEntity> items = rankEntity.getDayTopList();
            if (null != items && items.size() > 0) {
                adapter = new RankingsAdapter(getActivity(), items, showReward);
                recyclerView.setAdapter(adapter);
            }
        } else if (position == 1) {
            boolean showReward = rankEntity.isIsShowWeekReward();
            List<UserEntity> items = rankEntity.getWeekTopList();
            if (null != items && items.size() > 0) {
                adapter = new RankingsAdapter(getActivity(), items, showReward);
                recyclerView.setAdapter(adapter);
            }
        } else if (position == 2) {
            boolean showReward = rankEntity.isIsShowYearReward();
            List<UserEntity> items = rankEntity.getYearTopList();
            if (null != items && items.size() > 0) {
                adapter = new RankingsAdapter(getActivity(), items, showReward);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
