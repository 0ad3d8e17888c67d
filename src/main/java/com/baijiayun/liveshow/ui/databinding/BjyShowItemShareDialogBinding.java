/*
 * Binds a RelativeLayout share item holding an image view and a text view to typed fields. inflate
 * creates the item, attaches it to a parent only when asked, and passes it to bind, which requires
 * ivPicture and then tvShareChannel and throws naming the first one absent.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final TextView tvShareChannel;

  private BjyShowItemShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivPicture, @NonNull TextView tvShareChannel) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvShareChannel = tvShareChannel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; addView below attaches the item, and only when
    // attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_item_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // With ivPicture present and tvShareChannel absent, id ends at tvShareChannel and the error
    // names it.
    missingId: {
      id = R.id.ivPicture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }
      id = R.id.tvShareChannel;
      TextView tvShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvShareChannel == null) {
        break missingId;
      }
      // The cast requires the layout root to be a RelativeLayout, unlike the ConstraintLayout
      // roots of the other items.
      return new BjyShowItemShareDialogBinding((RelativeLayout) rootView, ivPicture,
          tvShareChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
