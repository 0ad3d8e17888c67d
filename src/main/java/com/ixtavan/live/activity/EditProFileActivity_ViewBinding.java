/*
 * Binds EditProFileActivity's mask view, avatar image, name label, mask frame and picture panel by
 * id. It attaches debounced click listeners to seven views: the mask, the avatar, name and
 * password rows, and the camera, gallery and cancel entries of the picture panel. Each clickable
 * view is kept in its own field so unbind can detach its listener. All lookups are required, so a
 * missing id throws as soon as the binding is created.
 */
package com.ixtavan.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class EditProFileActivity_ViewBinding implements Unbinder {
  private EditProFileActivity target;

  /**
   * One field per clickable view, used only by unbind.
   */
  private View maskClickView;
  private View rlAvatarClickView;
  private View rlNameClickView;
  private View rlPasswordClickView;
  private View cameraClickView;
  private View galleryClickView;
  private View cancelClickView;

  @UiThread
  public EditProFileActivity_ViewBinding(EditProFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProFileActivity_ViewBinding(final EditProFileActivity target, View source) {
    this.target = target;

    View view;
    // The mask view is both an activity field and a click target; a tap on it closes the panel
    // through onClickMask.
    view = Utils.findRequiredView(source, R.id.activity_edit_mask, "field 'viewMask' and method 'onClickMask'");
    target.viewMask = view;
    maskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMask();
      }
    });
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.activity_edit_civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_edit_tv_name, "field 'tvName'", TextView.class);
    target.flMask = Utils.findRequiredViewAsType(source, R.id.activity_edit_fl_mask, "field 'flMask'", FrameLayout.class);
    target.rlPicPanel = Utils.findRequiredViewAsType(source, R.id.activity_edit_rl_pic_panel, "field 'rlPicPanel'", RelativeLayout.class);
    // The three rows are bound only for clicks, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.activity_edit_rl_avatar, "method 'onClickRlAvatar'");
    rlAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_rl_name, "method 'onClickRlName'");
    rlNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlName();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_rl_password, "method 'onClickRlPassword'");
    rlPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRlPassword();
      }
    });
    // The camera, gallery and cancel entries live inside the picture panel and can be reached only
    // while it is shown.
    view = Utils.findRequiredView(source, R.id.activity_edit_tv_picture_camera, "method 'onClickCamera'");
    cameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_tv_picture_gallery, "method 'onClickGallery'");
    galleryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_tv_picture_cancel, "method 'onClickCancel'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProFileActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five fields the activity declares are nulled here; the seven click views are
    // handled below.
    target.viewMask = null;
    target.civAvatar = null;
    target.tvName = null;
    target.flMask = null;
    target.rlPicPanel = null;

    // Removing each listener releases the anonymous classes that captured the activity as target.
    maskClickView.setOnClickListener(null);
    maskClickView = null;
    rlAvatarClickView.setOnClickListener(null);
    rlAvatarClickView = null;
    rlNameClickView.setOnClickListener(null);
    rlNameClickView = null;
    rlPasswordClickView.setOnClickListener(null);
    rlPasswordClickView = null;
    cameraClickView.setOnClickListener(null);
    cameraClickView = null;
    galleryClickView.setOnClickListener(null);
    galleryClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
