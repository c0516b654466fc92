/*
 * Binds ShopCommentActivity's view fields. The constructor finds each view by id under a root view
 * and assigns it to the matching public field. unbind sets the same fields back to null and may
 * run only once per binding.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ShopCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    public ShopCommentActivity target;

    @UiThread
    public ShopCommentActivity_ViewBinding(ShopCommentActivity target) {
        // With no explicit root, views are searched under the window's decor view, so this must
        // run after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopCommentActivity_ViewBinding(ShopCommentActivity target, View source) {
        this.target = target;

        // Each lookup is required: the quoted field name labels the exception thrown when the id
        // is missing or the view has another type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
        target.ninePhotoLayout = Utils.findRequiredViewAsType(source, R.id.nine_photo_layout, "field 'ninePhotoLayout'", BGASortableNinePhotoLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.inputNumber = Utils.findRequiredViewAsType(source, R.id.inputNumber, "field 'inputNumber'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCommentActivity target = this.target;
        // A second unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all ten fields the constructor assigned, so the activity no longer holds these
        // views.
        target.leftLayout = null;
        target.title = null;
        target.draweeView = null;
        target.name = null;
        target.ratingBar = null;
        target.ninePhotoLayout = null;
        target.editText = null;
        target.inputNumber = null;
        target.relativeLayout = null;
        target.submit = null;
    }
}
