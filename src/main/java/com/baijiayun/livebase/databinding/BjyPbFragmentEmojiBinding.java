/*
 * Binds the emoji fragment layout, a LinearLayout holding one ViewPager for emoji pages, to typed
 * fields. inflate loads the layout and hands its root to bind. bind requires the pager to be
 * present under the root and throws a NullPointerException naming its ID otherwise. getRoot
 * returns the LinearLayout for the fragment to show.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbFragmentEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager fragmentEmojiContainerViewpager;

  private BjyPbFragmentEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager fragmentEmojiContainerViewpager) {
    this.rootView = rootView;
    this.fragmentEmojiContainerViewpager = fragmentEmojiContainerViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true, parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.bjy_pb_fragment_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbFragmentEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_emoji_container_viewpager;
      // The pager is looked up among the root's descendants. A null result means the layout lacks
      // this ID, which leads to the exception below.
      ViewPager fragmentEmojiContainerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmojiContainerViewpager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new BjyPbFragmentEmojiBinding((LinearLayout) rootView,
          fragmentEmojiContainerViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
