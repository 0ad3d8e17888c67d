/*
 * Binds the message send dialog, a LinearLayout root with twelve directly typed children plus one
 * nested binding for the view under layout_reference. inflate creates the tree and hands it to
 * bind. bind checks all thirteen ids in a fixed order, stopping at the first missing one. That
 * view is then bound through BjyBaseLayoutMessageReferenceBinding.bind, so the result exposes both
 * its own children and the nested binding. Any missing id produces a NullPointerException naming
 * it.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.chat.MsgEditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogMessageSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view type under this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View dialogDividerLine;

  /**
   * Also typed as plain View, with the same tolerance for any widget type.
   */
  @NonNull
  public final View dialogIntervalLine;

  @NonNull
  public final AppCompatImageView dialogMessageEmoji;

  @NonNull
  public final TextView dialogMessageSendBtn;

  @NonNull
  public final RelativeLayout dialogMessageSendContainer;

  @NonNull
  public final FrameLayout dialogMessageSendEmoji;

  /**
   * The lookup result is assigned to the project's MsgEditText type, so the view under
   * dialog_message_send_et must be that class or ClassCastException follows.
   */
  @NonNull
  public final MsgEditText dialogMessageSendEt;

  @NonNull
  public final AppCompatImageView dialogMessageSendPic;

  @NonNull
  public final TextView dialogPrivateChatBtn;

  @NonNull
  public final FrameLayout dialogPrivateChatUsers;

  @NonNull
  public final LinearLayout dialogQuickReplyContainer;

  @NonNull
  public final HorizontalScrollView dialogQuickReplySclv;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the referenced row's children
   * through this object.
   */
  @NonNull
  public final BjyBaseLayoutMessageReferenceBinding layoutReference;

  /**
   * Private; bind supplies all fourteen arguments only after every lookup has succeeded.
   */
  private BjyDialogMessageSendBinding(@NonNull LinearLayout rootView,
      @NonNull View dialogDividerLine, @NonNull View dialogIntervalLine,
      @NonNull AppCompatImageView dialogMessageEmoji, @NonNull TextView dialogMessageSendBtn,
      @NonNull RelativeLayout dialogMessageSendContainer,
      @NonNull FrameLayout dialogMessageSendEmoji, @NonNull MsgEditText dialogMessageSendEt,
      @NonNull AppCompatImageView dialogMessageSendPic, @NonNull TextView dialogPrivateChatBtn,
      @NonNull FrameLayout dialogPrivateChatUsers, @NonNull LinearLayout dialogQuickReplyContainer,
      @NonNull HorizontalScrollView dialogQuickReplySclv,
      @NonNull BjyBaseLayoutMessageReferenceBinding layoutReference) {
    this.rootView = rootView;
    this.dialogDividerLine = dialogDividerLine;
    this.dialogIntervalLine = dialogIntervalLine;
    this.dialogMessageEmoji = dialogMessageEmoji;
    this.dialogMessageSendBtn = dialogMessageSendBtn;
    this.dialogMessageSendContainer = dialogMessageSendContainer;
    this.dialogMessageSendEmoji = dialogMessageSendEmoji;
    this.dialogMessageSendEt = dialogMessageSendEt;
    this.dialogMessageSendPic = dialogMessageSendPic;
    this.dialogPrivateChatBtn = dialogPrivateChatBtn;
    this.dialogPrivateChatUsers = dialogPrivateChatUsers;
    this.dialogQuickReplyContainer = dialogQuickReplyContainer;
    this.dialogQuickReplySclv = dialogQuickReplySclv;
    this.layoutReference = layoutReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no layout params from a container, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the return is the LinearLayout root that bind casts; with attach true
    // the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.bjy_dialog_message_send, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogMessageSendBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failing lookup, which is then reported after the block.
    missingId: {
      // The checks run in order, and the first gap wins: if dialog_message_send_et and
      // layout_reference were both missing, only dialog_message_send_et is named, because it is
      // checked earlier.
      id = R.id.dialog_divider_line;
      View dialogDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerLine == null) {
        break missingId;
      }

      id = R.id.dialog_interval_line;
      View dialogIntervalLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogIntervalLine == null) {
        break missingId;
      }

      id = R.id.dialog_message_emoji;
      AppCompatImageView dialogMessageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageEmoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_btn;
      TextView dialogMessageSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendBtn == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_container;
      RelativeLayout dialogMessageSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendContainer == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_emoji;
      FrameLayout dialogMessageSendEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEmoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_et;
      // Assigning to MsgEditText makes the lookup enforce that type as well as presence.
      MsgEditText dialogMessageSendEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEt == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_pic;
      AppCompatImageView dialogMessageSendPic = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendPic == null) {
        break missingId;
      }

      id = R.id.dialog_private_chat_btn;
      TextView dialogPrivateChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivateChatBtn == null) {
        break missingId;
      }

      id = R.id.dialog_private_chat_users;
      FrameLayout dialogPrivateChatUsers = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivateChatUsers == null) {
        break missingId;
      }

      id = R.id.dialog_quick_reply_container;
      LinearLayout dialogQuickReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuickReplyContainer == null) {
        break missingId;
      }

      id = R.id.dialog_quick_reply_sclv;
      HorizontalScrollView dialogQuickReplySclv = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuickReplySclv == null) {
        break missingId;
      }

      // Only the presence of a view under this id is checked here; its inner structure is checked
      // next.
      id = R.id.layout_reference;
      View layoutReference = ViewBindings.findChildViewById(rootView, id);
      if (layoutReference == null) {
        break missingId;
      }
      // Passes the found view to the nested binding's bind, which resolves that subtree's own
      // children; the nested binding, not the raw view, goes into this binding.
      BjyBaseLayoutMessageReferenceBinding binding_layoutReference = BjyBaseLayoutMessageReferenceBinding.bind(layoutReference);

      // The cast requires the bound view to be this layout's LinearLayout root; any other type
      // throws ClassCastException.
      return new BjyDialogMessageSendBinding((LinearLayout) rootView, dialogDividerLine,
          dialogIntervalLine, dialogMessageEmoji, dialogMessageSendBtn,
          dialogMessageSendContainer, dialogMessageSendEmoji, dialogMessageSendEt,
          dialogMessageSendPic, dialogPrivateChatBtn, dialogPrivateChatUsers,
          dialogQuickReplyContainer, dialogQuickReplySclv, binding_layoutReference);
    }
    // Reached only after a break, so the message names the first missing of the thirteen ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
