/*
 * Binds the recording warning dialog layout to typed fields: a confirm text, a content text, a
 * divider view, and the root ConstraintLayout. inflate loads the layout and hands the root to
 * bind. bind checks confirm_tv, content_tv and view_div in that order. The root is exposed twice,
 * as getRoot() and as container, so both refer to one view. A missing child makes bind throw a
 * NullPointerException naming its resource.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseRecordWarningDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTv;

  /**
   * container is not looked up by ID; bind fills it with the root itself, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View viewDiv;

  private BjyBaseRecordWarningDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTv, @NonNull ConstraintLayout container, @NonNull TextView contentTv,
      @NonNull View viewDiv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.container = container;
    this.contentTv = contentTv;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseRecordWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseRecordWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_base_record_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseRecordWarningDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // The root layout itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root cast above runs after confirm_tv is found, so a non-ConstraintLayout root throws
      // ClassCastException before content_tv and view_div are checked.
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      // The same object is passed for rootView and container, so changes made through container
      // (padding, children, visibility) show on the root as well.
      return new BjyBaseRecordWarningDialogBinding(container, confirmTv, container,
          contentTv, viewDiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
