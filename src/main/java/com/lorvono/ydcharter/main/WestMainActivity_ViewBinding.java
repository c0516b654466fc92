/*
 * Looks up the four views WestMainActivity uses and stores them in its fields, then clears those
 * fields again on unbind. The tab host comes from the platform ID android.R.id.tabhost, the other
 * three from app resource IDs. Each lookup throws, naming the quoted field, if its view is missing
 * or has another type.
 */
package com.lorvono.ydcharter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.FragmentTabHost;

public class WestMainActivity_ViewBinding implements Unbinder {
    public WestMainActivity target;

    @UiThread
    public WestMainActivity_ViewBinding(WestMainActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WestMainActivity_ViewBinding(WestMainActivity target, View source) {
        this.target = target;
        target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
        target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WestMainActivity target = this.target;
        // A second unbind fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabhost = null;
        target.draweeView = null;
        target.closeImage = null;
        target.promptLayout = null;
    }
}
