package com.lorvono.ydcharter.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Bottom tab host of the main screens: AndroidX's FragmentTabHost, which shows the fragment of the
 * current tab in the container given to setup. The layout needs the standard children
 * (android:id/tabs TabWidget, android:id/tabcontent) beside that container.
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
