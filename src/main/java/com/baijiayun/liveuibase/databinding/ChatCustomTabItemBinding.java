/*
 * Binds the chat_custom_tab_item layout, whose root is a FrameLayout holding two text views,
 * itemChatTv and itemRedTipTv. inflate creates the tree and passes its root to bind. bind resolves
 * both ids and returns a holder, or throws NullPointerException naming the missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatCustomTabItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView itemChatTv;
    @NonNull
    public final TextView itemRedTipTv;

    private ChatCustomTabItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itemChatTv,
                                    @NonNull TextView itemRedTipTv) {
        this.rootView = rootView;
        this.itemChatTv = itemChatTv;
        this.itemRedTipTv = itemRedTipTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatCustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatCustomTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the layout root for bind; attaching is done by hand
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_custom_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatCustomTabItemBinding bind(@NonNull View rootView) {
        int id;
        // item_chat_tv is checked first, so if both views are absent the message names only
        // item_chat_tv.
        missingId: {
            id = R.id.item_chat_tv;
            TextView itemChatTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemChatTv == null) {
                break missingId;
            }

            id = R.id.item_red_tip_tv;
            TextView itemRedTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemRedTipTv == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new ChatCustomTabItemBinding((FrameLayout) rootView, itemChatTv, itemRedTipTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
