/*
 * Wraps a layout whose root is a single TextView and does no child lookups. bind just casts the
 * given view, and getRoot returns it.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BjyMenuChatMessageBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private BjyMenuChatMessageBinding(@NonNull TextView textView) {
        this.rootView = textView;
    }

    @NonNull
    public static BjyMenuChatMessageBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView rather than producing
        // a binding whose root is null.
        if (view != null) {
            // Any non-null view that is not a TextView throws ClassCastException here.
            return new BjyMenuChatMessageBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static BjyMenuChatMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BjyMenuChatMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, viewGroup must be non-null; the returned binding wraps the
        // TextView itself.
        View viewInflate = layoutInflater.inflate(R.layout.bjy_menu_chat_message, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
