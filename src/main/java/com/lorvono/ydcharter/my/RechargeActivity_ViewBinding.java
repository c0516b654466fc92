/*
 * Binds the fourteen @BindView fields of RechargeActivity to views found in a root view, and
 * clears them again on unbind. Each lookup is by resource id and cast to the field's declared
 * type. unbind nulls the same fields and can run only once.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

/**
 * Holds the activity between binding and unbinding; a null target marks the bindings as already
 * cleared.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  public RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root, so every id below is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.priceOne = Utils.findRequiredViewAsType(source, R.id.price_one, "field 'priceOne'", TextView.class);
    target.priceTwo = Utils.findRequiredViewAsType(source, R.id.price_two, "field 'priceTwo'", TextView.class);
    target.priceThree = Utils.findRequiredViewAsType(source, R.id.price_three, "field 'priceThree'", TextView.class);
    target.priceFour = Utils.findRequiredViewAsType(source, R.id.price_four, "field 'priceFour'", TextView.class);
    target.priceFive = Utils.findRequiredViewAsType(source, R.id.price_five, "field 'priceFive'", TextView.class);
    target.priceSix = Utils.findRequiredViewAsType(source, R.id.price_six, "field 'priceSix'", TextView.class);
    target.inputPrice = Utils.findRequiredViewAsType(source, R.id.input_price, "field 'inputPrice'", EditText.class);
    target.wxpayImage = Utils.findRequiredViewAsType(source, R.id.wxpay_image, "field 'wxpayImage'", ImageView.class);
    target.wxpayLayout = Utils.findRequiredViewAsType(source, R.id.wxpay_layout, "field 'wxpayLayout'", LinearLayout.class);
    target.alipayImage = Utils.findRequiredViewAsType(source, R.id.alipay_image, "field 'alipayImage'", ImageView.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", LinearLayout.class);
    target.confirmOrder = Utils.findRequiredViewAsType(source, R.id.confirm_order, "field 'confirmOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call fails here instead of writing null into fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so any later unbind call hits
    // the check above.
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.priceOne = null;
    target.priceTwo = null;
    target.priceThree = null;
    target.priceFour = null;
    target.priceFive = null;
    target.priceSix = null;
    target.inputPrice = null;
    target.wxpayImage = null;
    target.wxpayLayout = null;
    target.alipayImage = null;
    target.alipayLayout = null;
    target.confirmOrder = null;
  }
}
