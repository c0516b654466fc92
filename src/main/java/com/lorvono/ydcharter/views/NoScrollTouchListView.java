package com.lorvono.ydcharter.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Full-height list nested in a list row: it takes no touches, so taps go to the row around it.
 */
public class NoScrollTouchListView extends NoScrollListView {

    public NoScrollTouchListView(Context context) {
        super(context);
    }

    public NoScrollTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
