/*
 * Connects ForumFragment's three annotated view fields to views found by id in an inflated layout,
 * and releases them later. The constructor finds each view in the source view and casts it,
 * failing if one is missing. unbind clears the fields and the stored target.
 */
package com.lorvono.ydcharter.school.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class ForumFragment_ViewBinding implements Unbinder {
    public ForumFragment target;

    @UiThread
    public ForumFragment_ViewBinding(ForumFragment target, View source) {
        this.target = target;

        target.informationText = Utils.findRequiredViewAsType(source, R.id.information_text, "field 'informationText'", TextView.class);
        target.communityText = Utils.findRequiredViewAsType(source, R.id.community_text, "field 'communityText'", TextView.class);
        target.candidateLayout = Utils.findRequiredViewAsType(source, R.id.candidate_layout, "field 'candidateLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call hits the null check and
        // throws.
        this.target = null;

        target.informationText = null;
        target.communityText = null;
        target.candidateLayout = null;
    }
}
