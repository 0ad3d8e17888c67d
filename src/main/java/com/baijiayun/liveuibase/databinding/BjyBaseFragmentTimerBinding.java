/*
 * Wraps the views of the bjy_base_fragment_timer layout in one object whose final fields give
 * typed access to fifteen named children plus the RelativeLayout root. Both inflate overloads end
 * in bind, which is the only place instances are built: it looks up each required child by id,
 * casts it to its declared widget type and passes them all to the private constructor. A layout
 * that lacks any of the ids fails inside bind with a NullPointerException naming that id, so the
 * fields of a built instance are never null. The object holds no state beyond these references.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentTimerBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot; it is not looked up by id but is the
     * view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dialogBaseTitle;

    @NonNull
    public final RelativeLayout dialogBaseTitleContainer;

    @NonNull
    public final CheckedTextView dialogEnd;

    @NonNull
    public final ConstraintLayout dialogTimerBottom;

    /**
     * The four EditText fields are separate views, each found by its own id; nothing here links
     * their contents to one another.
     */
    @NonNull
    public final EditText dialogTimerEtMinFirst;

    @NonNull
    public final EditText dialogTimerEtMinSecond;

    @NonNull
    public final EditText dialogTimerEtSecondFirst;

    @NonNull
    public final EditText dialogTimerEtSecondSecond;

    @NonNull
    public final AppCompatImageView dialogTimerExit;

    @NonNull
    public final ConstraintLayout dialogTimerSetting;

    @NonNull
    public final CheckedTextView dialogTimerTvCountDown;

    @NonNull
    public final CheckedTextView dialogTimerTvCountUp;

    @NonNull
    public final TextView dialogTimerTvRisk;

    @NonNull
    public final ConstraintLayout llTab;

    @NonNull
    public final CheckedTextView tvPublish;

    /**
     * Private, so an instance can only come from bind or the inflate overloads that call it; the
     * arguments are stored as given, in field order.
     */
    private BjyBaseFragmentTimerBinding(@NonNull RelativeLayout rootView,
                                        @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
                                        @NonNull CheckedTextView dialogEnd, @NonNull ConstraintLayout dialogTimerBottom,
                                        @NonNull EditText dialogTimerEtMinFirst, @NonNull EditText dialogTimerEtMinSecond,
                                        @NonNull EditText dialogTimerEtSecondFirst, @NonNull EditText dialogTimerEtSecondSecond,
                                        @NonNull AppCompatImageView dialogTimerExit,
                                        @NonNull ConstraintLayout dialogTimerSetting,
                                        @NonNull CheckedTextView dialogTimerTvCountDown,
                                        @NonNull CheckedTextView dialogTimerTvCountUp, @NonNull TextView dialogTimerTvRisk,
                                        @NonNull ConstraintLayout llTab, @NonNull CheckedTextView tvPublish) {
        this.rootView = rootView;
        this.dialogBaseTitle = dialogBaseTitle;
        this.dialogBaseTitleContainer = dialogBaseTitleContainer;
        this.dialogEnd = dialogEnd;
        this.dialogTimerBottom = dialogTimerBottom;
        this.dialogTimerEtMinFirst = dialogTimerEtMinFirst;
        this.dialogTimerEtMinSecond = dialogTimerEtMinSecond;
        this.dialogTimerEtSecondFirst = dialogTimerEtSecondFirst;
        this.dialogTimerEtSecondSecond = dialogTimerEtSecondSecond;
        this.dialogTimerExit = dialogTimerExit;
        this.dialogTimerSetting = dialogTimerSetting;
        this.dialogTimerTvCountDown = dialogTimerTvCountDown;
        this.dialogTimerTvCountUp = dialogTimerTvCountUp;
        this.dialogTimerTvRisk = dialogTimerTvRisk;
        this.llTab = llTab;
        this.tvPublish = tvPublish;
    }

    /**
     * Returns the same view bind received, narrowed to RelativeLayout, so callers need no cast to
     * use it as the top of the hierarchy.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the inflater drops the root's XML layout
     * parameters; use the three-argument overload when a parent is known.
     */
    @NonNull
    public static BjyBaseFragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentTimerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed to the inflater as false and attaching is done by hand
        // below; passing parent still lets the inflater build layout parameters suited to it, and
        // the returned view is the inflated layout rather than the parent.
        View root = inflater.inflate(R.layout.bjy_base_fragment_timer, parent, false);
        // When attachToParent is true the parent is dereferenced, so it must be non-null in that
        // case; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id still throws even though the view has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentTimerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // id always holds the id of the latest lookup, so when the labeled block is left by break
        // it names the view that was not found; the success path returns from inside the block and
        // never reaches the throw.
        missingId:
        {
            id = R.id.dialog_base_title;
            // Each cast assumes the layout puts this id on a view of the stated type; a view of
            // another type with the same id throws ClassCastException here instead of the
            // missing-view exception.
            TextView dialogBaseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogBaseTitle == null) {
                break missingId;
            }

            id = R.id.dialog_base_title_container;
            RelativeLayout dialogBaseTitleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogBaseTitleContainer == null) {
                break missingId;
            }

            id = R.id.dialog_end;
            CheckedTextView dialogEnd = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogEnd == null) {
                break missingId;
            }

            id = R.id.dialog_timer_bottom;
            ConstraintLayout dialogTimerBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerBottom == null) {
                break missingId;
            }

            id = R.id.dialog_timer_et_min_first;
            EditText dialogTimerEtMinFirst = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerEtMinFirst == null) {
                break missingId;
            }

            id = R.id.dialog_timer_et_min_second;
            EditText dialogTimerEtMinSecond = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerEtMinSecond == null) {
                break missingId;
            }

            id = R.id.dialog_timer_et_second_first;
            EditText dialogTimerEtSecondFirst = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerEtSecondFirst == null) {
                break missingId;
            }

            id = R.id.dialog_timer_et_second_second;
            EditText dialogTimerEtSecondSecond = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerEtSecondSecond == null) {
                break missingId;
            }

            id = R.id.dialog_timer_exit;
            AppCompatImageView dialogTimerExit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerExit == null) {
                break missingId;
            }

            id = R.id.dialog_timer_setting;
            ConstraintLayout dialogTimerSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerSetting == null) {
                break missingId;
            }

            id = R.id.dialog_timer_tv_count_down;
            CheckedTextView dialogTimerTvCountDown = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerTvCountDown == null) {
                break missingId;
            }

            id = R.id.dialog_timer_tv_count_up;
            CheckedTextView dialogTimerTvCountUp = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerTvCountUp == null) {
                break missingId;
            }

            id = R.id.dialog_timer_tv_risk;
            TextView dialogTimerTvRisk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTimerTvRisk == null) {
                break missingId;
            }

            id = R.id.ll_tab;
            ConstraintLayout llTab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTab == null) {
                break missingId;
            }

            id = R.id.tv_publish;
            CheckedTextView tvPublish = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPublish == null) {
                break missingId;
            }

            // All fifteen lookups succeeded, so the root cast runs only now; a root that is not a
            // RelativeLayout throws ClassCastException here, after missing ids have been ruled
            // out.
            return new BjyBaseFragmentTimerBinding((RelativeLayout) rootView, dialogBaseTitle,
                    dialogBaseTitleContainer, dialogEnd, dialogTimerBottom, dialogTimerEtMinFirst,
                    dialogTimerEtMinSecond, dialogTimerEtSecondFirst, dialogTimerEtSecondSecond,
                    dialogTimerExit, dialogTimerSetting, dialogTimerTvCountDown, dialogTimerTvCountUp,
                    dialogTimerTvRisk, llTab, tvPublish);
        }
        // getResourceName turns the int id into package:type/entry form. If dialog_base_title and
        // dialog_base_title_container are found but dialog_end is not, id equals R.id.dialog_end
        // at the break, and the message is "Missing required view with ID: " followed by the
        // package name and ":id/dialog_end".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
