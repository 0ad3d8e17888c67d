/*
 * Binds the feedback screen's views onto an activity's fields through ButterKnife's Unbinder
 * contract, then clears them again. The one-argument constructor uses the window's decor view as
 * the search root and passes it to the two-argument one. That constructor looks up each view by
 * resource id and stores it in the matching target field. unbind may run only once: it drops the
 * target reference first and then nulls every bound field, so a second call finds no target.
 */
package com.ixtavan.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

/**
 * @className: UserFeedbackActivity_ViewBinding
 */
public class UserFeedbackActivity_ViewBinding implements Unbinder {
    private UserFeedbackActivity target;

    public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
        // Searching from the decor view means the activity's content view must already be set when
        // this constructor runs.
        this(target,target.getWindow().getDecorView());
    }

    public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent from the layout or the view has another
        // type; the quoted field name goes into that error message.
        target.leftChars = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_text_left,"field 'leftChars'", TextView.class);
        target.editFeedbackText = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_text,"field 'editFeedbackText'", EditText.class);
        target.editTextLayout = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_edit,"field 'editTextLayout'", RelativeLayout.class);
        target.addPicture = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_add_picture,"field 'addPicture'", RelativeLayout.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_submit_button,"field 'submitButton'", Button.class);
        target.editContact = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_contact,"field 'editContact'", EditText.class);
        target.feedbackImage = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_image,"field 'feedbackImage'", ImageView.class);
        target.feedbackImageAndButton = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_image_layout,"field 'feedbackImageAndButton'", RelativeLayout.class);
        target.deleteImage = Utils.findRequiredViewAsType(source, R.id.activity_user_feedback_delete_image,"field 'deleteImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserFeedbackActivity target = this.target;
        // A null target means unbind already ran, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null)  {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means this binding no longer holds the activity once the
        // fields are nulled.
        this.target = null;
        target.leftChars = null;
        target.editFeedbackText = null;
        target.editTextLayout = null;
        target.addPicture = null;
        target.submitButton = null;
        target.editContact = null;
        target.feedbackImage = null;
        target.feedbackImageAndButton = null;
        target.deleteImage = null;
    }
}
