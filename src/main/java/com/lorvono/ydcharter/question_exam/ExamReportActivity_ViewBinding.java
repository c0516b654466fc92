/*
 * Connects ExamReportActivity's view fields to the views in its layout and later detaches them.
 * The one-argument constructor passes the activity's window decor view to the two-argument one.
 * That constructor looks up each view by resource id and assigns it to the matching field, and
 * unbind() sets each of those fields back to null. Binding must run after the activity has set its
 * content view, because the lookups search the existing view tree. unbind() may be called only
 * once per binding object.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.MyCircle;
import com.lorvono.ydcharter.views.NoScrollListView;

public class ExamReportActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null means the bindings are already cleared.
     */
    public ExamReportActivity activity;

    @UiThread
    public ExamReportActivity_ViewBinding(ExamReportActivity target) {
        // Searching from the decor view covers the whole window, so each id below must appear
        // somewhere in the layout the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamReportActivity_ViewBinding(ExamReportActivity target, View source) {
        this.activity = target;

        // Every lookup here is required. findRequiredViewAsType throws an exception naming the
        // quoted field when the id is absent or the view is not of the given class, so a layout
        // missing any of these ids cannot be bound.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.accuracy = Utils.findRequiredViewAsType(source, R.id.accuracy, "field 'accuracy'", TextView.class);
        target.currentScore = Utils.findRequiredViewAsType(source, R.id.current_score, "field 'currentScore'", TextView.class);
        target.tallScore = Utils.findRequiredViewAsType(source, R.id.tall_score, "field 'tallScore'", TextView.class);
        target.averageScore = Utils.findRequiredViewAsType(source, R.id.average_score, "field 'averageScore'", TextView.class);
        target.errorParser = Utils.findRequiredViewAsType(source, R.id.error_parser, "field 'errorParser'", TextView.class);
        target.allParser = Utils.findRequiredViewAsType(source, R.id.all_parser, "field 'allParser'", TextView.class);
        target.anewQuestion = Utils.findRequiredViewAsType(source, R.id.anew_question, "field 'anewQuestion'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
        target.myCircle = Utils.findRequiredViewAsType(source, R.id.myCircle, "field 'myCircle'", MyCircle.class);
        target.audioLayout = Utils.findRequiredViewAsType(source, R.id.audio_layout, "field 'audioLayout'", LinearLayout.class);
        target.audioStartImage = Utils.findRequiredViewAsType(source, R.id.audio_start_image, "field 'audioStartImage'", ImageView.class);
        target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
        target.audioProgressText = Utils.findRequiredViewAsType(source, R.id.audio_progress_text, "field 'audioProgressText'", TextView.class);
        target.audioZongProgress = Utils.findRequiredViewAsType(source, R.id.audio_zong_progress, "field 'audioZongProgress'", TextView.class);
        target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
        target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", LinearLayout.class);
        // The plain findRequiredView leaves this field typed as View, so no class check is made
        // for it.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and then clearing the field makes a second unbind() throw IllegalStateException
        // instead of running again.
        ExamReportActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Nulling each field lets the views be released while the activity lives on, and code that
        // touches them afterwards sees null. Any field added to the constructor must also be
        // cleared here.
        target.leftImage = null;
        target.leftLayout = null;
        target.title = null;
        target.name = null;
        target.accuracy = null;
        target.currentScore = null;
        target.tallScore = null;
        target.averageScore = null;
        target.errorParser = null;
        target.allParser = null;
        target.anewQuestion = null;
        target.listView = null;
        target.myCircle = null;
        target.audioLayout = null;
        target.audioStartImage = null;
        target.startLayout = null;
        target.audioSeekBar = null;
        target.audioProgressText = null;
        target.audioZongProgress = null;
        target.remarkText = null;
        target.remarkLayout = null;
        target.view = null;
        target.topLayout = null;
    }
}
