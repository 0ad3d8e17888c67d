/*
 * Binds the lottery content layout: a ConstraintLayout root holding a LinearLayout container, a
 * tip text, a nickname text and a divider view. Both inflate overloads end in bind. bind finds the
 * four children by id and builds the holder only when all are present; otherwise it throws, naming
 * the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutLotteryContentBinding implements ViewBinding {

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvLotteryTip;

    @NonNull
    public final TextView tvNickname;

    /**
     * Typed as plain View, so bind does no cast for this lookup and accepts any view class
     * carrying that id.
     */
    @NonNull
    public final View viewDiv;

    private BjyLayoutLotteryContentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view) {
        this.rootView = constraintLayout;
        this.llContainer = linearLayout;
        this.tvLotteryTip = textView;
        this.tvNickname = textView2;
        this.viewDiv = view;
    }

    @NonNull
    public static BjyLayoutLotteryContentBinding bind(@NonNull View view) {
        // Checks run in the order llContainer, tvLotteryTip, tvNickname, viewDiv. If only viewDiv
        // is missing, the first three are found and id ends as R.id.viewDiv.
        int id = R.id.llContainer;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.tvLotteryTip;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.tvNickname;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.viewDiv;
                    View viewDiv = ViewBindings.findChildViewById(view, id);
                    if (viewDiv != null) {
                        return new BjyLayoutLotteryContentBinding((ConstraintLayout) view, linearLayout, textView, textView2, viewDiv);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BjyLayoutLotteryContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut for inflating without a parent; the result stays detached until the caller adds
        // getRoot somewhere.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyLayoutLotteryContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.bjy_layout_lottery_content, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true. The view is added after
            // inflation so the binding still wraps the layout root.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
