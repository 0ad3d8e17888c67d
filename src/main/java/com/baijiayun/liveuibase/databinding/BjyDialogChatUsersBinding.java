/*
 * Binds the chat users dialog, a LinearLayout root holding a RecyclerView, a RelativeLayout
 * container, two text views and a second LinearLayout. inflate produces the tree and bind resolves
 * the five children by id in a fixed order. bind returns a binding only when all five are found;
 * otherwise it throws a NullPointerException naming the first id that was not found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogChatUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialogChatUserRecyclerView;

  @NonNull
  public final RelativeLayout dialogPrivateChatContainer;

  @NonNull
  public final TextView dialogPrivateChatStatusContent;

  @NonNull
  public final TextView endPrivateChatBtn;

  /**
   * A LinearLayout child distinct from the root; bind finds it by its own id, so it is never the
   * same object as getRoot.
   */
  @NonNull
  public final LinearLayout noOnlineChat;

  /**
   * Private and reached only from bind, which guarantees every argument is non-null.
   */
  private BjyDialogChatUsersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogChatUserRecyclerView,
      @NonNull RelativeLayout dialogPrivateChatContainer,
      @NonNull TextView dialogPrivateChatStatusContent, @NonNull TextView endPrivateChatBtn,
      @NonNull LinearLayout noOnlineChat) {
    this.rootView = rootView;
    this.dialogChatUserRecyclerView = dialogChatUserRecyclerView;
    this.dialogPrivateChatContainer = dialogPrivateChatContainer;
    this.dialogPrivateChatStatusContent = dialogPrivateChatStatusContent;
    this.endPrivateChatBtn = endPrivateChatBtn;
    this.noOnlineChat = noOnlineChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogChatUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogChatUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater returns the layout's own root, the view bind must
    // receive.
    View root = inflater.inflate(R.layout.bjy_dialog_chat_users, parent, false);
    if (attachToParent) {
      // Attachment happens only on request, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogChatUsersBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block while id still holds the id being checked.
    missingId: {
      // Example: if only no_online_chat is absent, the four earlier lookups succeed, id is set to
      // no_online_chat, and that name ends up in the exception text.
      id = R.id.dialog_chat_user_recycler_view;
      RecyclerView dialogChatUserRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogChatUserRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_private_chat_container;
      RelativeLayout dialogPrivateChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivateChatContainer == null) {
        break missingId;
      }

      id = R.id.dialog_private_chat_status_content;
      TextView dialogPrivateChatStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivateChatStatusContent == null) {
        break missingId;
      }

      id = R.id.end_private_chat_btn;
      TextView endPrivateChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (endPrivateChatBtn == null) {
        break missingId;
      }

      id = R.id.no_online_chat;
      LinearLayout noOnlineChat = ViewBindings.findChildViewById(rootView, id);
      if (noOnlineChat == null) {
        break missingId;
      }

      // Throws ClassCastException if bind received a view other than a LinearLayout, even after
      // all children were found.
      return new BjyDialogChatUsersBinding((LinearLayout) rootView, dialogChatUserRecyclerView,
          dialogPrivateChatContainer, dialogPrivateChatStatusContent, endPrivateChatBtn,
          noOnlineChat);
    }
    // id here is always the first one whose lookup returned null, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
