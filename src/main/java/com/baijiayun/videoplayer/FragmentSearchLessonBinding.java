/*
 * Binds the fragment_search_lesson layout. It resolves the search field, the close label, the
 * result count, the result list and an included empty-state layout, then wraps them with the
 * LinearLayout root. The single-argument inflate delegates with no parent and no attachment, and
 * every path ends in bind. The included layout gets a binding of its own, so its inner views are
 * reached through emptyState rather than directly from this class.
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
 * View binding for fragment_search_lesson. The lesson search tab: the search box, close, the count and list of the lessons found, the placeholder.
 */
public final class FragmentSearchLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final RecyclerView resultList;

  /**
   * A nested binding built from the view that carries the include's id, so its own fields hold
   * that layout's children.
   */
  @NonNull
  public final SearchLessonEmptyContainerBinding emptyState;

  private FragmentSearchLessonBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput, @NonNull TextView closeButton, @NonNull TextView resultCount, @NonNull RecyclerView resultList, @NonNull SearchLessonEmptyContainerBinding emptyState) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.closeButton = closeButton;
    this.resultCount = resultCount;
    this.resultList = resultList;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are dropped, so the caller must
    // supply layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLessonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.result_count;
      TextView resultCount = ViewBindings.findChildViewById(rootView, id);
      if (resultCount == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.empty_state;
      // Only the include's outer view is looked up here. Its content is resolved afterwards by the
      // nested binding's bind, once this lookup has found it.
      View emptyState_view = ViewBindings.findChildViewById(rootView, id);
      if (emptyState_view == null) {
        break missingId;
      }
      SearchLessonEmptyContainerBinding emptyState = SearchLessonEmptyContainerBinding.bind(emptyState_view);

      return new FragmentSearchLessonBinding((LinearLayout) rootView, searchInput, closeButton, resultCount, resultList, emptyState);
    }
    // Reached only through a break above, so id is the first view not found, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
