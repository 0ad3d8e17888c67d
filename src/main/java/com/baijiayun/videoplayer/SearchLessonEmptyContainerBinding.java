/*
 * View binding for the search_lesson_empty_container layout. inflate builds the view tree and
 * passes it to bind, which looks up the group, image and text children by ID and stores them with
 * the root. The root is cast to ConstraintLayout, so the layout's root must be one. If any child
 * is missing, bind throws with that view's resource name.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtavan.live.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchLessonEmptyContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchEmptyGroup;

  @NonNull
  public final ImageView searchEmptyImage;

  @NonNull
  public final TextView searchEmptyText;

  public SearchLessonEmptyContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchEmptyGroup, @NonNull ImageView searchEmptyImage,
      @NonNull TextView searchEmptyText) {
    this.rootView = rootView;
    this.searchEmptyGroup = searchEmptyGroup;
    this.searchEmptyImage = searchEmptyImage;
    this.searchEmptyText = searchEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLessonEmptyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLessonEmptyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_lesson_empty_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLessonEmptyContainerBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, so reaching the
    // return means all three views were found.
    missingId: {
      id = R.id.search_empty_group;
      ConstraintLayout searchEmptyGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyGroup == null) {
        break missingId;
      }

      id = R.id.search_empty_iv;
      ImageView searchEmptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyImage == null) {
        break missingId;
      }

      id = R.id.search_empty_tv;
      TextView searchEmptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyText == null) {
        break missingId;
      }

      return new SearchLessonEmptyContainerBinding((ConstraintLayout) rootView, searchEmptyGroup,
          searchEmptyImage, searchEmptyText);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
