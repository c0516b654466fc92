/*
 * Gives every RecyclerView item bottom spacing, and left spacing except at positions 0, 4, 8 and
 * so on, which start rows flush left.
 */
package com.lorvono.ydcharter.school;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 模块分隔
 */
public class ModuleItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public ModuleItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = outRect.left = spacing;
        // Uses the layout position, so an item at position 4 gets left 0, while one at position 5
        // gets left equal to spacing.
        if (parent.getChildLayoutPosition(view) % 4 == 0)
            outRect.left = 0;
    }
}
