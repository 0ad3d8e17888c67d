/*
 * Binds the bjy_base_item_floating_iv_message layout: bind finds an ImageFilterView, a
 * CheckImageView and an inner ConstraintLayout by id under the ConstraintLayout root and stores
 * them with the root in one object. The inflate overloads inflate that layout and call bind, which
 * throws a NullPointerException naming the first id it cannot find, so the fields of a built
 * instance are never null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemFloatingIvMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageFilterView floatingAvatarIv;

    @NonNull
    public final CheckImageView floatingContentIv;

    /**
     * A child found by the id floating_real_item and separate from the root, even though both are
     * ConstraintLayouts; getRoot returns the outer one.
     */
    @NonNull
    public final ConstraintLayout floatingRealItem;

    private BjyBaseItemFloatingIvMessageBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ImageFilterView floatingAvatarIv,
                                                @NonNull CheckImageView floatingContentIv,
                                                @NonNull ConstraintLayout floatingRealItem) {
        this.rootView = rootView;
        this.floatingAvatarIv = floatingAvatarIv;
        this.floatingContentIv = floatingContentIv;
        this.floatingRealItem = floatingRealItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseItemFloatingIvMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseItemFloatingIvMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the parent, when given, is added to by hand below only if
        // attachToParent is true, which requires it to be non-null.
        View root = inflater.inflate(R.layout.bjy_base_item_floating_iv_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseItemFloatingIvMessageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId:
        {
            id = R.id.floating_avatar_iv;
            ImageFilterView floatingAvatarIv = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
            if (floatingAvatarIv == null) {
                break missingId;
            }

            id = R.id.floating_content_iv;
            // The cast throws ClassCastException if the view carrying this id is not a
            // CheckImageView.
            CheckImageView floatingContentIv = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
            if (floatingContentIv == null) {
                break missingId;
            }

            id = R.id.floating_real_item;
            ConstraintLayout floatingRealItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (floatingRealItem == null) {
                break missingId;
            }

            // The root cast comes only after all three lookups, so a wrong root type is reported
            // only once missing ids have been ruled out.
            return new BjyBaseItemFloatingIvMessageBinding((ConstraintLayout) rootView,
                    floatingAvatarIv, floatingContentIv, floatingRealItem);
        }
        // Example: if floating_avatar_iv is found but floating_content_iv is not, id equals
        // R.id.floating_content_iv and the message ends with ":id/floating_content_iv".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
