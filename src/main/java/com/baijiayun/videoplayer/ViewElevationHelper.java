package com.baijiayun.videoplayer;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.R;

/**
 * Utility methods that can be used to set up elevation for a view.
 */
@RequiresApi(VERSION_CODES.LOLLIPOP)
public class ViewElevationHelper {

  public static final int[] STATE_LIST_ANIMATOR_ATTRS =
      new int[] {
        android.R.attr.stateListAnimator
      };

  /**
   * For devices that are API 21+, loads a {@link android.animation.StateListAnimator} from XML with
   * the view, defStyleAttr, and defStyleRes.
   */
  public static void loadStateListAnimator(
      @NonNull View view, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    Context context = view.getContext();
    TypedArray a =
        StyleUtils.obtainStyledAttributes(
            context, attributeSet, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
    try {
      // Only replaces the animator when the attribute is set; otherwise the view keeps its current
      // one.
      if (a.hasValue(0)) {
        view.setStateListAnimator(
            AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0)));
      }
    } finally {
      // Recycled in finally so the TypedArray is released even if inflating the animator throws.
      a.recycle();
    }
  }

  /**
   * Applies a state list animator to the provided view that animates its elevation between zero
   * and the given value depending on the enabled and lift states.
   */
  public static void applyElevationAnimator(@NonNull View view, float elevation) {
    int duration =
        view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
    StateListAnimator stateListAnimator = new StateListAnimator();

    // States are matched in order and the first match wins. This liftable-but-not-lifted set must
    // come before the plain enabled set, or it would never apply. The negative attribute means the
    // state must be absent.
    int[] enabledStateSet = new int[] {android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted};
    stateListAnimator.addState(
        enabledStateSet,
        ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));

    // Any other enabled view animates up to the given elevation.
    int[] pressedEnabledStateSet = new int[] {android.R.attr.enabled};
    stateListAnimator.addState(
        pressedEnabledStateSet,
        ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration));
      

    // The empty set matches every state, so disabled views drop to zero elevation at once
    // (duration 0).
    stateListAnimator.addState(
        new int[] {},
        ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));

    view.setStateListAnimator(stateListAnimator);
  }

  /**
   * Assigns a ViewOutlineProvider to the view that uses the view's bounds for the outline.
   */
  public static void setBoundsOutline(@NonNull View view) {
    view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
  }
}
