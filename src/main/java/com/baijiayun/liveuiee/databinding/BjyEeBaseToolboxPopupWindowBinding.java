/*
 * Keeps typed references to the views of the bjy_ee_base_toolbox_popup_window layout: a
 * ConstraintLayout root, a close image, a content RelativeLayout, a divider view and a title text.
 * Callers either inflate the layout, which then runs bind, or pass an already inflated root
 * straight to bind. bind finds each child by id and only then calls the private constructor, so
 * any instance that exists has all five references set, and they never change afterwards.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyEeBaseToolboxPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseToolboxPopupWindowCloseIv;

  @NonNull
  public final RelativeLayout baseToolboxPopupWindowContentContainer;

  @NonNull
  public final View baseToolboxPopupWindowDividerView;

  @NonNull
  public final TextView baseToolboxPopupWindowTitleTv;

  private BjyEeBaseToolboxPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseToolboxPopupWindowCloseIv,
      @NonNull RelativeLayout baseToolboxPopupWindowContentContainer,
      @NonNull View baseToolboxPopupWindowDividerView, @NonNull TextView baseToolboxPopupWindowTitleTv) {
    this.rootView = rootView;
    this.baseToolboxPopupWindowCloseIv = baseToolboxPopupWindowCloseIv;
    this.baseToolboxPopupWindowContentContainer = baseToolboxPopupWindowContentContainer;
    this.baseToolboxPopupWindowDividerView = baseToolboxPopupWindowDividerView;
    this.baseToolboxPopupWindowTitleTv = baseToolboxPopupWindowTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeBaseToolboxPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeBaseToolboxPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params, and
    // attaching is left to the explicit addView below; passing attachToParent as true with a null
    // parent fails at that addView call.
    View root = inflater.inflate(R.layout.bjy_ee_base_toolbox_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeBaseToolboxPopupWindowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found; for example, if the close icon is found but the content container is not, id is
    // R.id.base_toolbox_popup_window_content_container when control reaches the throw.
    missingId: {
      id = R.id.base_toolbox_popup_window_close_iv;
      AppCompatImageView baseToolboxPopupWindowCloseIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowCloseIv == null) {
        break missingId;
      }

      id = R.id.base_toolbox_popup_window_content_container;
      RelativeLayout baseToolboxPopupWindowContentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowContentContainer == null) {
        break missingId;
      }

      id = R.id.base_toolbox_popup_window_divider_view;
      // No cast is applied, so a view of any class carrying this id is accepted.
      View baseToolboxPopupWindowDividerView = ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowDividerView == null) {
        break missingId;
      }

      id = R.id.base_toolbox_popup_window_title_tv;
      TextView baseToolboxPopupWindowTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (baseToolboxPopupWindowTitleTv == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; a root of another type throws
      // ClassCastException here, not the missing-view error.
      return new BjyEeBaseToolboxPopupWindowBinding((ConstraintLayout) rootView,
          baseToolboxPopupWindowCloseIv, baseToolboxPopupWindowContentContainer,
          baseToolboxPopupWindowDividerView, baseToolboxPopupWindowTitleTv);
    }
    // getResourceName turns the int id into a readable package:type/entry string, so the message
    // names the layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
