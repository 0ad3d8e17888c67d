/*
 * Holds the views of the cover player controller layout: a play-state image, a zoom image, a seek
 * bar, and current and total time texts under a ConstraintLayout. inflate creates the tree and
 * hands it to bind, which resolves each child by id in a fixed order and either returns a complete
 * holder or throws. All fields are final and set once, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutCoverPlayerControllerBinding implements ViewBinding {

    /**
     * Refers to the same ConstraintLayout as rootView, because bind passes the root view for both
     * constructor arguments.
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

    @NonNull
    private final ConstraintLayout rootView;

    private BjyLayoutCoverPlayerControllerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull SeekBar seekBar, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.coverPlayerControllerBottomContainer = constraintLayout2;
        this.coverPlayerControllerImageViewPlayState = appCompatImageView;
        this.coverPlayerControllerImageViewPlayZoom = appCompatImageView2;
        this.coverPlayerControllerSeekBar = seekBar;
        this.coverPlayerControllerTextViewCurrTime = textView;
        this.coverPlayerControllerTextViewTotalTime = textView2;
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding bind(@NonNull View view) {
        // The cast is done up front because the root is needed twice below, so a root that is not
        // a ConstraintLayout fails here before any child is looked up.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Each lookup overwrites id before searching. If the seek bar is missing, for example, id
        // is R.id.cover_player_controller_seek_bar when control drops to the throw, and the
        // message names that view.
        int id = R.id.cover_player_controller_image_view_play_state;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.cover_player_controller_image_view_play_zoom;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (appCompatImageView2 != null) {
                id = R.id.cover_player_controller_seek_bar;
                SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
                if (seekBar != null) {
                    id = R.id.cover_player_controller_text_view_curr_time;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.cover_player_controller_text_view_total_time;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            return new BjyLayoutCoverPlayerControllerBinding(constraintLayout, constraintLayout, appCompatImageView, appCompatImageView2, seekBar, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName expands the int id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach, so the root gets no LayoutParams from a
        // parent and must be added by the caller.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.bjy_layout_cover_player_controller, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
