/*
 * Connects the views of the commodity layout to the fields of CommodityFragment, and later clears
 * them again. The constructor looks up each view by its resource id inside source and assigns it
 * to the matching target field. unbind nulls the same fields and forgets the target. Binding must
 * come before unbind, and unbind may run only once, because a second call finds no target and
 * throws.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;

public class CommodityFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  public CommodityFragment target;

  /**
   * Every lookup is required: Butter Knife's Utils throws an exception naming the quoted field if
   * the id is missing from source or the view is not of the given class, so the layout and these
   * fields must change together.
   */
  @UiThread
  public CommodityFragment_ViewBinding(CommodityFragment target, View source) {
    this.target = target;

    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
    target.salesPrice = Utils.findRequiredViewAsType(source, R.id.sales_price, "field 'salesPrice'", TextView.class);
    target.buyNumber = Utils.findRequiredViewAsType(source, R.id.buy_number, "field 'buyNumber'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    target.hourText = Utils.findRequiredViewAsType(source, R.id.hour_text, "field 'hourText'", TextView.class);
    target.minuteText = Utils.findRequiredViewAsType(source, R.id.minute_text, "field 'minuteText'", TextView.class);
    target.secondText = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'secondText'", TextView.class);
    target.promotionLayout = Utils.findRequiredViewAsType(source, R.id.promotion_layout, "field 'promotionLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // Three RecyclerViews are bound here, from recyclerView, recyclerCombo and
    // recyclerView_comment; swapping their ids would attach lists to the wrong fields with no
    // error, because the types still match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerCombo = Utils.findRequiredViewAsType(source, R.id.recyclerCombo, "field 'recyclerCombo'", RecyclerView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.goodText = Utils.findRequiredViewAsType(source, R.id.good_text, "field 'goodText'", TextView.class);
    target.goodLayout = Utils.findRequiredViewAsType(source, R.id.good_layout, "field 'goodLayout'", LinearLayout.class);
    target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerView_comment, "field 'recyclerViewComment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the view fields can still be
    // reset after this binding stops referring to the fragment.
    CommodityFragment target = this.target;
    // Guards against a second unbind: once target is null, another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so the fragment holds no views of a
    // destroyed layout; a field added to the constructor needs a matching line here.
    target.draweeView = null;
    target.salesPrice = null;
    target.buyNumber = null;
    target.originalPrice = null;
    target.hourText = null;
    target.minuteText = null;
    target.secondText = null;
    target.promotionLayout = null;
    target.name = null;
    target.info = null;
    target.money = null;
    target.count = null;
    target.recyclerView = null;
    target.recyclerCombo = null;
    target.commentCount = null;
    target.goodText = null;
    target.goodLayout = null;
    target.recyclerViewComment = null;
    target.refreshLayout = null;
  }
}
