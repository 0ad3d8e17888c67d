/*
 * Binds the fragment_pad_discussion layout, whose root must be a ConstraintLayout, to three typed
 * child views. inflate optionally adds the inflated root to a parent and then calls bind. bind
 * looks up each child by id and throws a NullPointerException naming the first absent one;
 * otherwise the private constructor stores the views in final fields.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadDiscussionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout discussionContainer;
    @NonNull
    public final AppCompatImageView ivDiscussionExit;
    @NonNull
    public final TextView tvDiscussionTitle;

    private FragmentPadDiscussionBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout discussionContainer,
            @NonNull AppCompatImageView ivDiscussionExit,
            @NonNull TextView tvDiscussionTitle) {
        this.rootView = rootView;
        this.discussionContainer = discussionContainer;
        this.ivDiscussionExit = ivDiscussionExit;
        this.tvDiscussionTitle = tvDiscussionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPadDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadDiscussionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
        // while parent still supplies layout parameters. If attachToParent is true, parent must
        // not be null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_pad_discussion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPadDiscussionBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported in the exception below.
        int id;
        // Lookups run in the order discussion_container, iv_discussion_exit, tv_discussion_title,
        // and id keeps the one that failed. If the first two are both missing, the message names
        // discussion_container.
        missingId: {
            id = R.id.discussion_container;
            FrameLayout discussionContainer = ViewBindings.findChildViewById(rootView, id);
            if (discussionContainer == null) {
                break missingId;
            }

            id = R.id.iv_discussion_exit;
            AppCompatImageView ivDiscussionExit = ViewBindings.findChildViewById(rootView, id);
            if (ivDiscussionExit == null) {
                break missingId;
            }

            id = R.id.tv_discussion_title;
            TextView tvDiscussionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscussionTitle == null) {
                break missingId;
            }

            // The cast throws a ClassCastException when bind is given a root that is not a
            // ConstraintLayout, even if all three children exist.
            return new FragmentPadDiscussionBinding((ConstraintLayout) rootView, discussionContainer,
                    ivDiscussionExit, tvDiscussionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
