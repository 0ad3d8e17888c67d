/*
 * Gives typed access to the cover player controller layout: two image views for play state and
 * zoom, a seek bar, and current and total time labels. inflate builds the views from the layout
 * resource, can add the root to a parent, and passes the root to bind. bind casts the root and
 * then looks up the five children in a fixed order, throwing NullPointerException with the
 * resource name of the first one it cannot find. The root ConstraintLayout also serves as
 * coverPlayerControllerBottomContainer, so that field and getRoot() are the same object.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutCoverPlayerControllerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id. bind stores the root itself here, so a change to this view, such as hiding
     * it, applies to the whole controller.
     */
    @NonNull
    public final ConstraintLayout coverPlayerControllerBottomContainer;

    @NonNull
    public final AppCompatImageView coverPlayerControllerImageViewPlayState;

    @NonNull
    public final AppCompatImageView coverPlayerControllerImageViewPlayZoom;

    @NonNull
    public final SeekBar coverPlayerControllerSeekBar;

    @NonNull
    public final TextView coverPlayerControllerTextViewCurrTime;

    @NonNull
    public final TextView coverPlayerControllerTextViewTotalTime;

    /**
     * Private, so the only way in is through bind, which passes non-null views for every argument.
     */
    private BjyLayoutCoverPlayerControllerBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout coverPlayerControllerBottomContainer,
        @NonNull AppCompatImageView coverPlayerControllerImageViewPlayState,
        @NonNull AppCompatImageView coverPlayerControllerImageViewPlayZoom,
        @NonNull SeekBar coverPlayerControllerSeekBar,
        @NonNull TextView coverPlayerControllerTextViewCurrTime,
        @NonNull TextView coverPlayerControllerTextViewTotalTime) {
        this.rootView = rootView;
        this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
        this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
        this.coverPlayerControllerImageViewPlayZoom = coverPlayerControllerImageViewPlayZoom;
        this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
        this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
        this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false uses parent only for layout params. Attaching happens below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_layout_cover_player_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that it names the view that failed. For example, if
        // the play-state and zoom views exist but the seek bar does not, the break leaves id at
        // cover_player_controller_seek_bar, and the two time labels are never searched.
        missingId: {
            // The cast runs before any child lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException before any missing-view check.
            ConstraintLayout coverPlayerControllerBottomContainer = (ConstraintLayout) rootView;

            id = R.id.cover_player_controller_image_view_play_state;
            AppCompatImageView coverPlayerControllerImageViewPlayState = ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerImageViewPlayState == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_image_view_play_zoom;
            AppCompatImageView coverPlayerControllerImageViewPlayZoom = ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerImageViewPlayZoom == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_seek_bar;
            SeekBar coverPlayerControllerSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerSeekBar == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_curr_time;
            TextView coverPlayerControllerTextViewCurrTime = ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerTextViewCurrTime == null) {
                break missingId;
            }

            id = R.id.cover_player_controller_text_view_total_time;
            TextView coverPlayerControllerTextViewTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (coverPlayerControllerTextViewTotalTime == null) {
                break missingId;
            }

            // The root is passed both as rootView and as the bottom container, making the two
            // fields one instance.
            return new BjyLayoutCoverPlayerControllerBinding((ConstraintLayout) rootView,
                coverPlayerControllerBottomContainer, coverPlayerControllerImageViewPlayState,
                coverPlayerControllerImageViewPlayZoom, coverPlayerControllerSeekBar,
                coverPlayerControllerTextViewCurrTime, coverPlayerControllerTextViewTotalTime);
        }
        // Reached only through a break. It converts the failing id into its package:type/entry
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
