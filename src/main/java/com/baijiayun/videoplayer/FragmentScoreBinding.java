/*
 * Holds typed references to the views of the fragment_score layout, built either by inflating that
 * layout or by looking up children in an existing view tree. Both inflate overloads end in bind.
 * bind finds each child by id, wraps the empty-state child in its own EmptyLayoutBinding, and
 * passes everything to the constructor. Two children may be absent and stay null. Any other absent
 * child stops binding with a NullPointerException that names the missing id.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.live.R;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Null when the inflated tree has no child with this id, because bind never requires it.
   */
  @Nullable
  public final RelativeLayout titleLayout;

  /**
   * Also optional: bind stores whatever the lookup returns, null included.
   */
  @Nullable
  public final View divTitle;

  @NonNull
  public final View divView;

  /**
   * A child binding built from the included empty-state view, not a plain View.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout scoreLayout;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView yearText;

  public FragmentScoreBinding(@NonNull ConstraintLayout rootView,
      @Nullable RelativeLayout titleLayout, @Nullable View divTitle, @NonNull View divView,
      @NonNull EmptyLayoutBinding emptyLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView headerText, @NonNull TextView monthText, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleText,
      @NonNull ConstraintLayout scoreLayout, @NonNull TextView scoreText,
      @NonNull TextView yearText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.divTitle = divTitle;
    this.divView = divView;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.monthText = monthText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.scoreLayout = scoreLayout;
    this.scoreText = scoreText;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params apply and nothing is attached.
   */
  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed. For example, if month_tv is absent, the break leaves id at
    // R.id.month_tv and the message names that resource.
    missingId: {
      // Neither this lookup nor the next is null-checked, so these two children are optional.
      id = 2131296583;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.div_title;
      View divTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.div_view;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = com.baijiayun.live.ui.R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Reached only once the empty-state view is known to be non-null.
      EmptyLayoutBinding binding_layoutEmpty = EmptyLayoutBinding.bind(layoutEmpty);

      // Some ids here are numeric literals rather than R fields; they still pass through id, so a
      // failure reports them by resource name.
      id = 2131298270;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131298271;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      // recycler_view, refresh_layout and title_tv resolve through com.baijiayun.live.ui.R rather
      // than com.ixtavan.live.R.
      id = com.baijiayun.live.ui.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.baijiayun.live.ui.R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.baijiayun.live.ui.R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131299591;
      ConstraintLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = 2131299592;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.year_tv;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException after all lookups succeed.
      return new FragmentScoreBinding((ConstraintLayout) rootView, titleLayout, divTitle, divView,
          binding_layoutEmpty, headerLayout, headerText, monthText, recyclerView, refreshLayout,
          titleText, scoreLayout, scoreText, yearText);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
