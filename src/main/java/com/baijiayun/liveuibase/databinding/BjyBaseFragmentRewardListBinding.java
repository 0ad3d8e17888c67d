/*
 * Binds the views of the bjy_base_fragment_reward_list layout, whose root is a ConstraintLayout,
 * to final fields. inflate creates the view tree and passes it to bind. bind looks up five child
 * views in a fixed order and stops at the first absent one, throwing with its resource name;
 * otherwise it calls the private constructor. The root is kept privately for getRoot and is also
 * exposed as the public liveShowRewardRootContainer field.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentRewardListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ConstraintLayout liveShowRewardContainer;

    @NonNull
    public final ConstraintLayout liveShowRewardRootContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View viewDivH;

    private BjyBaseFragmentRewardListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backIv, @NonNull ImageView closeIv,
            @NonNull ConstraintLayout liveShowRewardContainer,
            @NonNull ConstraintLayout liveShowRewardRootContainer,
            @NonNull RecyclerView recyclerView, @NonNull View viewDivH) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.closeIv = closeIv;
        this.liveShowRewardContainer = liveShowRewardContainer;
        this.liveShowRewardRootContainer = liveShowRewardRootContainer;
        this.recyclerView = recyclerView;
        this.viewDivH = viewDivH;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentRewardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentRewardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here; with false, inflate returns the layout root,
        // which is attached below only when asked.
        View root = inflater.inflate(R.layout.bjy_base_fragment_reward_list, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentRewardListBinding bind(@NonNull View rootView) {
        // id holds the last view looked up, so the error can name the missing one.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the view that failed;
            // back_iv is checked first and is reported even when later views are also absent.
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.live_show_reward_container;
            ConstraintLayout liveShowRewardContainer = ViewBindings.findChildViewById(rootView, id);
            if (liveShowRewardContainer == null) {
                break missingId;
            }

            // The root carries this id, so it is cast rather than searched for; id still holds
            // live_show_reward_container here, which is harmless because that lookup already
            // passed.
            ConstraintLayout liveShowRewardRootContainer = (ConstraintLayout) rootView;

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_div_h;
            View viewDivH = ViewBindings.findChildViewById(rootView, id);
            if (viewDivH == null) {
                break missingId;
            }

            return new BjyBaseFragmentRewardListBinding((ConstraintLayout) rootView, backIv,
                closeIv, liveShowRewardContainer, liveShowRewardRootContainer, recyclerView,
                viewDivH);
        }
        // Reached only by a break; the full resource name is used, such as one ending in
        // id/recycler_view when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
