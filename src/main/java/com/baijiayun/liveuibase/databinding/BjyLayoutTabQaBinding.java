/*
 * Binds the qa tab layout, whose RelativeLayout root holds a tip view and a text view. bind finds
 * both by id, and inflate inflates the layout and then calls bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutTabQaBinding implements ViewBinding {

    /**
     * Plain View, so no cast is applied when bind finds it.
     */
    @NonNull
    public final View qaTabTip;

    @NonNull
    public final TextView qaTabTv;

    @NonNull
    private final RelativeLayout rootView;

    private BjyLayoutTabQaBinding(@NonNull RelativeLayout relativeLayout, @NonNull View view, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.qaTabTip = view;
        this.qaTabTv = textView;
    }

    @NonNull
    public static BjyLayoutTabQaBinding bind(@NonNull View view) {
        // If qa_tab_tip is absent, id remains R.id.qa_tab_tip and the text view is not searched.
        int id = R.id.qa_tab_tip;
        View qaTabTip = ViewBindings.findChildViewById(view, id);
        if (qaTabTip != null) {
            id = R.id.qa_tab_tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root is cast to RelativeLayout here, not ConstraintLayout, so getRoot
                // returns that type.
                return new BjyLayoutTabQaBinding((RelativeLayout) view, qaTabTip, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BjyLayoutTabQaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyLayoutTabQaBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Returns the inflated root rather than viewGroup because the third argument is false.
        View viewInflate = layoutInflater.inflate(R.layout.bjy_layout_tab_qa, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
