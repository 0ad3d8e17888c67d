/*
 * Binds the chat text item layout. inflate produces the tree from R.layout.bjy_pb_item_chat_text,
 * and bind pairs the root LinearLayout, also exposed as pbItemChatContainer, with the one required
 * TextView found by id. The binding cannot be built without that TextView.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbItemChatTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as getRoot().
     */
    @NonNull
    public final LinearLayout pbItemChatContainer;

    @NonNull
    public final TextView pbItemChatText;

    private BjyPbItemChatTextBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout pbItemChatContainer, @NonNull TextView pbItemChatText) {
        this.rootView = rootView;
        this.pbItemChatContainer = pbItemChatContainer;
        this.pbItemChatText = pbItemChatText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbItemChatTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_pb_item_chat_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbItemChatTextBinding bind(@NonNull View rootView) {
        // Cast before the labeled block, so a root that is not a LinearLayout fails with
        // ClassCastException before any lookup runs. The container needs no null check because it
        // is the root.
        LinearLayout pbItemChatContainer = (LinearLayout) rootView;
        int id;
        // With only one lookup, a break here always means pb_item_chat_text was not found below
        // the root.
        missingId: {
            id = R.id.pb_item_chat_text;
            TextView pbItemChatText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pbItemChatText == null) {
                break missingId;
            }

            return new BjyPbItemChatTextBinding((LinearLayout) rootView, pbItemChatContainer,
                    pbItemChatText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
