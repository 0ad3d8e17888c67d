/*
 * Holds typed references to the gesture overlay's views: a RelativeLayout root plus ten children
 * covering brightness, volume, fast-forward and long-press forward displays. Either inflate
 * overload builds the view tree and hands its root to bind, or a caller passes an already inflated
 * root straight to bind. bind looks up each child by id in a fixed order and builds an instance
 * only when every lookup succeeds; otherwise it throws with the name of the first id that failed.
 * All fields are final and set once by the private constructor, so an instance always points into
 * a single view tree.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so an instance can only come from inflate or bind, and both go
 * through bind's lookups.
 */
public final class BjyPbLayoutGuestureComponentBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind. It is kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final LinearLayout coverPlayerGestureOperationBrightnessBox;

  @NonNull
  public final TextView coverPlayerGestureOperationBrightnessText;

  @NonNull
  public final LinearLayout coverPlayerGestureOperationFastForwardBox;

  @NonNull
  public final TextView coverPlayerGestureOperationFastForwardTextViewProgressTime;

  /**
   * This field is typed as ImageView. If the layout puts a view of another class under the
   * step-time id, bind fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final ImageView coverPlayerGestureOperationFastForwardTextViewStepTime;

  @NonNull
  public final LinearLayout coverPlayerGestureOperationVolumeBox;

  @NonNull
  public final ImageView coverPlayerGestureOperationVolumeIcon;

  @NonNull
  public final TextView coverPlayerGestureOperationVolumeText;

  @NonNull
  public final LinearLayout longPressForwardContainer;

  private BjyPbLayoutGuestureComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIv,
      @NonNull LinearLayout coverPlayerGestureOperationBrightnessBox,
      @NonNull TextView coverPlayerGestureOperationBrightnessText,
      @NonNull LinearLayout coverPlayerGestureOperationFastForwardBox,
      @NonNull TextView coverPlayerGestureOperationFastForwardTextViewProgressTime,
      @NonNull ImageView coverPlayerGestureOperationFastForwardTextViewStepTime,
      @NonNull LinearLayout coverPlayerGestureOperationVolumeBox,
      @NonNull ImageView coverPlayerGestureOperationVolumeIcon,
      @NonNull TextView coverPlayerGestureOperationVolumeText,
      @NonNull LinearLayout longPressForwardContainer) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.coverPlayerGestureOperationBrightnessBox = coverPlayerGestureOperationBrightnessBox;
    this.coverPlayerGestureOperationBrightnessText = coverPlayerGestureOperationBrightnessText;
    this.coverPlayerGestureOperationFastForwardBox = coverPlayerGestureOperationFastForwardBox;
    this.coverPlayerGestureOperationFastForwardTextViewProgressTime = coverPlayerGestureOperationFastForwardTextViewProgressTime;
    this.coverPlayerGestureOperationFastForwardTextViewStepTime = coverPlayerGestureOperationFastForwardTextViewStepTime;
    this.coverPlayerGestureOperationVolumeBox = coverPlayerGestureOperationVolumeBox;
    this.coverPlayerGestureOperationVolumeIcon = coverPlayerGestureOperationVolumeIcon;
    this.coverPlayerGestureOperationVolumeText = coverPlayerGestureOperationVolumeText;
    this.longPressForwardContainer = longPressForwardContainer;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout parameters for the root and nothing
   * is attached.
   */
  @NonNull
  public static BjyPbLayoutGuestureComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutGuestureComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach as false, and the root is added by hand afterwards. The
    // parent is still used to generate the root's layout parameters. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_pb_layout_guesture_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutGuestureComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup jumps past the return at the end of this block. Reaching that return
    // means all ten children were found, so the constructor never receives null.
    missingId: {
      // The ids are checked in this order, so when several are absent the exception names the
      // earliest one. For example, if both the volume box and the volume text are gone, it reports
      // the volume box.
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_brightness_box;
      LinearLayout coverPlayerGestureOperationBrightnessBox = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationBrightnessBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_brightness_text;
      TextView coverPlayerGestureOperationBrightnessText = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationBrightnessText == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_box;
      LinearLayout coverPlayerGestureOperationFastForwardBox = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationFastForwardBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time;
      TextView coverPlayerGestureOperationFastForwardTextViewProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationFastForwardTextViewProgressTime == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_text_view_step_time;
      ImageView coverPlayerGestureOperationFastForwardTextViewStepTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationFastForwardTextViewStepTime == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_box;
      LinearLayout coverPlayerGestureOperationVolumeBox = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationVolumeBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_icon;
      ImageView coverPlayerGestureOperationVolumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationVolumeIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_text;
      TextView coverPlayerGestureOperationVolumeText = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerGestureOperationVolumeText == null) {
        break missingId;
      }

      id = R.id.long_press_forward_container;
      LinearLayout longPressForwardContainer = ViewBindings.findChildViewById(rootView, id);
      if (longPressForwardContainer == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new BjyPbLayoutGuestureComponentBinding((RelativeLayout) rootView, arrowIv,
          coverPlayerGestureOperationBrightnessBox, coverPlayerGestureOperationBrightnessText,
          coverPlayerGestureOperationFastForwardBox, coverPlayerGestureOperationFastForwardTextViewProgressTime,
          coverPlayerGestureOperationFastForwardTextViewStepTime, coverPlayerGestureOperationVolumeBox,
          coverPlayerGestureOperationVolumeIcon, coverPlayerGestureOperationVolumeText,
          longPressForwardContainer);
    }
    // Resolves the failing numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
