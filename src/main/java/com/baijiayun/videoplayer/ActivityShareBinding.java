/*
 * Holds typed references to the share screen's ten views. Instead of one lookup per field, bind
 * walks an id array, stops at the first missing view with its resource name, and passes the found
 * views to the constructor as one array; there is no inflate here, so callers inflate the layout
 * first.
 */
package com.baijiayun.videoplayer;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.R;

/**
 * View binding for activity_share. The share screen: the course title and time, the role choice,
 * the card with the join code (or the app-secret note), and the placeholder shown before a role.
 */
public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView courseTime;

  @NonNull
  public final RadioGroup roleRadioGroup;

  @NonNull
  public final View codeCard;

  @NonNull
  public final View codeLayout;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView codeHint;

  @NonNull
  public final View secretLayout;

  @NonNull
  public final View placeholderLayout;

  /**
   * Positions must match the ids array in bind: index 2 is role_radio_group and is cast to
   * RadioGroup, so reordering one list without the other puts views in the wrong fields or throws
   * ClassCastException.
   */
  private ActivityShareBinding(@NonNull View rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.courseTitle = (TextView) views[0];
    this.courseTime = (TextView) views[1];
    this.roleRadioGroup = (RadioGroup) views[2];
    this.codeCard = views[3];
    this.codeLayout = views[4];
    this.codeTitle = (TextView) views[5];
    this.codeText = (TextView) views[6];
    this.codeHint = (TextView) views[7];
    this.secretLayout = views[8];
    this.placeholderLayout = views[9];
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is kept as a plain View, so any root view type works.
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Order here is the contract with the constructor; a new view needs an id in this array and a
    // matching index there.
    int[] ids = {R.id.course_title, R.id.course_time, R.id.role_radio_group, R.id.code_card, R.id.code_layout,
        R.id.code_title, R.id.code_text, R.id.code_hint, R.id.secret_layout, R.id.placeholder_layout};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Reached only when all ten lookups succeeded.
    return new ActivityShareBinding(rootView, views);
  }
}
