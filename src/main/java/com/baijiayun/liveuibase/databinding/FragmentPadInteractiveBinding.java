/*
 * Holds typed references to the interactive pad layout: the root RelativeLayout, which is also
 * exposed as interactiveContainer, a tab layout and a custom view pager. inflate builds the view
 * tree and passes it to bind. bind looks up each required child and returns a binding, or throws
 * naming the first child it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.CustomViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPadInteractiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout interactiveContainer;

  @NonNull
  public final TabLayout userChatTablayout;

  @NonNull
  public final CustomViewPager userChatViewpager;

  private FragmentPadInteractiveBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout interactiveContainer, @NonNull TabLayout userChatTablayout,
      @NonNull CustomViewPager userChatViewpager) {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.userChatTablayout = userChatTablayout;
    this.userChatViewpager = userChatViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters for it, while attaching happens
    // below; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pad_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadInteractiveBinding bind(@NonNull View rootView) {
    // id keeps the view looked up last, so a missing one is named in the exception.
    int id;
    missingId: {
      // The root itself serves as the container, so no lookup is needed; a root of another type
      // throws ClassCastException here before any child is searched.
      RelativeLayout interactiveContainer = (RelativeLayout) rootView;

      id = R.id.user_chat_tablayout;
      // Lookups run in this order, so if both children are missing the tab layout's id is the one
      // reported.
      TabLayout userChatTablayout = ViewBindings.findChildViewById(rootView, id);
      if (userChatTablayout == null) {
        break missingId;
      }

      id = R.id.user_chat_viewpager;
      CustomViewPager userChatViewpager = ViewBindings.findChildViewById(rootView, id);
      if (userChatViewpager == null) {
        break missingId;
      }

      return new FragmentPadInteractiveBinding((RelativeLayout) rootView, interactiveContainer,
          userChatTablayout, userChatViewpager);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
