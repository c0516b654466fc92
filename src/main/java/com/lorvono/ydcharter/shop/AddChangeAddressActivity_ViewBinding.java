/*
 * Binds seven AddChangeAddressActivity view fields by looking up each layout id under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.lorvono.ydcharter.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class AddChangeAddressActivity_ViewBinding implements Unbinder {
  public AddChangeAddressActivity target;

  @UiThread
  public AddChangeAddressActivity_ViewBinding(AddChangeAddressActivity target) {
    // The lookup searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChangeAddressActivity_ViewBinding(AddChangeAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'cityText'", TextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    target.saveUse = Utils.findRequiredViewAsType(source, R.id.save_use, "field 'saveUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddChangeAddressActivity target = this.target;
    // Unbinding works only once, because the first call sets target to null and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views after unbind.
    target.leftLayout = null;
    target.title = null;
    target.userName = null;
    target.userPhone = null;
    target.cityText = null;
    target.addressEdit = null;
    target.saveUse = null;
  }
}
