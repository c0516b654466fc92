/*
 * Binds the eleven views AffirmPayActivity reads, from the back row and amount text to the three
 * pay method rows and the pay button, to its fields, and clears them on unbind. All lookups happen
 * in the constructor; each throws, naming the quoted field, if its view is missing or of another
 * type.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class AffirmPayActivity_ViewBinding implements Unbinder {
  public AffirmPayActivity target;

  @UiThread
  public AffirmPayActivity_ViewBinding(AffirmPayActivity target) {
    // Searches from the window's decor view, so the content layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AffirmPayActivity_ViewBinding(AffirmPayActivity target, View source) {
    // The target is stored before the lookups so unbind can reach the same activity.
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.balanceContent = Utils.findRequiredViewAsType(source, R.id.balance_content, "field 'balanceContent'", TextView.class);
    target.balanceImage = Utils.findRequiredViewAsType(source, R.id.balance_image, "field 'balanceImage'", ImageView.class);
    target.balanceLayout = Utils.findRequiredViewAsType(source, R.id.balance_layout, "field 'balanceLayout'", LinearLayout.class);
    target.weixinImage = Utils.findRequiredViewAsType(source, R.id.weixin_image, "field 'weixinImage'", ImageView.class);
    target.weixinLayout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'weixinLayout'", LinearLayout.class);
    target.alipayImage = Utils.findRequiredViewAsType(source, R.id.alipay_image, "field 'alipayImage'", ImageView.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", LinearLayout.class);
    target.affirmPay = Utils.findRequiredViewAsType(source, R.id.affirm_pay, "field 'affirmPay'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AffirmPayActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views; after this, code in the
    // activity that touches them would see null.
    target.leftLayout = null;
    target.title = null;
    target.money = null;
    target.balanceContent = null;
    target.balanceImage = null;
    target.balanceLayout = null;
    target.weixinImage = null;
    target.weixinLayout = null;
    target.alipayImage = null;
    target.alipayLayout = null;
    target.affirmPay = null;
  }
}
