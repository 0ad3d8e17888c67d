/*
 * Binds a controller layout, a ConstraintLayout root with a pause image, a seek bar and two text
 * views, to typed fields. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates without attaching, adds the root to parent only on request, then
 * hands the root to bind. bind fails on the first absent child, so a binding never holds a null
 * view.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutSimpleControllerComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pauseIv;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final TextView valueTv;

  private BjyPbLayoutSimpleControllerComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pauseIv, @NonNull SeekBar seekBar, @NonNull TextView totalTv,
      @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.pauseIv = pauseIv;
    this.seekBar = seekBar;
    this.totalTv = totalTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutSimpleControllerComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutSimpleControllerComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_layout_simple_controller_component, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutSimpleControllerComponentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.pause_iv;
      ImageView pauseIv = ViewBindings.findChildViewById(rootView, id);
      if (pauseIv == null) {
        break missingId;
      }

      // The lookup result is cast to the local variable's type. If this id belongs to a widget of
      // another type, the cast throws ClassCastException rather than the missing-view error.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      return new BjyPbLayoutSimpleControllerComponentBinding((ConstraintLayout) rootView, pauseIv,
          seekBar, totalTv, valueTv);
    }
    // id holds the last id tried, so the message names the view that broke the chain. For example,
    // it names total_tv when pause_iv and seek_bar were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
