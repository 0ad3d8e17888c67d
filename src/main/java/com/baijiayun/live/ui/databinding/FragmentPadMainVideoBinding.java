/*
 * Gives typed access to the main video layout, a FrameLayout root that holds the FrameLayouts
 * placeHolderContainer and videoContainer. inflate builds the tree from the layout resource, can
 * add it to a parent, and passes the root to bind. bind finds placeHolderContainer and then
 * videoContainer, throwing NullPointerException with the name of the first id it cannot find, and
 * builds the binding only when both exist.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadMainVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout placeHolderContainer;

    @NonNull
    public final FrameLayout videoContainer;

    private FragmentPadMainVideoBinding(@NonNull FrameLayout rootView,
        @NonNull FrameLayout placeHolderContainer, @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.placeHolderContainer = placeHolderContainer;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflation from attaching the view, and parent only provides layout params.
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_pad_main_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPadMainVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These ids use camelCase names, so the error message shows names such as
            // placeHolderContainer rather than snake_case ones.
            id = R.id.placeHolderContainer;
            FrameLayout placeHolderContainer = ViewBindings.findChildViewById(rootView, id);
            if (placeHolderContainer == null) {
                break missingId;
            }

            // Searched only if the placeholder container was found, because a missing first view
            // breaks out before this line.
            id = R.id.videoContainer;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // The root cast comes after both lookups succeed, so a wrong root type surfaces as
            // ClassCastException here.
            return new FragmentPadMainVideoBinding((FrameLayout) rootView, placeHolderContainer,
                videoContainer);
        }
        // id still holds the id of the lookup that returned null, and getResourceName turns it
        // into readable text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
