/*
 * Lets a long-pressed grid item follow the finger and swap places with the cells it passes over.
 * dispatchTouchEvent records each touch point before the grid handles it, and onItemLongClick
 * snapshots the pressed cell and starts the drag. onTouchEvent asks the adapter to exchange cells
 * on every move and ends the drag on release, and dispatchDraw paints the snapshot under the
 * finger. dragPosition doubles as the flag for a drag in progress.
 */
package com.lorvono.ydcharter.school.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 我的模块: a full-height grid whose items can be reordered by a long press and drag. Items at
 * positions up to longNoPosition (the fixed default modules) can neither be dragged nor displaced.
 * The adapter must implement {@link DragAdapter}.
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * The default of -1 leaves every position draggable.
     */
    public int longNoPosition = -1;
    public int dragPosition = INVALID_POSITION;
    public Bitmap dragBitmap;
    public int touchX, touchY, offsetX, offsetY;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    /**
     * Positions up to and including this one stay where they are.
     */
    public void setLongNoPosition(int longNoPosition) {
        this.longNoPosition = longNoPosition;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes the grid measure all its rows instead of scrolling, so it
        // can sit inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves the long press to the default handling.
        if (position <= longNoPosition || !(getAdapter() instanceof DragAdapter)) {
            return false;
        }
        view.setDrawingCacheEnabled(true);
        Bitmap cache = view.getDrawingCache();
        if (cache == null) {
            view.setDrawingCacheEnabled(false);
            return false;
        }
        // The bitmap is copied before the drawing cache is disabled, since disabling it releases
        // the cache.
        dragBitmap = Bitmap.createBitmap(cache);
        view.setDrawingCacheEnabled(false);
        dragPosition = position;
        // This is the finger's offset from the cell's corner. A touch at (120, 80) on a cell at
        // (100, 60) gives (20, 20), so the snapshot is drawn at the finger minus 20 and does not
        // jump.
        offsetX = touchX - view.getLeft();
        offsetY = touchY - view.getTop();
        // Stops the parent from taking over the gesture as a scroll while the drag lasts.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition(touchX, touchY);
                // Only a real, movable, different cell is swapped. dragPosition then follows the
                // item, so the next swap starts from where it now sits.
                if (target != INVALID_POSITION && target > longNoPosition && target != dragPosition) {
                    ((DragAdapter) getAdapter()).exchange(dragPosition, target);
                    dragPosition = target;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                dragBitmap = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                break;
        }
        // All events are consumed while a drag is in progress.
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, null);
        }
    }

    /**
     * Adapter of a drag grid: moves the item at one position to another.
     */
    public interface DragAdapter {
        void exchange(int from, int to);
    }
}
