/*
 * Binds the bjy_show_fragment_ppt layout to typed fields: a menu container, a clear-all image,
 * eight CheckImageView tool buttons, a RelativeLayout container and a preview View for each of
 * pen, mark, graph and word, a DragConstraintLayout, and a FrameLayout content container. inflate
 * produces the view tree and hands it to bind. bind finds each child by id in a fixed order, casts
 * it to its declared type, and builds the instance only if all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The root is stored twice: as
 * rootView, and again as pptFragmentContainer.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentPptBinding implements ViewBinding {
  /**
   * This is the object returned by getRoot. bind passes the same reference into
   * pptFragmentContainer, so the two fields are never different objects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bjyShowMenuContainer;

  /**
   * Unlike the tool buttons it is typed as AppCompatImageView, so CheckImageView methods are not
   * available on it without a cast.
   */
  @NonNull
  public final AppCompatImageView ciClearAll;

  /**
   * ciGraph, ciLaser, ciMark, ciPen, ciPenClear, ciSelect, ciWord and ivPPTAuth are all cast to
   * CheckImageView in bind. The layout must declare that class, or a subclass of it, for each of
   * these ids.
   */
  @NonNull
  public final CheckImageView ciGraph;

  /**
   * Pen, mark, graph and word each have a RelativeLayout container and a preview that is bound
   * only as View. Code that needs a narrower preview type has to cast the preview itself.
   */
  @NonNull
  public final RelativeLayout ciGraphContainer;

  @NonNull
  public final View ciGraphPreview;

  @NonNull
  public final CheckImageView ciLaser;

  @NonNull
  public final CheckImageView ciMark;

  @NonNull
  public final RelativeLayout ciMarkContainer;

  @NonNull
  public final View ciMarkPreview;

  @NonNull
  public final CheckImageView ciPen;

  @NonNull
  public final CheckImageView ciPenClear;

  @NonNull
  public final RelativeLayout ciPenContainer;

  @NonNull
  public final View ciPenPreview;

  @NonNull
  public final CheckImageView ciSelect;

  @NonNull
  public final CheckImageView ciWord;

  @NonNull
  public final RelativeLayout ciWordContainer;

  @NonNull
  public final View ciWordPreview;

  @NonNull
  public final CheckImageView ivPPTAuth;

  /**
   * bind casts this view to DragConstraintLayout, so if the layout declared a plain
   * ConstraintLayout under llPenMenu, binding would fail with ClassCastException.
   */
  @NonNull
  public final DragConstraintLayout llPenMenu;

  @NonNull
  public final FrameLayout pptContainer;

  /**
   * This view is not looked up by id. bind stores the root itself here, so it is the same
   * ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout pptFragmentContainer;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so all 22
   * arguments are non-null.
   */
  private BjyShowFragmentPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bjyShowMenuContainer, @NonNull AppCompatImageView ciClearAll,
      @NonNull CheckImageView ciGraph, @NonNull RelativeLayout ciGraphContainer,
      @NonNull View ciGraphPreview, @NonNull CheckImageView ciLaser, @NonNull CheckImageView ciMark,
      @NonNull RelativeLayout ciMarkContainer, @NonNull View ciMarkPreview,
      @NonNull CheckImageView ciPen, @NonNull CheckImageView ciPenClear,
      @NonNull RelativeLayout ciPenContainer, @NonNull View ciPenPreview,
      @NonNull CheckImageView ciSelect, @NonNull CheckImageView ciWord,
      @NonNull RelativeLayout ciWordContainer, @NonNull View ciWordPreview,
      @NonNull CheckImageView ivPPTAuth, @NonNull DragConstraintLayout llPenMenu,
      @NonNull FrameLayout pptContainer, @NonNull ConstraintLayout pptFragmentContainer) {
    this.rootView = rootView;
    this.bjyShowMenuContainer = bjyShowMenuContainer;
    this.ciClearAll = ciClearAll;
    this.ciGraph = ciGraph;
    this.ciGraphContainer = ciGraphContainer;
    this.ciGraphPreview = ciGraphPreview;
    this.ciLaser = ciLaser;
    this.ciMark = ciMark;
    this.ciMarkContainer = ciMarkContainer;
    this.ciMarkPreview = ciMarkPreview;
    this.ciPen = ciPen;
    this.ciPenClear = ciPenClear;
    this.ciPenContainer = ciPenContainer;
    this.ciPenPreview = ciPenPreview;
    this.ciSelect = ciSelect;
    this.ciWord = ciWord;
    this.ciWordContainer = ciWordContainer;
    this.ciWordPreview = ciWordPreview;
    this.ivPPTAuth = ivPPTAuth;
    this.llPenMenu = llPenMenu;
    this.pptContainer = pptContainer;
    this.pptFragmentContainer = pptFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentPptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without any layout params from a container. The caller
    // must supply those when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. It is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_fragment_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentPptBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it identifies the view
    // that returned null. The code after the labeled block uses it for the exception message.
    int id;
    missingId: {
      // Lookups run in a fixed sequence and stop at the first failure. If both ciPen and llPenMenu
      // were absent, only ciPen would be reported, because it is checked earlier.
      id = R.id.bjy_show_menu_container;
      ConstraintLayout bjyShowMenuContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bjyShowMenuContainer == null) {
        break missingId;
      }

      id = R.id.ciClearAll;
      AppCompatImageView ciClearAll =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciClearAll == null) {
        break missingId;
      }

      id = R.id.ciGraph;
      CheckImageView ciGraph = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciGraph == null) {
        break missingId;
      }

      id = R.id.ciGraphContainer;
      RelativeLayout ciGraphContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciGraphContainer == null) {
        break missingId;
      }

      id = R.id.ciGraphPreview;
      View ciGraphPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciGraphPreview == null) {
        break missingId;
      }

      id = R.id.ciLaser;
      CheckImageView ciLaser = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciLaser == null) {
        break missingId;
      }

      id = R.id.ciMark;
      CheckImageView ciMark = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciMark == null) {
        break missingId;
      }

      id = R.id.ciMarkContainer;
      RelativeLayout ciMarkContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciMarkContainer == null) {
        break missingId;
      }

      id = R.id.ciMarkPreview;
      View ciMarkPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciMarkPreview == null) {
        break missingId;
      }

      id = R.id.ciPen;
      CheckImageView ciPen = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciPen == null) {
        break missingId;
      }

      id = R.id.ciPenClear;
      CheckImageView ciPenClear = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciPenClear == null) {
        break missingId;
      }

      id = R.id.ciPenContainer;
      RelativeLayout ciPenContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciPenContainer == null) {
        break missingId;
      }

      id = R.id.ciPenPreview;
      View ciPenPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciPenPreview == null) {
        break missingId;
      }

      id = R.id.ciSelect;
      CheckImageView ciSelect = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciSelect == null) {
        break missingId;
      }

      id = R.id.ciWord;
      CheckImageView ciWord = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciWord == null) {
        break missingId;
      }

      id = R.id.ciWordContainer;
      RelativeLayout ciWordContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciWordContainer == null) {
        break missingId;
      }

      id = R.id.ciWordPreview;
      View ciWordPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciWordPreview == null) {
        break missingId;
      }

      id = R.id.ivPPTAuth;
      CheckImageView ivPPTAuth = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPPTAuth == null) {
        break missingId;
      }

      id = R.id.llPenMenu;
      DragConstraintLayout llPenMenu =
          (DragConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPenMenu == null) {
        break missingId;
      }

      // ppt_container is the last lookup. Reaching the line after it means all 20 child views were
      // found.
      id = R.id.ppt_container;
      FrameLayout pptContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      // No id lookup is needed here, because the root view itself fills this field. The cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout pptFragmentContainer = (ConstraintLayout) rootView;

      return new BjyShowFragmentPptBinding((ConstraintLayout) rootView, bjyShowMenuContainer,
          ciClearAll, ciGraph, ciGraphContainer, ciGraphPreview, ciLaser, ciMark, ciMarkContainer,
          ciMarkPreview, ciPen, ciPenClear, ciPenContainer, ciPenPreview, ciSelect, ciWord,
          ciWordContainer, ciWordPreview, ivPPTAuth, llPenMenu, pptContainer, pptFragmentContainer);
    }
    // getResourceName turns the int id into its package:type/name form, so the message shows a
    // readable resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
