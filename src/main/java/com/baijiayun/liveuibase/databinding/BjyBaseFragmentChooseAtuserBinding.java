/*
 * Holds the views of the @-user chooser layout as fields. inflate builds the layout without
 * attaching it, adds it to parent if asked, and hands the root to bind. bind looks up the seven
 * required views in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * Binding of bjy_base_fragment_choose_atuser: the title bar (shown in the EE room), the name
 * search with its clear button, and the user list.
 */
public final class BjyBaseFragmentChooseAtuserBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to a LinearLayout, so the layout must have one at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout dialogCloseContainer;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final RelativeLayout userSearchContainer;

  @NonNull
  public final EditText userSearchEt;

  /**
   * Reached only from bind, after every view has been found.
   */
  private BjyBaseFragmentChooseAtuserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIv, @NonNull FrameLayout dialogCloseContainer,
      @NonNull TextView dialogTitleTv, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout titleContainer, @NonNull RelativeLayout userSearchContainer,
      @NonNull EditText userSearchEt) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dialogCloseContainer = dialogCloseContainer;
    this.dialogTitleTv = dialogTitleTv;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
    this.userSearchContainer = userSearchContainer;
    this.userSearchEt = userSearchEt;
  }

  /**
   * Returns the same root that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentChooseAtuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so bind always receives the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.bjy_base_fragment_choose_atuser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentChooseAtuserBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break out of this block leaves it naming the view that was
    // not found.
    missingId: {
      id = R.id.close_iv;
      // Searches the descendants of rootView for the id.
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.dialog_close_container;
      FrameLayout dialogCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseContainer == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.user_search_container;
      RelativeLayout userSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (userSearchContainer == null) {
        break missingId;
      }

      id = R.id.user_search_et;
      EditText userSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (userSearchEt == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new BjyBaseFragmentChooseAtuserBinding((LinearLayout) rootView, closeIv,
          dialogCloseContainer, dialogTitleTv, recyclerView, titleContainer, userSearchContainer,
          userSearchEt);
    }
    // getResourceName turns the id into its full name for the message, in the form
    // package:id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
