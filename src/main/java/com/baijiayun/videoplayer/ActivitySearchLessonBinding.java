/*
 * Holds typed references to the lesson search layout's views so callers skip findViewById. inflate
 * builds the layout and passes its root to bind, which looks up each required child in turn, wraps
 * the placeholder include in its own binding, and throws naming the first id it cannot find.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.R;

/**
 * View binding for activity_search_lesson. The lesson search screen: the search box, cancel, the count and list of the lessons found, the placeholder.
 */
public final class ActivitySearchLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvResultCount;

  @NonNull
  public final RecyclerView rvLessons;

  /**
   * The placeholder is an included layout, so it is exposed as its nested binding rather than a
   * bare View.
   */
  @NonNull
  public final SearchLessonEmptyContainerBinding layoutPlaceholder;

  private ActivitySearchLessonBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull TextView btnCancel, @NonNull TextView tvResultCount, @NonNull RecyclerView rvLessons, @NonNull SearchLessonEmptyContainerBinding layoutPlaceholder) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.btnCancel = btnCancel;
    this.tvResultCount = tvResultCount;
    this.rvLessons = rvLessons;
    this.layoutPlaceholder = layoutPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand, because inflate with attach
    // true returns the parent while bind needs the layout's own root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchLessonBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding that view's id, which the
    // message below names.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_result_count;
      TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResultCount == null) {
        break missingId;
      }

      id = R.id.rv_lessons;
      RecyclerView rvLessons = ViewBindings.findChildViewById(rootView, id);
      if (rvLessons == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      View layoutPlaceholder_view = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder_view == null) {
        break missingId;
      }
      // This nested bind can itself throw if the placeholder lacks its own views.
      SearchLessonEmptyContainerBinding layoutPlaceholder = SearchLessonEmptyContainerBinding.bind(layoutPlaceholder_view);

      // The cast relies on the layout's root being a LinearLayout.
      return new ActivitySearchLessonBinding((LinearLayout) rootView, etSearch, btnCancel, tvResultCount, rvLessons, layoutPlaceholder);
    }
    // getResourceName gives the full "package:id/name" form, e.g. ending in id/rv_lessons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
