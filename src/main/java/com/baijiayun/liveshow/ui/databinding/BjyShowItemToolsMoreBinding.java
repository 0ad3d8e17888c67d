/*
 * Binds the bjy_show_item_tools_more layout. inflate builds its view tree, and bind resolves the
 * icon and title views by id. bind returns a binding holding both, or throws naming the first id
 * it could not find. The binding keeps only view references and cannot change once built.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemToolsMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemToolsMoreIconIv;

  @NonNull
  public final TextView itemToolsMoreTitleTv;

  private BjyShowItemToolsMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemToolsMoreIconIv,
      @NonNull TextView itemToolsMoreTitleTv) {
    this.rootView = rootView;
    this.itemToolsMoreIconIv = itemToolsMoreIconIv;
    this.itemToolsMoreTitleTv = itemToolsMoreTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root with the parent's
    // layout params while still returning the root itself. Attaching happens afterwards through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_item_tools_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the exception can name it.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found. A full pass returns before the throw below is reached.
    missingId: {
      id = R.id.item_tools_more_icon_iv;
      AppCompatImageView itemToolsMoreIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemToolsMoreIconIv == null) {
        break missingId;
      }

      id = R.id.item_tools_more_title_tv;
      TextView itemToolsMoreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemToolsMoreTitleTv == null) {
        break missingId;
      }

      return new BjyShowItemToolsMoreBinding((ConstraintLayout) rootView, itemToolsMoreIconIv,
          itemToolsMoreTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
