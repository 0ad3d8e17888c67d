/*
 * Inflates the bjy_pb_dialog_message_send layout, or wraps a copy that is already inflated, and
 * holds its LinearLayout root and four required child views in final typed fields. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so a binding
 * exists only when all four children were found. Callers place the tree through getRoot and reach
 * the children through the public fields.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbDialogMessageSendBinding implements ViewBinding {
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

  private BjyPbDialogMessageSendBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chatIcEmoji, @NonNull FrameLayout dialogMessageSendEmoji,
      @NonNull EditText etMsgSend, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.chatIcEmoji = chatIcEmoji;
    this.dialogMessageSendEmoji = dialogMessageSendEmoji;
    this.etMsgSend = etMsgSend;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's layout
    // attributes from the XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attachment
    // is left to the branch below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.bjy_pb_dialog_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbDialogMessageSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes its id before the lookup, so a failed check leaves that id behind; if
    // etMsgSend is absent, the block exits after the first two views were found and id holds
    // R.id.etMsgSend.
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

      // The cast requires the given root to be a LinearLayout, or it throws ClassCastException.
      return new BjyPbDialogMessageSendBinding((LinearLayout) rootView, chatIcEmoji,
          dialogMessageSendEmoji, etMsgSend, tvSend);
    }
    // This is reached only through a break, and getResourceName turns the leftover id into a
    // readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
