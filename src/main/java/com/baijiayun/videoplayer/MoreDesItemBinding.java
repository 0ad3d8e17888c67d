/*
 * Binds the layout more_des_item_layout to typed fields for its root RelativeLayout and nine child
 * views. Both inflate overloads inflate the layout and then pass the root to bind. bind looks up
 * each child by id, casts it to its expected type and builds the binding, and it throws if any
 * child is absent. Callers then reach the views through the final fields or through getRoot.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreDesItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View moreDesArrow;

    @NonNull
    public final View moreDesBottomLine;

    @NonNull
    public final TextView moreDesHintText;

    @NonNull
    public final ImageView moreDesIcon;

    @NonNull
    public final View moreDesIconReminder;

    @NonNull
    public final TextView moreDesMainText;

    @NonNull
    public final View moreDesMainTextReminder;

    @NonNull
    public final TextView moreDesSecondText;

    @NonNull
    public final SwitchMaterial moreDesSwitchButton;

    public MoreDesItemBinding(@NonNull RelativeLayout rootView, @NonNull View moreDesArrow,
                              @NonNull View moreDesBottomLine, @NonNull TextView moreDesHintText,
                              @NonNull ImageView moreDesIcon, @NonNull View moreDesIconReminder,
                              @NonNull TextView moreDesMainText, @NonNull View moreDesMainTextReminder,
                              @NonNull TextView moreDesSecondText, @NonNull SwitchMaterial moreDesSwitchButton) {
        this.rootView = rootView;
        this.moreDesArrow = moreDesArrow;
        this.moreDesBottomLine = moreDesBottomLine;
        this.moreDesHintText = moreDesHintText;
        this.moreDesIcon = moreDesIcon;
        this.moreDesIconReminder = moreDesIconReminder;
        this.moreDesMainText = moreDesMainText;
        this.moreDesMainTextReminder = moreDesMainTextReminder;
        this.moreDesSecondText = moreDesSecondText;
        this.moreDesSwitchButton = moreDesSwitchButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * to one.
     */
    @NonNull
    public static MoreDesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoreDesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The attach argument is false here so that the root is added by the explicit addView
        // below; the parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.more_des_item_layout, parent, false);
        // With attachToParent true the parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoreDesItemBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error message.
        int id;
        missingId:
        {
            // Lookups run in field order, so when several children are missing only the first one
            // in this sequence is reported.
            id = R.id.more_des_arrow;
            View moreDesArrow = ViewBindings.findChildViewById(rootView, id);
            if (moreDesArrow == null) {
                break missingId;
            }

            id = R.id.more_des_bottom_line;
            View moreDesBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (moreDesBottomLine == null) {
                break missingId;
            }

            id = R.id.more_des_hint_text;
            // If a view is found under this id but is of another class, the cast fails with
            // ClassCastException instead of the missing-view error.
            TextView moreDesHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moreDesHintText == null) {
                break missingId;
            }

            id = R.id.more_des_icon;
            ImageView moreDesIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moreDesIcon == null) {
                break missingId;
            }

            id = R.id.more_des_icon_reminder;
            View moreDesIconReminder = ViewBindings.findChildViewById(rootView, id);
            if (moreDesIconReminder == null) {
                break missingId;
            }

            id = R.id.more_des_main_text;
            TextView moreDesMainText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moreDesMainText == null) {
                break missingId;
            }

            id = R.id.more_des_main_text_reminder;
            View moreDesMainTextReminder = ViewBindings.findChildViewById(rootView, id);
            if (moreDesMainTextReminder == null) {
                break missingId;
            }

            id = R.id.more_des_second_text;
            TextView moreDesSecondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moreDesSecondText == null) {
                break missingId;
            }

            id = R.id.more_des_switch_button;
            SwitchMaterial moreDesSwitchButton = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (moreDesSwitchButton == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout, or this cast throws.
            return new MoreDesItemBinding((RelativeLayout) rootView, moreDesArrow, moreDesBottomLine,
                    moreDesHintText, moreDesIcon, moreDesIconReminder, moreDesMainText,
                    moreDesMainTextReminder, moreDesSecondText, moreDesSwitchButton);
        }
        // id still holds the last id tried, which is the missing one; for example, a missing icon
        // gives a message ending in id/more_des_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
