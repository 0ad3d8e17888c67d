/*
 * Binds a menu item layout, a RelativeLayout root holding one text view, to a typed field. Both
 * inflate overloads end in bind, which needs just that one child. With only one lookup, the
 * missing-view error can name only menu_item_tv.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbMenuItemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuItemTv;

  private BjyPbMenuItemTextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView menuItemTv) {
    this.rootView = rootView;
    this.menuItemTv = menuItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbMenuItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is unattached and carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbMenuItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_menu_item_text, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbMenuItemTextBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.menu_item_tv;
      TextView menuItemTv = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new BjyPbMenuItemTextBinding((RelativeLayout) rootView, menuItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
