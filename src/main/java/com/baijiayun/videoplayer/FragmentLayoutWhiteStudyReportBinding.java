/*
 * Binds the fragment_layout_white_study_report layout to typed fields for the report screen.
 * inflate uses the parent only for layout params, adds the root to the parent if asked, and then
 * calls bind. bind resolves nine child views by id, in declaration order, and stops at the first
 * missing one. The root must be a LinearLayout because bind casts it, so any other root type fails
 * with a ClassCastException after all lookups succeed. The fields are final and set once in the
 * private constructor, so a binding never follows later changes to the view tree.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.R;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;

/**
 * View binding for fragment_layout_white_study_report: the title bar (back, title), the category
 * filter, and the reports' grid under its refresh layout, with the empty view.
 */
public final class FragmentLayoutWhiteStudyReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so the layout may use any view class for it, and callers get no
   * narrower type without a cast.
   */
  @NonNull
  public final View emptyView;

  private FragmentLayoutWhiteStudyReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleView, @NonNull LinearLayout filterLayout, @NonNull TextView categoryText, @NonNull ImageView arrowImage, @NonNull FrameLayout contentLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull View emptyView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.filterLayout = filterLayout;
    this.categoryText = categoryText;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutWhiteStudyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root afterwards keeps the parent's layout params on the
    // root and leaves attachment to the flag. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_layout_white_study_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutWhiteStudyReportBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all failures one exit. Each step records the id it is looking for,
    // and a null result breaks out with that id still set, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.study_report_back_iv;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.study_report_title_tv;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.study_report_filter_ll;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.study_report_category_tv;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.study_report_arrow_iv;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.study_report_content_fl;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new FragmentLayoutWhiteStudyReportBinding((LinearLayout) rootView, backButton, titleView, filterLayout, categoryText, arrowImage, contentLayout, refreshLayout, recyclerView, emptyView);
    }
    // getResourceName turns the numeric id into its full resource name, for example
    // package:id/recycler_view, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
