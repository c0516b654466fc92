/*
 * Adds a gap of size pixels after each item except the last. getItemOffsets reserves the gap on
 * the right for a horizontal LinearLayoutManager and below the item otherwise. onDraw fills that
 * same strip when a colour was given. Both methods use isHorizontal and the same rule for skipping
 * items, so what is drawn matches the space reserved.
 */
package com.lorvono.ydcharter.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线: a gap of the given size in pixels after every item but the last, drawn in the given
 * colour (transparent when no colour is given). It follows the list's orientation.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    public int size;
    /**
     * Null when the decoration is built without a colour; then onDraw draws nothing and the gap
     * shows the background.
     */
    public Paint paint;

    public LinearDividerDecoration(int size) {
        this.size = size;
    }

    public LinearDividerDecoration(int size, int color) {
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A horizontal LinearLayoutManager or one of its subclasses counts as horizontal; any
        // other manager, or none, counts as vertical.
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position get no gap. With 5 items, positions 0 to 3 get a gap and
        // position 4 does not.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (horizontal) {
                // The strip starts at the child's right edge, is size wide and is as tall as the
                // child.
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            } else {
                // The strip spans the parent's width inside its padding and sits just below the
                // child.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            }
        }
    }
}
