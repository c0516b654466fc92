/*
 * Binds each view field of SystemActivity to the view with the matching id under a root view, and
 * sets them all back to null on unbind. The one-argument constructor uses the window's decor view
 * as that root, so the activity's content view must already be set. Butter Knife's required
 * lookups throw an exception naming the field when an id is missing or the view has another type.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class SystemActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeat call is detected.
   */
  public SystemActivity target;

  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so the layout must contain all seventeen ids with the declared
   * view types.
   */
  @UiThread
  public SystemActivity_ViewBinding(SystemActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.exitLogin = Utils.findRequiredViewAsType(source, R.id.exit_login, "field 'exitLogin'", RelativeLayout.class);
    target.nightCb = Utils.findRequiredViewAsType(source, R.id.night_cb, "field 'nightCb'", CheckBox.class);
    target.nightLayout = Utils.findRequiredViewAsType(source, R.id.night_layout, "field 'nightLayout'", RelativeLayout.class);
    // nightView is a plain View field, so findRequiredView is used without a type check.
    target.nightView = Utils.findRequiredView(source, R.id.night_view, "field 'nightView'");
    target.networkCb = Utils.findRequiredViewAsType(source, R.id.network_cb, "field 'networkCb'", CheckBox.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cacheText, "field 'cacheText'", TextView.class);
    target.cacheImage = Utils.findRequiredViewAsType(source, R.id.cacheImage, "field 'cacheImage'", ImageView.class);
    target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
    target.versionNew = Utils.findRequiredViewAsType(source, R.id.version_new, "field 'versionNew'", TextView.class);
    target.updateImage = Utils.findRequiredViewAsType(source, R.id.updateImage, "field 'updateImage'", ImageView.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateLayout'", RelativeLayout.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'aboutLayout'", RelativeLayout.class);
    target.userAgreementLayout = Utils.findRequiredViewAsType(source, R.id.user_agreement_layout, "field 'userAgreementLayout'", RelativeLayout.class);
    target.userPrivacyLayout = Utils.findRequiredViewAsType(source, R.id.user_privacy_layout, "field 'userPrivacyLayout'", RelativeLayout.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", RelativeLayout.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of nulling the
   * fields again. Nulling the fields drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.exitLogin = null;
    target.nightCb = null;
    target.nightLayout = null;
    target.nightView = null;
    target.networkCb = null;
    target.cacheText = null;
    target.cacheImage = null;
    target.clearLayout = null;
    target.versionNew = null;
    target.updateImage = null;
    target.updateLayout = null;
    target.aboutLayout = null;
    target.userAgreementLayout = null;
    target.userPrivacyLayout = null;
    target.accountLayout = null;
  }
}
