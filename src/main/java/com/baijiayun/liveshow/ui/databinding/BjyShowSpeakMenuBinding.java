/*
 * Holds typed references to a speak menu layout: audio, video and cancel buttons and two dividers
 * under a ConstraintLayout root, which is also exposed as speakMenuContainer. The inflate
 * overloads build the tree from the layout resource and delegate to bind. bind resolves five
 * children by ID, in order, and throws naming the first one absent, so a binding it returns always
 * has all its views.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowSpeakMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button speakMenuAudioButton;

  @NonNull
  public final Button speakMenuCancelButton;

  /**
   * This is the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout speakMenuContainer;

  @NonNull
  public final View speakMenuDividerLine1;

  @NonNull
  public final View speakMenuDividerLine2;

  @NonNull
  public final Button speakMenuVideoButton;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private BjyShowSpeakMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button speakMenuAudioButton, @NonNull Button speakMenuCancelButton,
      @NonNull ConstraintLayout speakMenuContainer, @NonNull View speakMenuDividerLine1,
      @NonNull View speakMenuDividerLine2, @NonNull Button speakMenuVideoButton) {
    this.rootView = rootView;
    this.speakMenuAudioButton = speakMenuAudioButton;
    this.speakMenuCancelButton = speakMenuCancelButton;
    this.speakMenuContainer = speakMenuContainer;
    this.speakMenuDividerLine1 = speakMenuDividerLine1;
    this.speakMenuDividerLine2 = speakMenuDividerLine2;
    this.speakMenuVideoButton = speakMenuVideoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowSpeakMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowSpeakMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params; addView
    // then attaches it. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.bjy_show_speak_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowSpeakMenuBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path can name it.
    int id;
    // Any null result breaks out here and skips the return. Lookups run in the order written, so
    // if both divider lines are missing, only speak_menu_divider_line_1 is reported.
    missingId: {
      id = R.id.speak_menu_audio_button;
      Button speakMenuAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuAudioButton == null) {
        break missingId;
      }

      id = R.id.speak_menu_cancel_button;
      Button speakMenuCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuCancelButton == null) {
        break missingId;
      }

      // The container comes from casting the root, not from a lookup. A non-ConstraintLayout root
      // throws ClassCastException here, after the audio and cancel buttons were found.
      ConstraintLayout speakMenuContainer = (ConstraintLayout) rootView;

      id = R.id.speak_menu_divider_line_1;
      View speakMenuDividerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuDividerLine1 == null) {
        break missingId;
      }

      id = R.id.speak_menu_divider_line_2;
      View speakMenuDividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuDividerLine2 == null) {
        break missingId;
      }

      id = R.id.speak_menu_video_button;
      Button speakMenuVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuVideoButton == null) {
        break missingId;
      }

      return new BjyShowSpeakMenuBinding((ConstraintLayout) rootView, speakMenuAudioButton,
          speakMenuCancelButton, speakMenuContainer, speakMenuDividerLine1, speakMenuDividerLine2,
          speakMenuVideoButton);
    }
    // getResourceName turns the failing numeric ID into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
