/*
 * Binds the message-send dialog layout: an emoji icon, an emoji panel frame, a text entry and a
 * send label inside a LinearLayout root. inflate creates the tree and delegates to bind, which
 * resolves the four children in a fixed order and wraps them in an instance with final fields. The
 * first absent child ends the search with a thrown exception that names it.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowDialogMessageSendBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView chatIcEmoji;
    @NonNull
    public final FrameLayout dialogMessageSendEmoji;
    @NonNull
    public final EditText etMsgSend;
    @NonNull
    public final TextView tvSend;

    private BjyShowDialogMessageSendBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView chatIcEmoji, @NonNull FrameLayout dialogMessageSendEmoji, @NonNull EditText etMsgSend, @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.chatIcEmoji = chatIcEmoji;
        this.dialogMessageSendEmoji = dialogMessageSendEmoji;
        this.etMsgSend = etMsgSend;
        this.tvSend = tvSend;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyShowDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyShowDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout params; the root is attached by addView below
        // and only when attachToParent is set.
        View root = inflater.inflate(R.layout.bjy_show_dialog_message_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyShowDialogMessageSendBinding bind(@NonNull View rootView) {
        // id always holds the id currently being searched, so after a break it identifies the view
        // that was not found and no later lookups run.
        int id;
        missingId: {
            id = R.id.chat_ic_emoji;
            AppCompatImageView chatIcEmoji = ViewBindings.findChildViewById(rootView, id);
            if (chatIcEmoji == null) {
                break missingId;
            }

            id = R.id.dialog_message_send_emoji;
            FrameLayout dialogMessageSendEmoji = ViewBindings.findChildViewById(rootView, id);
            if (dialogMessageSendEmoji == null) {
                break missingId;
            }

            // The ids of these last two views are written in camel case, unlike the earlier ones,
            // so the field names match their ids directly.
            id = R.id.etMsgSend;
            EditText etMsgSend = ViewBindings.findChildViewById(rootView, id);
            if (etMsgSend == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // even when all four children were found.
            return new BjyShowDialogMessageSendBinding((LinearLayout) rootView, chatIcEmoji,
                    dialogMessageSendEmoji, etMsgSend, tvSend);
        }
        // Converts the id left by the break into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
