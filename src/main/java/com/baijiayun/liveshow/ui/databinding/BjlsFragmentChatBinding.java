/*
 * Holds typed references to the views of the bjls_fragment_chat layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass the resulting view to
 * bind. bind looks up the four child views by ID and throws a NullPointerException naming the
 * first one that is absent, so any instance it returns has every field set.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjlsFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityLiveRoomNewMessageReminder;

  @NonNull
  public final LinearLayout llChatContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout reminderContainer;

  private BjlsFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityLiveRoomNewMessageReminder,
      @NonNull LinearLayout llChatContainer, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout reminderContainer) {
    this.rootView = rootView;
    this.activityLiveRoomNewMessageReminder = activityLiveRoomNewMessageReminder;
    this.llChatContainer = llChatContainer;
    this.recyclerView = recyclerView;
    this.reminderContainer = reminderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjlsFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjlsFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but attachToRoot false gives the root the parent's layout
    // params without adding it. The add happens below only when requested, so parent must not be
    // null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.bjls_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsFragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this block leaves id
    // naming exactly the view that was missing. The checks run in declaration order, so only the
    // first absent view is reported.
    missingId: {
      id = R.id.activity_live_room_new_message_reminder;
      TextView activityLiveRoomNewMessageReminder = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomNewMessageReminder == null) {
        break missingId;
      }

      id = R.id.llChatContainer;
      LinearLayout llChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChatContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminderContainer;
      LinearLayout reminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (reminderContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, which the return
      // type of getRoot depends on.
      return new BjlsFragmentChatBinding((ConstraintLayout) rootView,
          activityLiveRoomNewMessageReminder, llChatContainer, recyclerView, reminderContainer);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
