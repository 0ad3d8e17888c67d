/*
 * Holds typed references to the question interaction layout: an exit image, a tab layout, a top
 * container, a view pager and a send button under a LinearLayout root. inflate builds the view
 * tree and hands it to bind. bind searches the five children in a fixed order, returning a binding
 * or throwing with the resource name of the first child it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

public final class FragmentQaInteractiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView qaExitTv;

  @NonNull
  public final TabLayout qaTablayout;

  @NonNull
  public final RelativeLayout qaTopContainer;

  @NonNull
  public final ViewPager qaViewpager;

  @NonNull
  public final TextView sendQaBtn;

  private FragmentQaInteractiveBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView qaExitTv, @NonNull TabLayout qaTablayout,
      @NonNull RelativeLayout qaTopContainer, @NonNull ViewPager qaViewpager,
      @NonNull TextView sendQaBtn) {
    this.rootView = rootView;
    this.qaExitTv = qaExitTv;
    this.qaTablayout = qaTablayout;
    this.qaTopContainer = qaTopContainer;
    this.qaViewpager = qaViewpager;
    this.sendQaBtn = sendQaBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQaInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQaInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation and is attached to
    // afterwards; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_qa_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQaInteractiveBinding bind(@NonNull View rootView) {
    // id keeps the view looked up last, so a missing one is named in the exception.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: with both the tab layout and the
      // view pager missing, the tab layout's id is named.
      id = R.id.qa_exit_tv;
      AppCompatImageView qaExitTv = ViewBindings.findChildViewById(rootView, id);
      if (qaExitTv == null) {
        break missingId;
      }

      id = R.id.qa_tablayout;
      TabLayout qaTablayout = ViewBindings.findChildViewById(rootView, id);
      if (qaTablayout == null) {
        break missingId;
      }

      id = R.id.qa_top_container;
      RelativeLayout qaTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (qaTopContainer == null) {
        break missingId;
      }

      id = R.id.qa_viewpager;
      // The pager is typed as a plain ViewPager, so any subclass placed under this id is accepted.
      ViewPager qaViewpager = ViewBindings.findChildViewById(rootView, id);
      if (qaViewpager == null) {
        break missingId;
      }

      id = R.id.send_qa_btn;
      TextView sendQaBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendQaBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException after all
      // children are found.
      return new FragmentQaInteractiveBinding((LinearLayout) rootView, qaExitTv, qaTablayout,
          qaTopContainer, qaViewpager, sendQaBtn);
    }
    // Reached only by a break, with id still holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
