/*
 * Wraps the cdn switch dialog layout. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up the close image, the divider, the radio group and the nested scroll
 * view by id, and stores them with the ConstraintLayout root in final fields. bind also works on a
 * tree inflated elsewhere, and getRoot returns the view it was given.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutCdnSwitchDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIv;

    @NonNull
    public final View divView;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final NestedScrollView scrollView;

    private BjyLayoutCdnSwitchDialogBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull View view, @NonNull RadioGroup radioGroup, @NonNull NestedScrollView nestedScrollView) {
        this.rootView = constraintLayout;
        this.closeIv = appCompatImageView;
        this.divView = view;
        this.radioGroup = radioGroup;
        this.scrollView = nestedScrollView;
    }

    @NonNull
    public static BjyLayoutCdnSwitchDialogBinding bind(@NonNull View view) {
        // id always holds the id being looked up, so the exception names the first child not
        // found, and lookups stop at that point. For example, if close_iv is found but div_view is
        // absent, id is R.id.div_view and the last two children are never searched.
        int id = R.id.close_iv;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.div_view;
            View divView = ViewBindings.findChildViewById(view, id);
            if (divView != null) {
                id = R.id.radio_group;
                RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                if (radioGroup != null) {
                    id = R.id.scroll_view;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                    if (nestedScrollView != null) {
                        // The cast requires the layout root itself to be a ConstraintLayout; it
                        // runs only after all four children have been found.
                        return new BjyLayoutCdnSwitchDialogBinding((ConstraintLayout) view, appCompatImageView, divView, radioGroup, nestedScrollView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BjyLayoutCdnSwitchDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyLayoutCdnSwitchDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, while a
        // non-null parent still sets the root's LayoutParams; attaching is done by hand below.
        View viewInflate = layoutInflater.inflate(R.layout.bjy_layout_cdn_switch_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
