/*
 * Binds the bjy_show_fragment_reward_navigation layout: a ConstraintLayout root holding a
 * TabLayout, a ViewPager, a close image and a balance TextView. The two inflate methods create the
 * view tree and send it to bind. bind resolves the four children by id in a fixed order and throws
 * a NullPointerException naming the first one it cannot find. A returned instance therefore always
 * has all four views set.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

public final class BjyShowFragmentRewardNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material Components TabLayout, so the layout must declare that class under
   * reward_tab for the cast in bind to succeed.
   */
  @NonNull
  public final TabLayout rewardTab;

  /**
   * This is the older androidx.viewpager ViewPager, not ViewPager2. Code that pairs it with
   * rewardTab must use APIs that accept this class.
   */
  @NonNull
  public final ViewPager rewardViewPager;

  @NonNull
  public final AppCompatImageView rewardWindowClose;

  @NonNull
  public final TextView tvBalance;

  private BjyShowFragmentRewardNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout rewardTab, @NonNull ViewPager rewardViewPager,
      @NonNull AppCompatImageView rewardWindowClose, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.rewardTab = rewardTab;
    this.rewardViewPager = rewardViewPager;
    this.rewardWindowClose = rewardWindowClose;
    this.tvBalance = tvBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. addView below does the attaching, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.bjy_show_fragment_reward_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding bind(@NonNull View rootView) {
    // id is updated before every search, so after a break it still holds the id whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.reward_tab;
      TabLayout rewardTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardTab == null) {
        break missingId;
      }

      id = R.id.reward_view_pager;
      ViewPager rewardViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (rewardViewPager == null) {
        break missingId;
      }

      id = R.id.reward_window_close;
      AppCompatImageView rewardWindowClose =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardWindowClose == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      // All four children were found at this point. The cast of the root throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new BjyShowFragmentRewardNavigationBinding((ConstraintLayout) rootView, rewardTab,
          rewardViewPager, rewardWindowClose, tvBalance);
    }
    // getResourceName gives the readable name of the failing id. For example, a missing tv_balance
    // is reported by that name instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
