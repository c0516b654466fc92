/*
 * Shows one page of the mock-exam ranking list. The host activity, cast in onAttach, holds one
 * list per page. initData reads this page's position argument and fetches that list, and
 * setRankingList can later swap in new rows.
 */
package com.lorvono.ydcharter.question_exam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.MockRankEntity;
import com.lorvono.ydcharter.question_exam.MockRankingActivity;
import com.lorvono.ydcharter.question_exam.adapters.MockRankingAdapter;

import java.util.List;

public class MockRankingFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MockRankingActivity activity;
    public int position;
    public MockRankingAdapter adapter;

    public static MockRankingFragment newInstance(int position) {
        MockRankingFragment fragment = new MockRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only updates an adapter that already exists: if initData found no rows, no adapter was
     * created and this call changes nothing.
     */
    public void setRankingList(List<MockRankEntity> dataList) {
        if (adapter != null) {
            adapter.setNewData(dataList);
        }
    }

    @Override
    public void initData() {
        position = getArguments().getInt("position");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        List<MockRankEntity> list = activity.getRankList(position);
        // An adapter is attached only when the list has at least one row, so a null or empty list
        // leaves the RecyclerView with none.
        if (list != null && list.size() > 0) {
            adapter = new MockRankingAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_mock_ranking, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MockRankingActivity) context;
    }
}
