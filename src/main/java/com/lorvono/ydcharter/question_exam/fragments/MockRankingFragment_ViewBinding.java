/*
 * Finds the fragment's required RecyclerView by id and stores it in the target's field, then
 * clears that field and its own target reference on unbind.
 */
package com.lorvono.ydcharter.question_exam.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class MockRankingFragment_ViewBinding implements Unbinder {
    @UiThread
    public MockRankingFragment_ViewBinding(MockRankingFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MockRankingFragment target = this.target;
        // Because target is nulled on the first unbind, a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
        }
    }

    public MockRankingFragment target;
}
