package com.lorvono.ydcharter.school.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的圈子模块: the drag grid of the community module editor.
 */
public class CircleDragGrid extends DragGrid {

    public CircleDragGrid(Context context) {
        super(context);
    }

    public CircleDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
