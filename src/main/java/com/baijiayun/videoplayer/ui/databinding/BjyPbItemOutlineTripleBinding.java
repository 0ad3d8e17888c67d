/*
 * Binds the outline item layout R.layout.bjy_pb_item_outline_triple. inflate builds it, and bind
 * finds a content TextView and two AppCompatImageView icons under the ConstraintLayout root, then
 * stores them in the immutable binding. Lookups run in the order content, play content, play
 * status. The first absent id ends bind with a NullPointerException naming it.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbItemOutlineTripleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentTv;

    /**
     * Typed as AppCompatImageView, so the view under play_content_iv must be that class or a
     * subclass, or bind's cast throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView playContentIv;

    @NonNull
    public final AppCompatImageView playStatusIv;

    private BjyPbItemOutlineTripleBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contentTv, @NonNull AppCompatImageView playContentIv,
            @NonNull AppCompatImageView playStatusIv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.playContentIv = playContentIv;
        this.playStatusIv = playStatusIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbItemOutlineTripleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbItemOutlineTripleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_pb_item_outline_triple, parent, false);
        if (attachToParent) {
            // An attachToParent of true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbItemOutlineTripleBinding bind(@NonNull View rootView) {
        int id;
        // If content_tv is found but play_content_iv is not, id is R.id.play_content_iv at the
        // break and play_status_iv is never looked up.
        missingId: {
            id = R.id.content_tv;
            TextView contentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.play_content_iv;
            AppCompatImageView playContentIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (playContentIv == null) {
                break missingId;
            }

            id = R.id.play_status_iv;
            AppCompatImageView playStatusIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (playStatusIv == null) {
                break missingId;
            }

            return new BjyPbItemOutlineTripleBinding((ConstraintLayout) rootView, contentTv,
                    playContentIv, playStatusIv);
        }
        // Runs only after a break. The message carries the full resource name rather than the bare
        // int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
