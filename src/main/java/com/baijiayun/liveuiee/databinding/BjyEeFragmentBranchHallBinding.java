/*
 * Wraps the bjy_ee_fragment_branch_hall layout in an object that holds typed references to its
 * root and five named children. Both inflate overloads load the layout and end in bind, and bind
 * can also take a view inflated elsewhere, so every path passes the same missing-child check. bind
 * looks up each child by id in a fixed order and throws on the first one that is absent. Only
 * after all five are found does it call the private constructor, so a built instance never holds a
 * null field.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the bjy_ee_fragment_branch_hall layout.
 */
public final class BjyEeFragmentBranchHallBinding implements ViewBinding {
    
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final TextView expandTv;
    
    @NonNull
    public final LinearLayout itemContainer;
    
    @NonNull
    public final RadioGroup radioGroup;
    
    @NonNull
    public final HorizontalScrollView scrollView;
    
    @NonNull
    public final HorizontalScrollView tabScrollView;
    
    /**
     * Private, so instances come only from bind, which has already checked every argument.
     */
    private BjyEeFragmentBranchHallBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView expandTv,
            @NonNull LinearLayout itemContainer,
            @NonNull RadioGroup radioGroup,
            @NonNull HorizontalScrollView scrollView,
            @NonNull HorizontalScrollView tabScrollView) {
        this.rootView = rootView;
        this.expandTv = expandTv;
        this.itemContainer = itemContainer;
        this.radioGroup = radioGroup;
        this.scrollView = scrollView;
        this.tabScrollView = tabScrollView;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static BjyEeFragmentBranchHallBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is inflated without parent layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static BjyEeFragmentBranchHallBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout params and the addView
        // below is the one attach step. Calling with attachToParent true and a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.bjy_ee_fragment_branch_hall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static BjyEeFragmentBranchHallBinding bind(@NonNull View rootView) {
        // Looks up every required child; the id of the first missing one is reported.
        int id;
        // Labelled block: each step stores its id before searching, so a break leaves id naming
        // the missing child. A successful run returns from inside the block and never reaches the
        // throw.
        missingId: {
            id = R.id.expand_tv;
            TextView expandTv = ViewBindings.findChildViewById(rootView, id);
            if (expandTv == null) {
                break missingId;
            }

            id = R.id.item_container;
            LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tab_scroll_view;
            HorizontalScrollView tabScrollView = ViewBindings.findChildViewById(rootView, id);
            if (tabScrollView == null) {
                break missingId;
            }

            // The root itself is cast, not looked up. A root that is not a LinearLayout fails here
            // with ClassCastException rather than the missing-view message.
            return new BjyEeFragmentBranchHallBinding((LinearLayout) rootView, expandTv, itemContainer,
                    radioGroup, scrollView, tabScrollView);
        }
        // Reached only through a break. getResourceName turns the integer into a readable name of
        // the form package:id/radio_group.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
