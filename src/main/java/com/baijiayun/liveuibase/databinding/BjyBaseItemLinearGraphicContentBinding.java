/*
 * Binds a ConstraintLayout item with a FlexboxLayout, an avatar ImageFilterView and three
 * TextViews for content, time and name. The two-argument inflate builds the tree under an optional
 * parent and passes the root to bind; the one-argument form inflates with no parent. bind searches
 * for the five children in a fixed order. It either returns a holder of all of them or throws for
 * the first id not found, so a returned binding never holds a null child.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;

public final class BjyBaseItemLinearGraphicContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView itemPublishContent;

  @NonNull
  public final TextView itemPublishTime;

  @NonNull
  public final ImageFilterView itemPublisherAvatar;

  @NonNull
  public final TextView itemPublisherName;

  private BjyBaseItemLinearGraphicContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull TextView itemPublishContent,
      @NonNull TextView itemPublishTime, @NonNull ImageFilterView itemPublisherAvatar,
      @NonNull TextView itemPublisherName) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.itemPublishContent = itemPublishContent;
    this.itemPublishTime = itemPublishTime;
    this.itemPublisherAvatar = itemPublisherAvatar;
    this.itemPublisherName = itemPublisherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // The lookups run in this order: flexbox_layout, item_publish_content, item_publish_time,
    // item_publisher_avatar, item_publisher_name. That order decides which id is reported when
    // several are absent.
    missingId: {
      id = R.id.flexbox_layout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.item_publish_content;
      TextView itemPublishContent = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishContent == null) {
        break missingId;
      }

      id = R.id.item_publish_time;
      TextView itemPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishTime == null) {
        break missingId;
      }

      id = R.id.item_publisher_avatar;
      ImageFilterView itemPublisherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemPublisherAvatar == null) {
        break missingId;
      }

      id = R.id.item_publisher_name;
      TextView itemPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (itemPublisherName == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new BjyBaseItemLinearGraphicContentBinding((ConstraintLayout) rootView, flexboxLayout,
          itemPublishContent, itemPublishTime, itemPublisherAvatar, itemPublisherName);
    }
    // The resource name of the failing id replaces the raw integer in the message, so the log
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
