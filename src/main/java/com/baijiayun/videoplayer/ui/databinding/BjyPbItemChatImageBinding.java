/*
 * Binds the chat image item layout from R.layout.bjy_pb_item_chat_image into four public views.
 * inflate builds the tree, and bind finds the image, the exclamation TextView and the name
 * TextView by id, then takes the root as the group. The private constructor stores these once, so
 * instances exist only through bind and each field is non-null. Lookups run in field order, and
 * the first missing id ends bind with a NullPointerException.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbItemChatImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView pbItemChatImage;

    @NonNull
    public final TextView pbItemChatImageExclamation;

    /**
     * Refers to the same LinearLayout as getRoot(), not a separate child.
     */
    @NonNull
    public final LinearLayout pbItemChatImageGroup;

    @NonNull
    public final TextView pbItemChatImageName;

    private BjyPbItemChatImageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView pbItemChatImage, @NonNull TextView pbItemChatImageExclamation,
            @NonNull LinearLayout pbItemChatImageGroup, @NonNull TextView pbItemChatImageName) {
        this.rootView = rootView;
        this.pbItemChatImage = pbItemChatImage;
        this.pbItemChatImageExclamation = pbItemChatImageExclamation;
        this.pbItemChatImageGroup = pbItemChatImageGroup;
        this.pbItemChatImageName = pbItemChatImageName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false for the inflater so adding stays under the caller's flag, while the
        // parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.bjy_pb_item_chat_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbItemChatImageBinding bind(@NonNull View rootView) {
        int id;
        // If the image is missing, id stays at R.id.pb_item_chat_image and that is the name
        // reported, even if the later views are missing too.
        missingId: {
            id = R.id.pb_item_chat_image;
            ImageView pbItemChatImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pbItemChatImage == null) {
                break missingId;
            }

            id = R.id.pb_item_chat_image_exclamation;
            TextView pbItemChatImageExclamation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pbItemChatImageExclamation == null) {
                break missingId;
            }

            // Taken from the root by cast, placed between the lookups. It needs no null check
            // because rootView is @NonNull, and a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout pbItemChatImageGroup = (LinearLayout) rootView;

            id = R.id.pb_item_chat_image_name;
            TextView pbItemChatImageName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pbItemChatImageName == null) {
                break missingId;
            }

            return new BjyPbItemChatImageBinding((LinearLayout) rootView, pbItemChatImage,
                    pbItemChatImageExclamation, pbItemChatImageGroup, pbItemChatImageName);
        }
        // Reached only through a break, so id is always the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
