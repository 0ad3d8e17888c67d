/*
 * Binds a small layout with a confirm control, an icon and title and content text views, and
 * exposes these four views as fields. As in the other bindings, the inflate overloads inflate the
 * layout detached and pass it to bind. bind either returns a complete instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowAnnDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivAnnouncementIcon;

  @NonNull
  public final TextView tvAnnouncementContent;

  @NonNull
  public final TextView tvAnnouncementTitle;

  private BjyShowAnnDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull ImageView ivAnnouncementIcon,
      @NonNull TextView tvAnnouncementContent, @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivAnnouncementIcon = ivAnnouncementIcon;
    this.tvAnnouncementContent = tvAnnouncementContent;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowAnnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, since the view is then added with
   * parent.addView.
   */
  @NonNull
  public static BjyShowAnnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that bind receives the layout root; attachment is done
    // separately just below.
    View root = inflater.inflate(R.layout.bjy_show_ann_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order btn_confirm, iv_announcement_icon, tv_announcement_content,
   * tv_announcement_title, and only the first missing one is reported.
   */
  @NonNull
  public static BjyShowAnnDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_announcement_icon;
      ImageView ivAnnouncementIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnnouncementIcon == null) {
        break missingId;
      }

      id = R.id.tv_announcement_content;
      TextView tvAnnouncementContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementContent == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      TextView tvAnnouncementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, otherwise
      // ClassCastException is thrown even when all four children exist.
      return new BjyShowAnnDialogBinding((ConstraintLayout) rootView, btnConfirm, ivAnnouncementIcon,
          tvAnnouncementContent, tvAnnouncementTitle);
    }
    // id holds the lookup that broke out of the block; for example, if tv_announcement_content is
    // missing, its full resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
