/*
 * Holds typed references to the views of the mini-class list layout, built either by inflating
 * that layout or by binding to an existing view tree. Both inflate overloads end in bind. bind
 * looks up every child by id, wraps the toolbar child in a ToolbarBinding, and hands all of them
 * to the constructor. Every child here is required: the first missing one aborts binding with a
 * NullPointerException that names its id.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class MiniClassBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding over the toolbar child, so the toolbar's own views are reached through this
   * field.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView noMiniClassImage;

  @NonNull
  public final ImageView sortImage;

  @NonNull
  public final TextView noMiniClassText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout noMiniClassLayout;

  @NonNull
  public final RecyclerView miniClassList;

  @NonNull
  public final TextView cancelSearchText;

  @NonNull
  public final TextView miniCourseNumber;

  public MiniClassBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull EditText searchEdit, @NonNull ImageView noMiniClassImage,
      @NonNull ImageView sortImage, @NonNull TextView noMiniClassText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout noMiniClassLayout,
      @NonNull RecyclerView miniClassList, @NonNull TextView cancelSearchText,
      @NonNull TextView miniCourseNumber) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchEdit = searchEdit;
    this.noMiniClassImage = noMiniClassImage;
    this.sortImage = sortImage;
    this.noMiniClassText = noMiniClassText;
    this.refreshLayout = refreshLayout;
    this.noMiniClassLayout = noMiniClassLayout;
    this.miniClassList = miniClassList;
    this.cancelSearchText = cancelSearchText;
    this.miniCourseNumber = miniCourseNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing.
   */
  @NonNull
  public static MiniClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand only when asked, so a null parent
    // with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.fragment_layout_mini_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniClassBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a null result breaks out with id still naming the
    // missing child. For example, a layout without ivSort leaves id at R.id.ivSort for the error
    // message.
    missingId: {
      id = R.id.custom_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is checked for null before its child binding is built from it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.et_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.iv_no_mini_class;
      ImageView noMiniClassImage = ViewBindings.findChildViewById(rootView, id);
      if (noMiniClassImage == null) {
        break missingId;
      }

      id = R.id.ivSort;
      ImageView sortImage = ViewBindings.findChildViewById(rootView, id);
      if (sortImage == null) {
        break missingId;
      }

      id = R.id.no_mini_class_tv;
      TextView noMiniClassText = ViewBindings.findChildViewById(rootView, id);
      if (noMiniClassText == null) {
        break missingId;
      }

      // This id resolves through com.baijiayun.live.ui.R, not com.ixtavan.live.R, so the layout
      // must use that id for the refresh view.
      id = com.baijiayun.live.ui.R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_no_mini_class;
      RelativeLayout noMiniClassLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMiniClassLayout == null) {
        break missingId;
      }

      id = R.id.rlv_mini_class_list;
      RecyclerView miniClassList = ViewBindings.findChildViewById(rootView, id);
      if (miniClassList == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView cancelSearchText = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchText == null) {
        break missingId;
      }

      id = R.id.tv_mini_course_number;
      TextView miniCourseNumber = ViewBindings.findChildViewById(rootView, id);
      if (miniCourseNumber == null) {
        break missingId;
      }

      // All eleven references are non-null here; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new MiniClassBinding((ConstraintLayout) rootView, binding_toolbar, searchEdit,
          noMiniClassImage, sortImage, noMiniClassText, refreshLayout, noMiniClassLayout,
          miniClassList, cancelSearchText, miniCourseNumber);
    }
    // Reached only through a break; converts the numeric id held in id into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
