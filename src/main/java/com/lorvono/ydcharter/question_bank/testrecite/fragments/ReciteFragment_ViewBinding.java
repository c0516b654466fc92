/*
 * Fills a ReciteFragment's tab layout and recycler view fields from a given root view, and clears
 * them again when unbind is called.
 */
package com.lorvono.ydcharter.question_bank.testrecite.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;

public class ReciteFragment_ViewBinding implements Unbinder {
    public ReciteFragment target;

    @UiThread
    public ReciteFragment_ViewBinding(ReciteFragment target, View source) {
        // The target is kept so that unbind can null the same fields later, and a null target
        // afterwards marks the bindings as already cleared.
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReciteFragment target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.recyclerView = null;
    }
}
