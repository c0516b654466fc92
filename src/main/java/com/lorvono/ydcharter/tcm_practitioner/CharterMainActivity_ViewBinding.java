/*
 * Binds the view fields of CharterMainActivity. The one-argument constructor uses the window's
 * decor view as the lookup root and hands over to the two-argument constructor, which finds each
 * id under source and stores the result in the matching field of target. A missing view makes the
 * lookup fail, with the quoted field name in the message. unbind drops the target reference first
 * and then sets every bound field to null; a second unbind throws. When a field is added or
 * removed, both the constructor and unbind must be changed.
 */
package com.lorvono.ydcharter.tcm_practitioner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.FragmentTabHost;

/**
 * Binds CharterMainActivity's view fields to views looked up by id, and clears them again on
 * unbind. ButterKnife also uses it for the screens that subclass CharterMainActivity.
 */
public class CharterMainActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    public CharterMainActivity target;

    @UiThread
    public CharterMainActivity_ViewBinding(CharterMainActivity target) {
        // The whole window is the lookup root, so the activity's content view must be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CharterMainActivity_ViewBinding(CharterMainActivity target, View source) {
        this.target = target;
        // questionTitleView and candidateView are bound as plain View with no type check; every
        // other field is checked against the class given.
        target.questionTitleView = Utils.findRequiredView(source, R.id.question_title_view, "field 'questionTitleView'");
        target.candidateView = Utils.findRequiredView(source, R.id.candidate_view, "field 'candidateView'");
        // findRequiredViewAsType also fails when the view it finds is not of the class given.
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
        target.promptLayout = Utils.findRequiredViewAsType(source, R.id.prompt_layout, "field 'promptLayout'", RelativeLayout.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tikuText = Utils.findRequiredViewAsType(source, R.id.tiku_text, "field 'tikuText'", TextView.class);
        target.questionTitleLayout = Utils.findRequiredViewAsType(source, R.id.question_title_layout, "field 'questionTitleLayout'", LinearLayout.class);
        target.zhentiText = Utils.findRequiredViewAsType(source, R.id.zhenti_text, "field 'zhentiText'", TextView.class);
        target.candidateLayout = Utils.findRequiredViewAsType(source, R.id.candidate_layout, "field 'candidateLayout'", LinearLayout.class);
        // This is a framework id (android.R), not an app id.
        target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
        target.informationText = Utils.findRequiredViewAsType(source, R.id.information_text, "field 'informationText'", TextView.class);
        target.communityText = Utils.findRequiredViewAsType(source, R.id.community_text, "field 'communityText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CharterMainActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so this binding no longer holds the activity.
        this.target = null;

        // Clearing each field bound above lets the views be freed even while the activity object
        // lives on.
        target.questionTitleView = null;
        target.candidateView = null;
        target.draweeView = null;
        target.closeImage = null;
        target.promptLayout = null;
        target.leftImage = null;
        target.leftLayout = null;
        target.leftText = null;
        target.title = null;
        target.tikuText = null;
        target.questionTitleLayout = null;
        target.zhentiText = null;
        target.candidateLayout = null;
        target.tabhost = null;
        target.informationText = null;
        target.communityText = null;
    }
}
