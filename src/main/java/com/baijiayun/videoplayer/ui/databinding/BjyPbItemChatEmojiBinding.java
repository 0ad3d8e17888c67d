/*
 * Binds the chat emoji item layout. inflate creates the view from R.layout.bjy_pb_item_chat_emoji,
 * and bind collects an ImageView and a TextView by id plus the root LinearLayout, then builds the
 * immutable binding. The root is stored twice, as rootView and as pbItemChatEmojiGroup, so both
 * refer to the same view. bind throws a NullPointerException naming the first id it cannot find,
 * checking the image before the name.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbItemChatEmojiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView pbItemChatEmoji;

    /**
     * Same object as getRoot(). bind fills it from the root view rather than from a lookup.
     */
    @NonNull
    public final LinearLayout pbItemChatEmojiGroup;

    @NonNull
    public final TextView pbItemChatEmojiName;

    private BjyPbItemChatEmojiBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView pbItemChatEmoji, @NonNull LinearLayout pbItemChatEmojiGroup,
            @NonNull TextView pbItemChatEmojiName) {
        this.rootView = rootView;
        this.pbItemChatEmoji = pbItemChatEmoji;
        this.pbItemChatEmojiGroup = pbItemChatEmojiGroup;
        this.pbItemChatEmojiName = pbItemChatEmojiName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyPbItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyPbItemChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false only shapes the root's layout params. Adding
        // the root happens in the branch below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.bjy_pb_item_chat_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyPbItemChatEmojiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pb_item_chat_emoji;
            // The cast throws ClassCastException if the view under pb_item_chat_emoji is not an
            // ImageView. A null result means the id is absent below the root.
            ImageView pbItemChatEmoji = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (pbItemChatEmoji == null) {
                break missingId;
            }

            // The group is the root view itself, so it is taken by cast rather than looked up and
            // can never be the missing view. A root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout pbItemChatEmojiGroup = (LinearLayout) rootView;

            id = R.id.pb_item_chat_emoji_name;
            TextView pbItemChatEmojiName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pbItemChatEmojiName == null) {
                break missingId;
            }

            return new BjyPbItemChatEmojiBinding((LinearLayout) rootView, pbItemChatEmoji,
                    pbItemChatEmojiGroup, pbItemChatEmojiName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
