/*
 * Binds the bjy_base_fragment_timer_showy layout: inflate builds the view tree, and bind gathers
 * the close image, the logo, the time text and a plain View, each found by id, into final fields
 * of a single object. The background field is the root itself rather than a looked-up child, so
 * dialogTimerShowyBg and getRoot return the same RelativeLayout. If any required id is absent from
 * the tree, bind throws a NullPointerException that names it.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentTimerShowyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView dialogCloseIv;

    @NonNull
    public final RelativeLayout dialogTimerShowyBg;

    @NonNull
    public final ImageView dialogTimerShowyLogo;

    @NonNull
    public final TextView dialogTimerShowyTime;

    /**
     * Typed as plain View, so any widget class carrying this id is accepted and no cast is made.
     */
    @NonNull
    public final View dialogViewSpace;

    private BjyBaseFragmentTimerShowyBinding(@NonNull RelativeLayout rootView,
                                             @NonNull ImageView dialogCloseIv, @NonNull RelativeLayout dialogTimerShowyBg,
                                             @NonNull ImageView dialogTimerShowyLogo, @NonNull TextView dialogTimerShowyTime,
                                             @NonNull View dialogViewSpace) {
        this.rootView = rootView;
        this.dialogCloseIv = dialogCloseIv;
        this.dialogTimerShowyBg = dialogTimerShowyBg;
        this.dialogTimerShowyLogo = dialogTimerShowyLogo;
        this.dialogTimerShowyTime = dialogTimerShowyTime;
        this.dialogViewSpace = dialogViewSpace;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentTimerShowyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentTimerShowyBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attaching forced off; when attachToParent is true the view is added by
        // hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.bjy_base_fragment_timer_showy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentTimerShowyBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.dialog_close_iv;
            ImageView dialogCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseIv == null) {
                break missingId;
            }

            // The root is cast here, between lookups, so a root that is not a RelativeLayout
            // throws ClassCastException once dialog_close_iv has been found, before the later ids
            // are checked.
            RelativeLayout dialogTimerShowyBg = (RelativeLayout) rootView;

            id = R.id.dialog_timer_showy_logo;
            ImageView dialogTimerShowyLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerShowyLogo == null) {
                break missingId;
            }

            id = R.id.dialog_timer_showy_time;
            TextView dialogTimerShowyTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerShowyTime == null) {
                break missingId;
            }

            id = R.id.dialog_view_space;
            View dialogViewSpace = ViewBindings.findChildViewById(rootView, id);
            if (dialogViewSpace == null) {
                break missingId;
            }

            return new BjyBaseFragmentTimerShowyBinding((RelativeLayout) rootView, dialogCloseIv,
                    dialogTimerShowyBg, dialogTimerShowyLogo, dialogTimerShowyTime, dialogViewSpace);
        }
        // Example: if dialog_close_iv and dialog_timer_showy_logo are present but
        // dialog_timer_showy_time is not, id still equals R.id.dialog_timer_showy_time and the
        // message ends with ":id/dialog_timer_showy_time".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
