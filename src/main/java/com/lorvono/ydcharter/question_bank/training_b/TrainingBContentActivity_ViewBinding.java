/*
 * Connects TrainingBContentActivity's nineteen view fields to the views in its layout and releases
 * them again, following ButterKnife's Unbinder contract. One constructor takes the activity and
 * searches its window decor view; the other searches any given root view. Both fill the same
 * fields: the header, the web view, the seek bar with its time and speed labels, and the list,
 * collect, cache, loop and step controls. unbind clears those fields so the activity no longer
 * holds its views, and it throws if it is called a second time.
 */
package com.lorvono.ydcharter.question_bank.training_b;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TrainingBContentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public TrainingBContentActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or every lookup fails.
   */
  @UiThread
  public TrainingBContentActivity_ViewBinding(TrainingBContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call finds the view by id under source and casts it. A missing id
   * or a view of another widget type throws an IllegalStateException that names the quoted field,
   * so the layout must hold all nineteen ids with matching types.
   */
  @UiThread
  public TrainingBContentActivity_ViewBinding(TrainingBContentActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvCurtimeLand = Utils.findRequiredViewAsType(source, R.id.tv_curtime_land, "field 'tvCurtimeLand'", TextView.class);
    target.tvTottimeLand = Utils.findRequiredViewAsType(source, R.id.tv_tottime_land, "field 'tvTottimeLand'", TextView.class);
    target.ivPlayLand = Utils.findRequiredViewAsType(source, R.id.iv_play_land, "field 'ivPlayLand'", ImageView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.cacheLayout = Utils.findRequiredViewAsType(source, R.id.cache_layout, "field 'cacheLayout'", LinearLayout.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cacheText'", TextView.class);
    target.loopImage = Utils.findRequiredViewAsType(source, R.id.loop_image, "field 'loopImage'", ImageView.class);
    target.upImage = Utils.findRequiredViewAsType(source, R.id.up_image, "field 'upImage'", ImageView.class);
    target.nextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'nextImage'", ImageView.class);
    target.cacheImage = Utils.findRequiredViewAsType(source, R.id.cache_image, "field 'cacheImage'", ImageView.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingBContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference, including the WebView, stops the activity object from keeping
    // the view hierarchy reachable after teardown.
    target.leftLayout = null;
    target.title = null;
    target.webView = null;
    target.name = null;
    target.seekBar = null;
    target.tvCurtimeLand = null;
    target.tvTottimeLand = null;
    target.ivPlayLand = null;
    target.tvSpeed = null;
    target.listLayout = null;
    target.collectLayout = null;
    target.cacheLayout = null;
    target.collectText = null;
    target.cacheText = null;
    target.loopImage = null;
    target.upImage = null;
    target.nextImage = null;
    target.cacheImage = null;
    target.collectImage = null;
  }
}
