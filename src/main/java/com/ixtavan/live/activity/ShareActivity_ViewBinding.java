/*
 * Binds eleven views of a ShareActivity to its fields by resource id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any root view given. Every lookup is required, so a missing id or a view of the wrong
 * class throws while the binding is being built. unbind can run once only; a second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.ixtavan.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards means the bindings are already cleared.
     */
    private ShareActivity target;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // The decor view is the root of the whole window, so it reaches every view placed by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not the given class;
        // the quoted text names the field in that error.
        target.rgShare = Utils.findRequiredViewAsType(source, R.id.activity_share_radio_container, "field 'rgShare'", RadioGroup.class);
        target.ivStudent = Utils.findRequiredViewAsType(source, R.id.activity_share_join_code_student, "field 'ivStudent'", ImageView.class);
        target.llTeacher = Utils.findRequiredViewAsType(source, R.id.activity_share_join_code_teacher, "field 'llTeacher'", LinearLayout.class);
        target.tvJoinCodeLabel = Utils.findRequiredViewAsType(source, R.id.activity_share_join_code_label, "field 'tvJoinCodeLabel'", TextView.class);
        target.tvJoinCode = Utils.findRequiredViewAsType(source, R.id.activity_share_join_code, "field 'tvJoinCode'", TextView.class);
        target.tvJoinCodeHint = Utils.findRequiredViewAsType(source, R.id.activity_share_join_code_hint, "field 'tvJoinCodeHint'", TextView.class);
        target.tvJoinCodeUsage = Utils.findRequiredViewAsType(source, R.id.activity_share_join_code_usage, "field 'tvJoinCodeUsage'", TextView.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.activity_share_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.activity_share_course_time, "field 'tvCourseTime'", TextView.class);
        target.flShare = Utils.findRequiredViewAsType(source, R.id.activity_share_container, "field 'flShare'", FrameLayout.class);
        target.invitationBackground = Utils.findRequiredViewAsType(source, R.id.activity_share_invitation_background, "field 'invitationBackground'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied and then nulled, so a repeated unbind finds null and throws instead
        // of running again.
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.rgShare = null;
        target.ivStudent = null;
        target.llTeacher = null;
        target.tvJoinCodeLabel = null;
        target.tvJoinCode = null;
        target.tvJoinCodeHint = null;
        target.tvJoinCodeUsage = null;
        target.tvCourseTitle = null;
        target.tvCourseTime = null;
        target.flShare = null;
        target.invitationBackground = null;
    }
}
