/*
 * Holds a typed reference to the user-list layout, a FrameLayout root holding one expandable list
 * view. inflate builds the tree and bind finds the list, throwing with its resource name if it is
 * absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListView elvOnlineGroup;

  private FragmentPadUserListBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableListView elvOnlineGroup) {
    this.rootView = rootView;
    this.elvOnlineGroup = elvOnlineGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that the returned binding always wraps the inflated root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pad_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadUserListBinding bind(@NonNull View rootView) {
    // id keeps the view looked up last, so a missing one is named in the exception.
    int id;
    missingId: {
      // The only required child; if it is absent the block is left and the exception below names
      // this id.
      id = R.id.elv_online_group;
      ExpandableListView elvOnlineGroup = ViewBindings.findChildViewById(rootView, id);
      if (elvOnlineGroup == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws a ClassCastException.
      return new FragmentPadUserListBinding((FrameLayout) rootView, elvOnlineGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
