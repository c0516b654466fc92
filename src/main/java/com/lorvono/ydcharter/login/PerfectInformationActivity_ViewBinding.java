/*
 * Looks up every widget of the profile-completion screen by resource id and stores each in a field
 * of the given PerfectInformationActivity, then undoes that on request. Construction does all the
 * lookups at once, against either the activity's window decor view or a supplied root view; unbind
 * clears the same fields and the stored activity reference. The only shared state is the activity
 * field, which is non-null from construction until the first unbind, so unbind works once and a
 * second call throws. Lookups touch views, so they must run on the UI thread once the layout is in
 * place.
 */
package com.lorvono.ydcharter.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;

/**
 * Implements the library's Unbinder so the owner can keep this object and release the view
 * references through unbind when the screen goes away.
 */
public class PerfectInformationActivity_ViewBinding implements Unbinder {
    /**
     * Target whose fields are filled; set in the constructor and nulled by unbind, which treats
     * null as the marker for bindings already cleared.
     */
    public PerfectInformationActivity activity;

    @UiThread
    public PerfectInformationActivity_ViewBinding(PerfectInformationActivity activity) {
        // Uses the whole window's decor view as search root, so any view inflated into the
        // activity content is found; calling this before the content view is set would fail at the
        // first required lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PerfectInformationActivity_ViewBinding(PerfectInformationActivity activity, View view) {
        // Saved before the lookups; if a lookup throws, construction aborts and no binding object
        // is returned, though fields assigned before the failure stay set.
        this.activity = activity;
        // Each findRequiredViewAsType call searches the root for the id and casts the result to
        // the given class; a missing id or a view of another type throws, and the quoted field
        // name appears in that error message.
        activity.leftLayout = Utils.findRequiredViewAsType(view, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        activity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        activity.rightText = Utils.findRequiredViewAsType(view, R.id.right_text, "field 'rightText'", TextView.class);
        activity.rightLayout = Utils.findRequiredViewAsType(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        activity.affirm = Utils.findRequiredViewAsType(view, R.id.affirm, "field 'affirm'", Button.class);
        activity.headView = Utils.findRequiredViewAsType(view, R.id.headView, "field 'headView'", SimpleDraweeView.class);
        activity.headLayout = Utils.findRequiredViewAsType(view, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
        activity.userName = Utils.findRequiredViewAsType(view, R.id.userName, "field 'userName'", EditText.class);
        activity.userSex = Utils.findRequiredViewAsType(view, R.id.userSex, "field 'userSex'", TextView.class);
        activity.sexLayout = Utils.findRequiredViewAsType(view, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
        activity.regularSchool = Utils.findRequiredViewAsType(view, R.id.regular_school, "field 'regularSchool'", TextView.class);
        activity.regularSchoolLayout = Utils.findRequiredViewAsType(view, R.id.regular_school_layout, "field 'regularSchoolLayout'", LinearLayout.class);
        activity.regularSubject = Utils.findRequiredViewAsType(view, R.id.regular_subject, "field 'regularSubject'", TextView.class);
        activity.regularSubjectLayout = Utils.findRequiredViewAsType(view, R.id.regular_subject_layout, "field 'regularSubjectLayout'", LinearLayout.class);
        activity.targetSchool = Utils.findRequiredViewAsType(view, R.id.target_school, "field 'targetSchool'", TextView.class);
        activity.targetSchoolUnit = Utils.findRequiredViewAsType(view, R.id.target_school_unit, "field 'targetSchoolUnit'", TextView.class);
        activity.targetSchoolLayout = Utils.findRequiredViewAsType(view, R.id.target_school_layout, "field 'targetSchoolLayout'", LinearLayout.class);
        activity.targetSubject = Utils.findRequiredViewAsType(view, R.id.target_subject, "field 'targetSubject'", TextView.class);
        activity.targetSubjectOffice = Utils.findRequiredViewAsType(view, R.id.target_subject_office, "field 'targetSubjectOffice'", TextView.class);
        activity.targetSubjectLayout = Utils.findRequiredViewAsType(view, R.id.target_subject_layout, "field 'targetSubjectLayout'", LinearLayout.class);
        activity.kyTime = Utils.findRequiredViewAsType(view, R.id.ky_time, "field 'kyTime'", TextView.class);
        activity.kyWorkTime = Utils.findRequiredViewAsType(view, R.id.ky_work_time, "field 'kyWorkTime'", TextView.class);
        activity.kyTimeLayout = Utils.findRequiredViewAsType(view, R.id.ky_time_layout, "field 'kyTimeLayout'", LinearLayout.class);
        // These five are bound as plain View with no cast, so any widget type under these ids is
        // accepted; only their presence is required.
        activity.regularSchoolView = Utils.findRequiredView(view, R.id.regular_school_view, "field 'regularSchoolView'");
        activity.regularSubjectView = Utils.findRequiredView(view, R.id.regular_subject_view, "field 'regularSubjectView'");
        activity.targetSchoolView = Utils.findRequiredView(view, R.id.target_school_view, "field 'targetSchoolView'");
        activity.targetSubjectView = Utils.findRequiredView(view, R.id.target_subject_view, "field 'targetSubjectView'");
        activity.kyTimeView = Utils.findRequiredView(view, R.id.ky_time_view, "field 'kyTimeView'");
    }

    /**
     * CallSuper means a subclass overriding unbind must call this one, or these fields stay bound.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the fields can still be cleared through it after this.activity is
        // nulled below.
        PerfectInformationActivity activity = this.activity;
        if (activity == null) {
            // Reached on a second unbind: a null reference means the fields were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field nulling so a repeated call hits the check above.
        this.activity = null;
        // Nulling every bound field lets the views be collected even while the activity object is
        // still referenced; each field set in the constructor has a matching line here, so adding
        // a binding means adding both.
        activity.leftLayout = null;
        activity.title = null;
        activity.rightText = null;
        activity.rightLayout = null;
        activity.affirm = null;
        activity.headView = null;
        activity.headLayout = null;
        activity.userName = null;
        activity.userSex = null;
        activity.sexLayout = null;
        activity.regularSchool = null;
        activity.regularSchoolLayout = null;
        activity.regularSubject = null;
        activity.regularSubjectLayout = null;
        activity.targetSchool = null;
        activity.targetSchoolUnit = null;
        activity.targetSchoolLayout = null;
        activity.targetSubject = null;
        activity.targetSubjectOffice = null;
        activity.targetSubjectLayout = null;
        activity.kyTime = null;
        activity.kyWorkTime = null;
        activity.kyTimeLayout = null;
        activity.regularSchoolView = null;
        activity.regularSubjectView = null;
        activity.targetSchoolView = null;
        activity.targetSubjectView = null;
        activity.kyTimeView = null;
    }
}
