/*
 * Wraps the bjy_show_layout_active_new layout by inflating or receiving its root view and holding
 * it with three children found by id: the nameTv and tipTv text views and the productIv image.
 * Both inflate overloads end in bind, and bind is the only place that calls the constructor. A
 * binding therefore holds all three views, or its creation fails with an exception.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowLayoutActiveNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final ImageView productIv;
    @NonNull
    public final TextView tipTv;

    private BjyShowLayoutActiveNewBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView nameTv,
                                         @NonNull ImageView productIv,
                                         @NonNull TextView tipTv) {
        this.rootView = rootView;
        this.nameTv = nameTv;
        this.productIv = productIv;
        this.tipTv = tipTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowLayoutActiveNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowLayoutActiveNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of parent, so bind
        // gets the right view, while parent still supplies layout params; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_show_layout_active_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowLayoutActiveNewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id just looked up, so breaking out of this block lets the code below
        // name the first missing view, checked in field order.
        missingId: {
            id = R.id.name_tv;
            TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.product_iv;
            ImageView productIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (productIv == null) {
                break missingId;
            }

            id = R.id.tip_tv;
            TextView tipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipTv == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException
            // rather than the missing-view error.
            return new BjyShowLayoutActiveNewBinding((ConstraintLayout) rootView, nameTv, productIv,
                    tipTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
