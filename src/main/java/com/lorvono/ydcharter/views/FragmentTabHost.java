package com.lorvono.ydcharter.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bottom tab host of the main screens: it shows the fragment of the current tab in the container
 * given to setup, tagged with the tab's tag. A tab's fragment is added on its first showing and
 * then only hidden and shown, so its view and state stay across tab switches. The layout needs the
 * standard children (android:id/tabs TabWidget, android:id/tabcontent) beside that container.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final Map<String, Class<?>> classes = new LinkedHashMap<>();
    private final Map<String, Bundle> arguments = new LinkedHashMap<>();
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener listener;
    private boolean attached;

    public FragmentTabHost(Context context) {
        this(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTabChangedListener(this);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.manager = manager;
        this.containerId = containerId;
    }

    public void addTab(TabSpec tabSpec, Class<?> cls, Bundle args) {
        tabSpec.setContent(tag -> new View(getContext()));
        classes.put(tabSpec.getTag(), cls);
        arguments.put(tabSpec.getTag(), args);
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            showTab(tabId);
        }
        if (listener != null) {
            listener.onTabChanged(tabId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        showTab(getCurrentTabTag());
        manager.executePendingTransactions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /** Shows the fragment of that tab (adding it the first time) and hides the others'. */
    private void showTab(String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (String t : classes.keySet()) {
            Fragment fragment = manager.findFragmentByTag(t);
            if (t.equals(tag) && fragment == null) {
                fragment = manager.getFragmentFactory().instantiate(getContext().getClassLoader(), classes.get(t).getName());
                fragment.setArguments(arguments.get(t));
                transaction.add(containerId, fragment, t);
            } else if (t.equals(tag)) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
