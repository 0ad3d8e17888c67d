/*
 * Binds the announcement dialog layout, a LinearLayout root with seven required children of mixed
 * types: an image, a FrameLayout, a ConstraintLayout and four text views. inflate creates the tree
 * and delegates to bind. bind checks each id in a fixed order and builds the binding only when all
 * seven are present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView announcementExit;

  @NonNull
  public final FrameLayout flAnnouncement;

  @NonNull
  public final TextView tvAnnouncementEditButton;

  @NonNull
  public final TextView tvAnnouncementEditCancel;

  /**
   * Despite the tv prefix, this is a ConstraintLayout, and bind assigns the lookup result to that
   * type, so the view under this id must be a ConstraintLayout or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout tvAnnouncementEditLayout;

  @NonNull
  public final TextView tvAnnouncementEditSend;

  @NonNull
  public final TextView tvAnnouncementTitle;

  /**
   * Private, so every instance comes through bind with all seven children already confirmed
   * non-null.
   */
  private BjyDialogAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView announcementExit, @NonNull FrameLayout flAnnouncement,
      @NonNull TextView tvAnnouncementEditButton, @NonNull TextView tvAnnouncementEditCancel,
      @NonNull ConstraintLayout tvAnnouncementEditLayout, @NonNull TextView tvAnnouncementEditSend,
      @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.announcementExit = announcementExit;
    this.flAnnouncement = flAnnouncement;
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
  public static BjyDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: no parent is used for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the LinearLayout root itself, then attaches
    // manually only when asked, keeping bind's input correct in both cases.
    View root = inflater.inflate(R.layout.bjy_dialog_announcement, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return with id left at the failing resource, which the code
    // after the block turns into the error message.
    missingId: {
      // Order decides which view is reported: if both fl_announcement and tv_announcement_title
      // were missing, fl_announcement is checked first, so only it is named.
      id = R.id.announcement_exit;
      AppCompatImageView announcementExit = ViewBindings.findChildViewById(rootView, id);
      if (announcementExit == null) {
        break missingId;
      }

      id = R.id.fl_announcement;
      FrameLayout flAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (flAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_button;
      TextView tvAnnouncementEditButton = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditButton == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_cancel;
      TextView tvAnnouncementEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_layout;
      ConstraintLayout tvAnnouncementEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditLayout == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_send;
      TextView tvAnnouncementEditSend = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditSend == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      // The cast needs the bound view to be the LinearLayout root of this layout; any other type
      // throws ClassCastException here.
      return new BjyDialogAnnouncementBinding((LinearLayout) rootView, announcementExit,
          flAnnouncement, tvAnnouncementEditButton, tvAnnouncementEditCancel,
          tvAnnouncementEditLayout, tvAnnouncementEditSend, tvAnnouncementTitle);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
