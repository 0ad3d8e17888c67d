/*
 * Holds the views of the lottery view layout: two egg images and a countdown text under a
 * ConstraintLayout root. bind looks up all three by id and throws if any is absent, and inflate
 * feeds it the root it has just inflated. The fields never change after construction.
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

public final class BjyLayoutLotteryViewBinding implements ViewBinding {

    @NonNull
    public final ImageView ivEgg;

    @NonNull
    public final ImageView ivEggBoom;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCountDown;

    private BjyLayoutLotteryViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.ivEgg = imageView;
        this.ivEggBoom = imageView2;
        this.tvCountDown = textView;
    }

    @NonNull
    public static BjyLayoutLotteryViewBinding bind(@NonNull View view) {
        // Lookup order is ivEgg, ivEggBoom, tvCountDown, and id is updated before each one so the
        // exception reports the first absent view. For example, the message names R.id.ivEggBoom
        // when only the first image exists.
        int id = R.id.ivEgg;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ivEggBoom;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.tvCountDown;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    return new BjyLayoutLotteryViewBinding((ConstraintLayout) view, imageView, imageView2, textView);
                }
            }
        }
        // A missing child is reported as a NullPointerException carrying the resource name rather
        // than by returning null, so callers cannot receive a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BjyLayoutLotteryViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyLayoutLotteryViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so bind receives the layout root. When attachToParent is true, the
        // root is then added to viewGroup, which must be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.bjy_layout_lottery_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
