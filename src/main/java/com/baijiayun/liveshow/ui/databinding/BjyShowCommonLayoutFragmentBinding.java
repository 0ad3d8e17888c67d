/*
 * Binds the common fragment layout: a close icon, a title, a divider and two containers that are
 * looked up inside a ConstraintLayout root. inflate produces the tree and delegates to bind, which
 * resolves each child in a fixed order and builds an immutable holder from them. The labeled block
 * lets every failed lookup jump to one shared throw that reports the id that was missing.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowCommonLayoutFragmentBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIv;
    @NonNull
    public final ConstraintLayout commonContentContainer;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final TextView tvTitle;

    private BjyShowCommonLayoutFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeIv, @NonNull ConstraintLayout commonContentContainer, @NonNull View dividerLine, @NonNull FrameLayout flContainer, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.commonContentContainer = commonContentContainer;
        this.dividerLine = dividerLine;
        this.flContainer = flContainer;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowCommonLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowCommonLayoutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets its layout params apply to the root; attaching is left to the
        // addView call below so that it happens only on request.
        View root = inflater.inflate(R.layout.bjy_show_common_layout_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowCommonLayoutFragmentBinding bind(@NonNull View rootView) {
        // Every lookup stores its id here before searching, so a break leaves the id of the absent
        // view for the message after the block; for example, a missing fl_container stops the
        // search before tv_title is looked up.
        int id;
        missingId: {
            id = R.id.close_iv;
            AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.common_content_container;
            // commonContentContainer is found by id inside the root, so it is a separate view from
            // the ConstraintLayout returned by getRoot.
            ConstraintLayout commonContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (commonContentContainer == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; a root that is not a ConstraintLayout
            // still fails here with ClassCastException.
            return new BjyShowCommonLayoutFragmentBinding((ConstraintLayout) rootView, closeIv,
                    commonContentContainer, dividerLine, flContainer, tvTitle);
        }
        // Runs only after a break, and turns the numeric id into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
