/*
 * Holds typed references to the views of the bjy_show_fragment_pad_user_list layout: a
 * ConstraintLayout root, the close_iv ImageView, a RecyclerView and the view_div View. Both
 * inflate methods end in bind, and bind can also be given a root that was inflated elsewhere. bind
 * looks up every child by id and throws on the first one it cannot find, so an instance that gets
 * built never holds a null view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentPadUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewDiv;

  private BjyShowFragmentPadUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull RecyclerView recyclerView, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.recyclerView = recyclerView;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root still gets layout params from parent
    // when one is given. Attaching is then done by addView, so passing attachToParent true with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.bjy_show_fragment_pad_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentPadUserListBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id that was not
    // found. For example, if recycler_view is absent, id equals R.id.recycler_view and the
    // exception names that resource.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new BjyShowFragmentPadUserListBinding((ConstraintLayout) rootView, closeIv,
          recyclerView, viewDiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
