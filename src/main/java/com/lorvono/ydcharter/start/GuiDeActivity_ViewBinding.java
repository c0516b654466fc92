/*
 * Binds the guide activity's view fields. The constructor looks up viewPager and experience under
 * the given root view, which defaults to the window's decor view, and writes them into the
 * activity. unbind clears both fields and drops the target.
 */
package com.lorvono.ydcharter.start;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class GuiDeActivity_ViewBinding implements Unbinder {
  public GuiDeActivity target;

  @UiThread
  public GuiDeActivity_ViewBinding(GuiDeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiDeActivity_ViewBinding(GuiDeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type,
    // naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuiDeActivity target = this.target;
    // A second call to unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.experience = null;
  }
}
