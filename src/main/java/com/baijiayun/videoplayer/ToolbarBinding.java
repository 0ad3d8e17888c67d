/*
 * Binds the four text views of the mini-class toolbar layout to typed fields. Inflating goes
 * through bind, which looks up every view by id and builds the binding only when all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.R;

/**
 * View binding for mini_class_toolbar. The title bar of the mini-class and white-board video lists: back, title and the count.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumber2;

  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvNumber, @NonNull TextView tvNumber2) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvNumber = tvNumber;
    this.tvNumber2 = tvNumber2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, then added by hand, so the view handed
    // to bind is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.mini_class_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block at the first absent view leaves
    // id naming that view for the error message below.
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_number2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ToolbarBinding((RelativeLayout) rootView, ivBack, tvTitle, tvNumber, tvNumber2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
