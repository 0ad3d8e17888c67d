/*
 * Binds the bjy_base_window_titled layout, whose root is a DragScaleRelativeLayout, to six child
 * references: four FrameLayouts, a plain View and an ImageView. Both inflate overloads pass the
 * inflated root to bind. bind looks each id up under that root in a fixed order, then either
 * builds the binding with all six or throws a NullPointerException naming the first id not found.
 * getRoot returns the DragScaleRelativeLayout type, so callers can reach that class's own methods
 * without casting.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseWindowTitledBinding implements ViewBinding {
  /**
   * Typed as DragScaleRelativeLayout, so the cast in bind requires the layout's root to be that
   * class or a subclass.
   */
  @NonNull
  private final DragScaleRelativeLayout rootView;

  @NonNull
  public final FrameLayout windowTitledContent;

  @NonNull
  public final FrameLayout windowTitledContentContainer;

  /**
   * Kept as a plain View, so its lookup accepts any widget class the layout declares for this id.
   */
  @NonNull
  public final View windowTitledContentLayer;

  @NonNull
  public final FrameLayout windowTitledFooterContainer;

  @NonNull
  public final ImageView windowTitledScaleIcon;

  @NonNull
  public final FrameLayout windowTitledTopContainer;

  private BjyBaseWindowTitledBinding(@NonNull DragScaleRelativeLayout rootView,
      @NonNull FrameLayout windowTitledContent,
      @NonNull FrameLayout windowTitledContentContainer, @NonNull View windowTitledContentLayer,
      @NonNull FrameLayout windowTitledFooterContainer, @NonNull ImageView windowTitledScaleIcon,
      @NonNull FrameLayout windowTitledTopContainer) {
    this.rootView = rootView;
    this.windowTitledContent = windowTitledContent;
    this.windowTitledContentContainer = windowTitledContentContainer;
    this.windowTitledContentLayer = windowTitledContentLayer;
    this.windowTitledFooterContainer = windowTitledFooterContainer;
    this.windowTitledScaleIcon = windowTitledScaleIcon;
    this.windowTitledTopContainer = windowTitledTopContainer;
  }

  /**
   * Returns the same object that was passed to bind, with its narrower type.
   */
  @Override
  @NonNull
  public DragScaleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it. Attaching waits for the check
    // below, which calls addView on parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_base_window_titled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseWindowTitledBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.window_titled_content;
      // A class mismatch here, such as this id declared on a view that is not a FrameLayout,
      // throws ClassCastException instead of the missing-view message.
      FrameLayout windowTitledContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledContent == null) {
        break missingId;
      }

      id = R.id.window_titled_content_container;
      FrameLayout windowTitledContentContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledContentContainer == null) {
        break missingId;
      }

      id = R.id.window_titled_content_layer;
      View windowTitledContentLayer = ViewBindings.findChildViewById(rootView, id);
      if (windowTitledContentLayer == null) {
        break missingId;
      }

      id = R.id.window_titled_footer_container;
      FrameLayout windowTitledFooterContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledFooterContainer == null) {
        break missingId;
      }

      id = R.id.window_titled_scale_icon;
      ImageView windowTitledScaleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledScaleIcon == null) {
        break missingId;
      }

      id = R.id.window_titled_top_container;
      FrameLayout windowTitledTopContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledTopContainer == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, so the @NonNull fields hold
      // non-null views. The cast of the root is the only step here that can still fail.
      return new BjyBaseWindowTitledBinding((DragScaleRelativeLayout) rootView, windowTitledContent,
          windowTitledContentContainer, windowTitledContentLayer, windowTitledFooterContainer,
          windowTitledScaleIcon, windowTitledTopContainer);
    }
    // For example, with window_titled_scale_icon absent, the first four lookups succeed, id keeps
    // the scale icon's id at the break, and window_titled_top_container is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
