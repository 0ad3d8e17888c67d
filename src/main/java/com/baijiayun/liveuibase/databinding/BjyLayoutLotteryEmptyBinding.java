/*
 * Binds the lottery empty layout: an ImageView and a TextView under a ConstraintLayout root. bind
 * finds them by id, and both inflate overloads call it on the freshly inflated root.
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

public final class BjyLayoutLotteryEmptyBinding implements ViewBinding {

    @NonNull
    public final ImageView iv;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tv;

    private BjyLayoutLotteryEmptyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.iv = imageView;
        this.tv = textView;
    }

    @NonNull
    public static BjyLayoutLotteryEmptyBinding bind(@NonNull View view) {
        // There are only two lookups. If iv is missing, id is still R.id.iv and tv is never
        // searched; if iv is found but tv is not, id is R.id.tv.
        int id = R.id.iv;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The binding is built only when both children are non-null, which is what the
                // NonNull field annotations rely on.
                return new BjyLayoutLotteryEmptyBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BjyLayoutLotteryEmptyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyLayoutLotteryEmptyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // A given parent only supplies LayoutParams here; the view is attached below only when
        // attachToParent is true.
        View viewInflate = layoutInflater.inflate(R.layout.bjy_layout_lottery_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
