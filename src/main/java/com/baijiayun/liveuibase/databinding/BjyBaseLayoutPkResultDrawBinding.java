/*
 * Binds a result layout with mirrored left and right avatar, star image and username views, a
 * middle image view and a guideline, all under a ConstraintLayout root. The inflate overloads load
 * the layout and hand the root to bind, which looks the eight children up in a fixed order and
 * constructs the binding only when each is present. A missing child aborts with an exception
 * naming its resource id, so callers never receive a partly filled binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BjyBaseLayoutPkResultDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions constraints and draws nothing, yet it is still a required view:
   * bind throws if the layout lacks it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircleImageView leftAvatarIv;

  @NonNull
  public final ImageView leftStarIv;

  @NonNull
  public final TextView leftUsernameTv;

  @NonNull
  public final ImageView pkDrawIv;

  @NonNull
  public final CircleImageView rightAvatarIv;

  @NonNull
  public final ImageView rightStarIv;

  @NonNull
  public final TextView rightUsernameTv;

  /**
   * Private; bind is the only caller, and it passes views already checked to be non-null.
   */
  private BjyBaseLayoutPkResultDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull CircleImageView leftAvatarIv,
      @NonNull ImageView leftStarIv, @NonNull TextView leftUsernameTv, @NonNull ImageView pkDrawIv,
      @NonNull CircleImageView rightAvatarIv, @NonNull ImageView rightStarIv,
      @NonNull TextView rightUsernameTv) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.leftAvatarIv = leftAvatarIv;
    this.leftStarIv = leftStarIv;
    this.leftUsernameTv = leftUsernameTv;
    this.pkDrawIv = pkDrawIv;
    this.rightAvatarIv = rightAvatarIv;
    this.rightStarIv = rightStarIv;
    this.rightUsernameTv = rightUsernameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutPkResultDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutPkResultDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the explicit addView below so the inflater returns the layout's root
    // instead of parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.bjy_base_layout_pk_result_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutPkResultDrawBinding bind(@NonNull View rootView) {
    // Holds the id of the step in progress; read after the block only when some lookup failed.
    int id;
    missingId: {
      // The left-side views are read before pk_draw_iv and the right side after it, so when
      // several are missing the error reports the earliest in this order.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.left_avatar_iv;
      // Cast to the circular image view class from the CircleImageView library; a plain ImageView
      // with this id would throw ClassCastException.
      CircleImageView leftAvatarIv = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftAvatarIv == null) {
        break missingId;
      }

      id = R.id.left_star_iv;
      ImageView leftStarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftStarIv == null) {
        break missingId;
      }

      id = R.id.left_username_tv;
      TextView leftUsernameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftUsernameTv == null) {
        break missingId;
      }

      id = R.id.pk_draw_iv;
      ImageView pkDrawIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pkDrawIv == null) {
        break missingId;
      }

      id = R.id.right_avatar_iv;
      CircleImageView rightAvatarIv = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightAvatarIv == null) {
        break missingId;
      }

      id = R.id.right_star_iv;
      ImageView rightStarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightStarIv == null) {
        break missingId;
      }

      id = R.id.right_username_tv;
      TextView rightUsernameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightUsernameTv == null) {
        break missingId;
      }

      // Assumes the root element is a ConstraintLayout; getRoot returns it with that type.
      return new BjyBaseLayoutPkResultDrawBinding((ConstraintLayout) rootView, guideline,
          leftAvatarIv, leftStarIv, leftUsernameTv, pkDrawIv, rightAvatarIv, rightStarIv,
          rightUsernameTv);
    }
    // Resolves the failing id, for example R.id.right_star_iv, to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
