/*
 * Reuses MyTiDanActivity's grid, refresh layout and presenter to list the forms of the one group
 * passed as "entity". A pull asks the presenter for all of the user's groups. showFormDetail then
 * picks out the group whose id equals the shown one and redraws its forms.
 */
package com.lorvono.ydcharter.question_bank;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.entitys.TiDanEntity;

import android.text.TextUtils;

/**
 * All forms of one question-form group ("entity"), opened from its "更多". A pull reloads the
 * groups and shows this group's forms again. The caller reloads its groups on return.
 */
public class TiDanMoreActivity extends MyTiDanActivity {
    public TiDanEntity group;

    @Override
    public void initView() {
        group = (TiDanEntity) getIntent().getSerializableExtra("entity");
        // A missing extra leaves group null: the title is empty, a null list is shown, and
        // showFormDetail ignores every reload.
        title.setText(group == null ? "" : group.getName());
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        setSwipeRefreshLayout(refreshLayout);
        setStateView(StateView.inject(refreshLayout), false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        // RESULT_OK is set at the start, so it is already in place however the user leaves.
        setResult(RESULT_OK);
        showFormList(group == null ? null : group.getQuestionFormList());
    }

    @Override
    public void onRefresh() {
        presenter.loadFormDetail(userId);
    }

    @Override
    public void showFormDetail(TiDanEntity data) {
        // Refreshing stops first, so the spinner ends even when the response is ignored.
        stopRefreshing();
        if (data == null || data.getSubjectList() == null || group == null) {
            return;
        }
        for (TiDanEntity subject : data.getSubjectList()) {
            // Matching is by id. When no group matches, the list keeps its current forms. group is
            // replaced by the match, so later pulls compare the same id against fresh data.
            if (TextUtils.equals(subject.getId(), group.getId())) {
                group = subject;
                showFormList(subject.getQuestionFormList());
            }
        }
    }
}
