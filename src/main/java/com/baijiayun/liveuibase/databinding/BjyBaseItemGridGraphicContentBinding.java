/*
 * Binds a layout made of a single ImageFilterView with no children, so the root is also the only
 * named view. inflate builds the view and bind wraps it. No child lookups happen, so unlike the
 * other bindings there is no missing-id path.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BjyBaseItemGridGraphicContentBinding implements ViewBinding {
  @NonNull
  private final ImageFilterView rootView;

  @NonNull
  public final ImageFilterView itemGraphicIv;

  private BjyBaseItemGridGraphicContentBinding(@NonNull ImageFilterView rootView,
      @NonNull ImageFilterView itemGraphicIv) {
    this.rootView = rootView;
    this.itemGraphicIv = itemGraphicIv;
  }

  @Override
  @NonNull
  public ImageFilterView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemGridGraphicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemGridGraphicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_item_grid_graphic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemGridGraphicContentBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException labelled "rootView",
    // instead of a failure at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed to bind is not an ImageFilterView.
    ImageFilterView itemGraphicIv = (ImageFilterView) rootView;

    return new BjyBaseItemGridGraphicContentBinding((ImageFilterView) rootView, itemGraphicIv);
  }
}
