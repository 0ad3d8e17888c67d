/*
 * Binds a ConstraintLayout chat banner with two text views and a divider view to typed fields.
 * inflate creates the banner, attaches it only on request, then calls bind, which requires
 * content_tv, div and name_tv in that order and throws on the first one missing.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemChatBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View div;

  @NonNull
  public final TextView nameTv;

  private BjyShowItemChatBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull View div, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.div = div;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemChatBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemChatBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the banner's own root, not the parent, so bind
    // receives the banner.
    View root = inflater.inflate(R.layout.bjy_show_item_chat_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemChatBannerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at that view's id; with content_tv found and div absent, the error
    // names div and name_tv is never searched.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }
      // Casting to ConstraintLayout here ties the binding to a layout whose root is that type.
      return new BjyShowItemChatBannerBinding((ConstraintLayout) rootView, contentTv, div, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
