/*
 * A GridView that measures with a huge AT_MOST height, so it reports the full height of all its
 * rows rather than scrolling.
 */
package com.lorvono.ydcharter.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 修改GridView高度问题
 */
public class OtherGridView extends GridView {
    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30 bits MeasureSpec keeps for size, since its top two
        // bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
