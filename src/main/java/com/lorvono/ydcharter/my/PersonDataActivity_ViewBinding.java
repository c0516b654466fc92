/*
 * Connects the 27 view fields of PersonDataActivity to views found by id, and clears them again.
 * The one-argument constructor searches the activity's decor view; the two-argument one searches
 * the given source view. Most fields are looked up with a type check, but four
 * (selectIdentityView, targetSchoolView, targetSubjectView, kyTimeView) are plain Views fetched
 * without a cast. Every lookup is required, so the layout must hold all 27 ids. unbind sets the
 * same 27 fields and the stored target to null, and a second call throws.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;

public class PersonDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  public PersonDataActivity target;

  @UiThread
  public PersonDataActivity_ViewBinding(PersonDataActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDataActivity_ViewBinding(PersonDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // or the view is not of the given class.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // headView is a Fresco SimpleDraweeView, so the layout must declare that class for this id or
    // the type check fails.
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", SimpleDraweeView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.userNameLayout, "field 'userNameLayout'", LinearLayout.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.userSex, "field 'userSex'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    // Most rows pair a value TextView with the LinearLayout that contains it, and each is bound
    // separately; the regular school and subject rows also bind an extra label TextView.
    target.selectIdentity = Utils.findRequiredViewAsType(source, R.id.select_identity, "field 'selectIdentity'", TextView.class);
    target.selectIdentityLayout = Utils.findRequiredViewAsType(source, R.id.select_identity_layout, "field 'selectIdentityLayout'", LinearLayout.class);
    // findRequiredView only checks that the id exists and returns it as a View, with no type
    // check.
    target.selectIdentityView = Utils.findRequiredView(source, R.id.select_identity_view, "field 'selectIdentityView'");
    target.regularSchoolUnit = Utils.findRequiredViewAsType(source, R.id.regular_school_unit, "field 'regularSchoolUnit'", TextView.class);
    target.regularSchool = Utils.findRequiredViewAsType(source, R.id.regular_school, "field 'regularSchool'", TextView.class);
    target.regularSchoolLayout = Utils.findRequiredViewAsType(source, R.id.regular_school_layout, "field 'regularSchoolLayout'", LinearLayout.class);
    target.regularSubjectOffice = Utils.findRequiredViewAsType(source, R.id.regular_subject_office, "field 'regularSubjectOffice'", TextView.class);
    target.regularSubject = Utils.findRequiredViewAsType(source, R.id.regular_subject, "field 'regularSubject'", TextView.class);
    target.regularSubjectLayout = Utils.findRequiredViewAsType(source, R.id.regular_subject_layout, "field 'regularSubjectLayout'", LinearLayout.class);
    target.targetSchool = Utils.findRequiredViewAsType(source, R.id.target_school, "field 'targetSchool'", TextView.class);
    target.targetSchoolLayout = Utils.findRequiredViewAsType(source, R.id.target_school_layout, "field 'targetSchoolLayout'", LinearLayout.class);
    target.targetSubject = Utils.findRequiredViewAsType(source, R.id.target_subject, "field 'targetSubject'", TextView.class);
    target.targetSubjectLayout = Utils.findRequiredViewAsType(source, R.id.target_subject_layout, "field 'targetSubjectLayout'", LinearLayout.class);
    target.kyTime = Utils.findRequiredViewAsType(source, R.id.ky_time, "field 'kyTime'", TextView.class);
    target.kyTimeLayout = Utils.findRequiredViewAsType(source, R.id.ky_time_layout, "field 'kyTimeLayout'", LinearLayout.class);
    target.targetSchoolView = Utils.findRequiredView(source, R.id.target_school_view, "field 'targetSchoolView'");
    target.targetSubjectView = Utils.findRequiredView(source, R.id.target_subject_view, "field 'targetSubjectView'");
    target.kyTimeView = Utils.findRequiredView(source, R.id.ky_time_view, "field 'kyTimeView'");
    // kyWorkTime is bound as a TextView without a matching layout field.
    target.kyWorkTime = Utils.findRequiredViewAsType(source, R.id.ky_work_time, "field 'kyWorkTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the fields can still be cleared after this.target is
    // set to null.
    PersonDataActivity target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, in the same order, so the activity keeps no
    // references to its views after unbinding.
    target.leftLayout = null;
    target.title = null;
    target.headView = null;
    target.headLayout = null;
    target.userName = null;
    target.userNameLayout = null;
    target.userSex = null;
    target.sexLayout = null;
    target.selectIdentity = null;
    target.selectIdentityLayout = null;
    target.selectIdentityView = null;
    target.regularSchoolUnit = null;
    target.regularSchool = null;
    target.regularSchoolLayout = null;
    target.regularSubjectOffice = null;
    target.regularSubject = null;
    target.regularSubjectLayout = null;
    target.targetSchool = null;
    target.targetSchoolLayout = null;
    target.targetSubject = null;
    target.targetSubjectLayout = null;
    target.kyTime = null;
    target.kyTimeLayout = null;
    target.targetSchoolView = null;
    target.targetSubjectView = null;
    target.kyTimeView = null;
    target.kyWorkTime = null;
  }
}
