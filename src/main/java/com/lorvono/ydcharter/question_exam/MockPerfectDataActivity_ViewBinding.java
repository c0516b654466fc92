/*
 * Connects a MockPerfectDataActivity's thirteen view fields to views looked up by id, and later
 * sets them back to null. The one-argument constructor searches from the activity window's decor
 * view. The two-argument constructor searches under any root it is given, fills every field, and
 * keeps the activity so unbind can release those same fields. The binding has to be created after
 * the activity's layout is in place, and unbind works only once per instance.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class MockPerfectDataActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null value afterwards marks the bindings as cleared.
     */
    public MockPerfectDataActivity target;

    @UiThread
    public MockPerfectDataActivity_ViewBinding(MockPerfectDataActivity target) {
        // Searching from the decor view makes every id in the activity's whole window reachable,
        // not just one subtree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MockPerfectDataActivity_ViewBinding(MockPerfectDataActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type. Layout changes must therefore keep each of these ids and view classes. The
        // quoted description appears only in that error message.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.userEnglish = Utils.findRequiredViewAsType(source, R.id.user_english, "field 'userEnglish'", TextView.class);
        target.englishLayout = Utils.findRequiredViewAsType(source, R.id.english_layout, "field 'englishLayout'", LinearLayout.class);
        target.politicsScoreText = Utils.findRequiredViewAsType(source, R.id.politics_score_text, "field 'politicsScoreText'", TextView.class);
        target.politicsScoreLayout = Utils.findRequiredViewAsType(source, R.id.politics_score_layout, "field 'politicsScoreLayout'", LinearLayout.class);
        target.englishScoreText = Utils.findRequiredViewAsType(source, R.id.english_score_text, "field 'englishScoreText'", TextView.class);
        target.englishScoreLayout = Utils.findRequiredViewAsType(source, R.id.english_score_layout, "field 'englishScoreLayout'", LinearLayout.class);
        target.areaText = Utils.findRequiredViewAsType(source, R.id.area_text, "field 'areaText'", TextView.class);
        target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", LinearLayout.class);
        target.targetSubject = Utils.findRequiredViewAsType(source, R.id.target_subject, "field 'targetSubject'", TextView.class);
        target.targetSubjectLayout = Utils.findRequiredViewAsType(source, R.id.target_subject_layout, "field 'targetSubjectLayout'", LinearLayout.class);
        target.affirm = Utils.findRequiredViewAsType(source, R.id.affirm, "field 'affirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MockPerfectDataActivity target = this.target;
        // A second call to unbind stops here with an exception instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are released, so this binding already counts as
        // unbound while they are nulled.
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.userEnglish = null;
        target.englishLayout = null;
        target.politicsScoreText = null;
        target.politicsScoreLayout = null;
        target.englishScoreText = null;
        target.englishScoreLayout = null;
        target.areaText = null;
        target.areaLayout = null;
        target.targetSubject = null;
        target.targetSubjectLayout = null;
        target.affirm = null;
    }
}
