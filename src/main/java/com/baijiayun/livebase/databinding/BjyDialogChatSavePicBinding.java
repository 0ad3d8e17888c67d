/*
 * Binds the chat picture-saving dialog layout, a ScrollView root with a save action text and a
 * cancel text, to final fields. inflate loads the layout and passes the root to bind. bind looks
 * up the save view first and then the cancel view. If one is missing, bind throws a
 * NullPointerException naming the first missing ID. Callers attach click handling through
 * dialogSavePic and dialogSavePicCancel.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogChatSavePicBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogSavePic;

  @NonNull
  public final TextView dialogSavePicCancel;

  private BjyDialogChatSavePicBinding(@NonNull ScrollView rootView, @NonNull TextView dialogSavePic,
      @NonNull TextView dialogSavePicCancel) {
    this.rootView = rootView;
    this.dialogSavePic = dialogSavePic;
    this.dialogSavePicCancel = dialogSavePicCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogChatSavePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogChatSavePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent. That
    // root is what bind needs and what addView attaches.
    View root = inflater.inflate(R.layout.bjy_dialog_chat_save_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogChatSavePicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_save_pic;
      // The search covers the ScrollView's descendants, so the two text views may sit inside its
      // single child container.
      TextView dialogSavePic = ViewBindings.findChildViewById(rootView, id);
      if (dialogSavePic == null) {
        break missingId;
      }

      id = R.id.dialog_save_pic_cancel;
      TextView dialogSavePicCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSavePicCancel == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after both children
      // were found.
      return new BjyDialogChatSavePicBinding((ScrollView) rootView, dialogSavePic,
          dialogSavePicCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
