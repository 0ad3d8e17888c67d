/*
 * Gives typed access to the video preview layout's text views, camera view, placeholder container
 * and its contents, and start button. inflate turns the layout resource into views, can add the
 * root to a parent, and passes it to bind. bind searches for the seven children in a fixed order
 * and stops at the first one that is absent, throwing NullPointerException with that view's
 * resource name. The binding is built only once every child has been found, so each public field
 * is non-null.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentVideoPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView beautyTv;

    @NonNull
    public final TextView cameraSettingTv;

    @NonNull
    public final LPCameraView cameraView;

    /**
     * The container and its image and text are each looked up from the root, not from inside the
     * container.
     */
    @NonNull
    public final ConstraintLayout itemStatusPlaceholderContainer;

    @NonNull
    public final ImageView itemStatusPlaceholderIv;

    @NonNull
    public final TextView itemStatusPlaceholderTv;

    @NonNull
    public final Button startClassBtn;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private BjyFragmentVideoPreviewBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView beautyTv, @NonNull TextView cameraSettingTv,
        @NonNull LPCameraView cameraView, @NonNull ConstraintLayout itemStatusPlaceholderContainer,
        @NonNull ImageView itemStatusPlaceholderIv, @NonNull TextView itemStatusPlaceholderTv,
        @NonNull Button startClassBtn) {
        this.rootView = rootView;
        this.beautyTv = beautyTv;
        this.cameraSettingTv = cameraSettingTv;
        this.cameraView = cameraView;
        this.itemStatusPlaceholderContainer = itemStatusPlaceholderContainer;
        this.itemStatusPlaceholderIv = itemStatusPlaceholderIv;
        this.itemStatusPlaceholderTv = itemStatusPlaceholderTv;
        this.startClassBtn = startClassBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyFragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyFragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflation from attaching the view, and parent only supplies layout params.
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.bjy_fragment_video_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyFragmentVideoPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order the fields are declared. The first null breaks out with id
        // still set to that view, so later views are not searched and the message names only the
        // first absent one.
        missingId: {
            id = R.id.beauty_tv;
            TextView beautyTv = ViewBindings.findChildViewById(rootView, id);
            if (beautyTv == null) {
                break missingId;
            }

            id = R.id.camera_setting_tv;
            TextView cameraSettingTv = ViewBindings.findChildViewById(rootView, id);
            if (cameraSettingTv == null) {
                break missingId;
            }

            id = R.id.camera_view;
            LPCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.item_status_placeholder_container;
            ConstraintLayout itemStatusPlaceholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusPlaceholderContainer == null) {
                break missingId;
            }

            id = R.id.item_status_placeholder_iv;
            ImageView itemStatusPlaceholderIv = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusPlaceholderIv == null) {
                break missingId;
            }

            id = R.id.item_status_placeholder_tv;
            TextView itemStatusPlaceholderTv = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusPlaceholderTv == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all seven ids resolved.
            id = R.id.start_class_btn;
            Button startClassBtn = ViewBindings.findChildViewById(rootView, id);
            if (startClassBtn == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view error.
            return new BjyFragmentVideoPreviewBinding((ConstraintLayout) rootView, beautyTv,
                cameraSettingTv, cameraView, itemStatusPlaceholderContainer, itemStatusPlaceholderIv,
                itemStatusPlaceholderTv, startClassBtn);
        }
        // getResourceName turns the int id into its package:type/entry form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
