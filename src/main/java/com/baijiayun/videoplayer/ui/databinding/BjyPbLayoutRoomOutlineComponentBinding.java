/*
 * Binds the outline panel layout, a FrameLayout root, to typed fields for its container, close
 * image, tab strip, divider and view pager. Both inflate overloads end in bind, and bind can also
 * take an already inflated root. bind resolves each child by id and builds the binding only when
 * all five are found, so no field is ever null.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.videoplayer.ui.R;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutRoomOutlineComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bjplayerRlRoomOutlineContainer;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View viewDiv;

  @NonNull
  public final ViewPager viewPager;

  private BjyPbLayoutRoomOutlineComponentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bjplayerRlRoomOutlineContainer, @NonNull ImageView closeIv,
      @NonNull TabLayout tabLayout, @NonNull View viewDiv, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bjplayerRlRoomOutlineContainer = bjplayerRlRoomOutlineContainer;
    this.closeIv = closeIv;
    this.tabLayout = tabLayout;
    this.viewDiv = viewDiv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutRoomOutlineComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached; the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutRoomOutlineComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root, while attaching waits for the
    // addView below; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.bjy_pb_layout_room_outline_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutRoomOutlineComponentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.bjplayer_rl_room_outline_container;
      ConstraintLayout bjplayerRlRoomOutlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerRlRoomOutlineContainer == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new BjyPbLayoutRoomOutlineComponentBinding((FrameLayout) rootView,
          bjplayerRlRoomOutlineContainer, closeIv, tabLayout, viewDiv, viewPager);
    }
    // id still holds the value set just before the failed lookup, so the message names the missing
    // child. For example, it names tab_layout when the container and close image were found but
    // the tab strip was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
