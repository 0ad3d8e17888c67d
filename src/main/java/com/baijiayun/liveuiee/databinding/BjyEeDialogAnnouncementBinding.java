/*
 * Keeps typed references to the views of the bjy_ee_dialog_announcement layout, whose root is a
 * LinearLayout. The eight children are an exit image, a FrameLayout, a container RelativeLayout,
 * edit, cancel and send texts, a ConstraintLayout for editing, and a title text. The inflate
 * overloads inflate the layout and pass the root to bind. bind resolves the children in
 * declaration order and builds the instance only when all are present.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyEeDialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView announcementExit;

  @NonNull
  public final FrameLayout flAnnouncement;

  @NonNull
  public final RelativeLayout rlAnnouncementContainer;

  @NonNull
  public final TextView tvAnnouncementEditButton;

  @NonNull
  public final TextView tvAnnouncementEditCancel;

  /**
   * Despite its tv prefix, this field is a ConstraintLayout, and bind casts the view with this id
   * to that type.
   */
  @NonNull
  public final ConstraintLayout tvAnnouncementEditLayout;

  @NonNull
  public final TextView tvAnnouncementEditSend;

  @NonNull
  public final TextView tvAnnouncementTitle;

  /**
   * Positional parameters, with five TextViews in a row or nearby. Reordering them in the bind
   * call would still compile but point fields at the wrong views.
   */
  private BjyEeDialogAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView announcementExit, @NonNull FrameLayout flAnnouncement,
      @NonNull RelativeLayout rlAnnouncementContainer,
      @NonNull TextView tvAnnouncementEditButton, @NonNull TextView tvAnnouncementEditCancel,
      @NonNull ConstraintLayout tvAnnouncementEditLayout, @NonNull TextView tvAnnouncementEditSend,
      @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.announcementExit = announcementExit;
    this.flAnnouncement = flAnnouncement;
    this.rlAnnouncementContainer = rlAnnouncementContainer;
    this.tvAnnouncementEditButton = tvAnnouncementEditButton;
    this.tvAnnouncementEditCancel = tvAnnouncementEditCancel;
    this.tvAnnouncementEditLayout = tvAnnouncementEditLayout;
    this.tvAnnouncementEditSend = tvAnnouncementEditSend;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by inflate itself, because attachToRoot is false. The parent,
    // if any, only shapes the layout params, and the addView below does the attaching. This means
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_ee_dialog_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeDialogAnnouncementBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Any null lookup breaks here with id naming that child; for example, a layout lacking only
    // fl_announcement gets past announcement_exit and fails with id equal to R.id.fl_announcement.
    missingId: {
      id = R.id.announcement_exit;
      AppCompatImageView announcementExit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (announcementExit == null) {
        break missingId;
      }

      id = R.id.fl_announcement;
      FrameLayout flAnnouncement = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flAnnouncement == null) {
        break missingId;
      }

      id = R.id.rl_announcement_container;
      RelativeLayout rlAnnouncementContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAnnouncementContainer == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_button;
      TextView tvAnnouncementEditButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditButton == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_cancel;
      TextView tvAnnouncementEditCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_layout;
      // The view with this id must be a ConstraintLayout, or this cast throws ClassCastException
      // instead of reaching the missing-view path.
      ConstraintLayout tvAnnouncementEditLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditLayout == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_send;
      TextView tvAnnouncementEditSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditSend == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      TextView tvAnnouncementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw, even after every child was found.
      return new BjyEeDialogAnnouncementBinding((LinearLayout) rootView, announcementExit,
          flAnnouncement, rlAnnouncementContainer, tvAnnouncementEditButton,
          tvAnnouncementEditCancel, tvAnnouncementEditLayout, tvAnnouncementEditSend,
          tvAnnouncementTitle);
    }
    // Builds the message from the resource name of the id that failed, giving a package:type/entry
    // string rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
