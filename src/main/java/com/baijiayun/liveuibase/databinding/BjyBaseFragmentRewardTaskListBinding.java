/*
 * Binds the views of the bjy_base_fragment_reward_task_list layout, whose root is a
 * ConstraintLayout, to final fields. Both inflate overloads go through bind. bind resolves six
 * children in a fixed order and stops at the first missing one, throwing a NullPointerException
 * that names it; otherwise it builds the instance through the private constructor. The root is
 * returned by getRoot and is also exposed as liveShowRewardTaskRootContainer.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentRewardTaskListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ConstraintLayout liveShowRewardTaskContainer;

    @NonNull
    public final ConstraintLayout liveShowRewardTaskRootContainer;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * bind assigns the lookup result straight to this type, so a view of another class under
     * title_desc_tv would fail with ClassCastException at that assignment.
     */
    @NonNull
    public final AppCompatTextView titleDescTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final View viewDivH;

    private BjyBaseFragmentRewardTaskListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIv, @NonNull ConstraintLayout liveShowRewardTaskContainer,
            @NonNull ConstraintLayout liveShowRewardTaskRootContainer,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleDescTv,
            @NonNull TextView titleTv, @NonNull View viewDivH) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.liveShowRewardTaskContainer = liveShowRewardTaskContainer;
        this.liveShowRewardTaskRootContainer = liveShowRewardTaskRootContainer;
        this.recyclerView = recyclerView;
        this.titleDescTv = titleDescTv;
        this.titleTv = titleTv;
        this.viewDivH = viewDivH;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentRewardTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentRewardTaskListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's LayoutParams; false makes inflate return the layout
        // root instead of parent, and attaching happens below if requested.
        View root = inflater.inflate(R.layout.bjy_base_fragment_reward_task_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // with no check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentRewardTaskListBinding bind(@NonNull View rootView) {
        // id holds the last view looked up, so the error can name the missing one.
        int id;
        missingId: {
            // Every lookup sets id first and breaks on null, so the id left behind is the one
            // reported; close_iv goes first and wins when several views are absent.
            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.live_show_reward_task_container;
            ConstraintLayout liveShowRewardTaskContainer = ViewBindings.findChildViewById(rootView, id);
            if (liveShowRewardTaskContainer == null) {
                break missingId;
            }

            // The root holds this id, and a search of its children would not find it, so it is
            // cast directly. A root that is not a ConstraintLayout would throw ClassCastException
            // here rather than the NullPointerException below.
            ConstraintLayout liveShowRewardTaskRootContainer = (ConstraintLayout) rootView;

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_desc_tv;
            AppCompatTextView titleDescTv = ViewBindings.findChildViewById(rootView, id);
            if (titleDescTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.view_div_h;
            View viewDivH = ViewBindings.findChildViewById(rootView, id);
            if (viewDivH == null) {
                break missingId;
            }

            // Reached only when all six lookups found their views; liveShowRewardTaskRootContainer
            // and getRoot refer to the same object.
            return new BjyBaseFragmentRewardTaskListBinding((ConstraintLayout) rootView, closeIv,
                liveShowRewardTaskContainer, liveShowRewardTaskRootContainer, recyclerView,
                titleDescTv, titleTv, viewDivH);
        }
        // Turns the numeric id into its package:id/entry name, so a failed title_tv lookup yields
        // a message ending in id/title_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
