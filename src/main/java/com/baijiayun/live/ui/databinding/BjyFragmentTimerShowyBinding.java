/*
 * Gives typed access to the timer layout's logo and time views. inflate builds the view tree from
 * the layout resource, can add it to a parent, and passes the root to bind. bind looks up the two
 * children and throws NullPointerException naming the first one it cannot find. The root
 * RelativeLayout also serves as dialogTimerShowyBg, so getRoot() and that field return the same
 * object.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentTimerShowyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not looked up: bind assigns the root view itself to this field.
     */
    @NonNull
    public final RelativeLayout dialogTimerShowyBg;

    @NonNull
    public final ImageView dialogTimerShowyLogo;

    @NonNull
    public final TextView dialogTimerShowyTime;

    private BjyFragmentTimerShowyBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout dialogTimerShowyBg, @NonNull ImageView dialogTimerShowyLogo,
        @NonNull TextView dialogTimerShowyTime) {
        this.rootView = rootView;
        this.dialogTimerShowyBg = dialogTimerShowyBg;
        this.dialogTimerShowyLogo = dialogTimerShowyLogo;
        this.dialogTimerShowyTime = dialogTimerShowyTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyFragmentTimerShowyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the view detached, and inflation gets no parent to
        // derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyFragmentTimerShowyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and then calling addView below means parent only supplies layout params
        // during inflation. If attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.bjy_fragment_timer_showy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyFragmentTimerShowyBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a null result breaks out with id still holding that
        // view's id. For example, a missing logo reports dialog_timer_showy_logo, and the time
        // view is never searched.
        missingId: {
            RelativeLayout dialogTimerShowyBg = (RelativeLayout) rootView;

            id = R.id.dialog_timer_showy_logo;
            ImageView dialogTimerShowyLogo = ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerShowyLogo == null) {
                break missingId;
            }

            id = R.id.dialog_timer_showy_time;
            TextView dialogTimerShowyTime = ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerShowyTime == null) {
                break missingId;
            }

            return new BjyFragmentTimerShowyBinding((RelativeLayout) rootView, dialogTimerShowyBg,
                dialogTimerShowyLogo, dialogTimerShowyTime);
        }
        // Runs only on the failure path. It turns the int id into its package:type/entry resource
        // name so the message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
