/*
 * Binds the item_pad_qa_menu layout, whose root is a single TextView, so there are no children to
 * look up and bind only wraps the root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemPadQaMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPadQaMenuBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadQaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadQaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the TextView itself is returned, then adds it to parent only if asked.
    View root = inflater.inflate(R.layout.item_pad_qa_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadQaMenuBinding bind(@NonNull View rootView) {
    // The only check is for null; a root that is not a TextView fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPadQaMenuBinding((TextView) rootView);
  }
}
