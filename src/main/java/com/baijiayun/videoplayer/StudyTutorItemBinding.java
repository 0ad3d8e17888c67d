/*
 * Holds typed references to the views of the item_study_tutor layout, so callers reach them
 * without repeated lookups. inflate creates the layout from a LayoutInflater and hands the root to
 * bind. bind looks up each of the nine child views by id and passes them, with the root, to the
 * constructor. A missing child aborts binding with a NullPointerException that names the resource.
 * getRoot returns the root ConstraintLayout.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtavan.live.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StudyTutorItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView timerIcon;
    @NonNull
    public final RelativeLayout userContainer;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView extraTextOne;

    @NonNull
    public final TextView extraTextTwo;

    public StudyTutorItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView timerIcon,
                                  @NonNull RelativeLayout userContainer,
                                  @NonNull TextView contentText,
                                  @NonNull TextView durationText,
                                  @NonNull TextView nameText,
                                  @NonNull TextView stateText,
                                  @NonNull TextView titleText,
                                  @NonNull TextView extraTextOne,
                                  @NonNull TextView extraTextTwo) {
        this.rootView = rootView;
        this.timerIcon = timerIcon;
        this.userContainer = userContainer;
        this.contentText = contentText;
        this.durationText = durationText;
        this.nameText = nameText;
        this.stateText = stateText;
        this.titleText = titleText;
        this.extraTextOne = extraTextOne;
        this.extraTextTwo = extraTextTwo;
    }


    /**
     * With no parent, the root is inflated standalone, and the caller must add it to a view
     * hierarchy itself.
     */
    @NonNull
    public static StudyTutorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyTutorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attachment is done separately with addView, so bind
        // always receives the layout's own root rather than the parent. With attachToParent true,
        // parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_study_tutor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyTutorItemBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // whose lookup returned null.
        int id;
        // Each lookup sets id first and breaks out of the block on a null result; only when all
        // nine children are found does the block return a binding.
        missingId:
        {
            id = R.id.iv_timer;
            ImageView timerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (timerIcon == null) {
                break missingId;
            }

            id = R.id.rl_study_user_container;
            RelativeLayout userContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (userContainer == null) {
                break missingId;
            }

            id = R.id.tv_study_content;
            TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_study_duration;
            TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.tv_study_name;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_study_state;
            TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.tv_study_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_extra_text_1;
            TextView extraTextOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (extraTextOne == null) {
                break missingId;
            }

            id = R.id.tv_extra_text_2;
            TextView extraTextTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (extraTextTwo == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here; a root of another type throws
            // ClassCastException.
            return new StudyTutorItemBinding((ConstraintLayout) rootView,
                    timerIcon, userContainer, contentText, durationText,
                    nameText, stateText, titleText, extraTextOne, extraTextTwo);
        }
        // Reached only through a break: the resource name of the last id tried goes into the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to the constructor, the same view that was passed to bind.
        return rootView;
    }
}
