/*
 * Holds direct references to the views of the settings panel layout, so callers can reach its
 * switches, text buttons, image icons, groups and two GirdConstraintLayout containers without
 * repeated lookups. inflate builds the layout unattached and passes the root to bind. bind
 * resolves thirty-five child views by id in a fixed order and stops at the first absent one.
 * Either every field is filled and the holder is returned, or nothing is built and a
 * NullPointerException names the missing id. The holder keeps no other state, and its references
 * never change after construction.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.GirdConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowLayoutSettingBinding implements ViewBinding {
  /**
   * The inflated root, which must be a ConstraintLayout; it is private and reachable only through
   * getRoot, while each child view is a public final field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and bind lookups all follow the same alphabetical-by-id order,
   * so a new view must be added in all three places at matching positions.
   */
  @NonNull
  public final TextView accessibilityAreaTv;

  @NonNull
  public final TextView accessibilitySettingTv;

  /**
   * Named a button but typed TextView, like the other camera and reset buttons; the layout's view
   * under this id must be assignable to TextView, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView backCameraButton;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so callers can
   * show or hide a whole set at once; the member ids are listed in the layout, not here.
   */
  @NonNull
  public final Group cameraMirrorAllGroup;

  /**
   * A second Group, separate from cameraMirrorAllGroup, so the two sets can be toggled
   * independently.
   */
  @NonNull
  public final Group cameraMirrorGroup;

  @NonNull
  public final TextView cameraMirrorHAllTipsTv;

  @NonNull
  public final TextView cameraMirrorHButton;

  /**
   * Image fields here are AppCompatImageView, which accepts the usual ImageView calls.
   */
  @NonNull
  public final AppCompatImageView cameraMirrorIv;

  @NonNull
  public final TextView cameraMirrorTv;

  @NonNull
  public final TextView cameraMirrorVAllTipsTv;

  @NonNull
  public final TextView cameraMirrorVButton;

  /**
   * One of four framework android.widget.Switch fields, along with clearScreenSwitch, effectSwitch
   * and micSwitch.
   */
  @NonNull
  public final Switch cameraSwitch;

  @NonNull
  public final TextView cameraSwitchTipsTv;

  @NonNull
  public final Switch clearScreenSwitch;

  @NonNull
  public final TextView clearScreenTipsTv;

  /**
   * Typed as this module's GirdConstraintLayout, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final GirdConstraintLayout definitionContainer;

  @NonNull
  public final TextView definitionTipsTv;

  @NonNull
  public final Switch effectSwitch;

  @NonNull
  public final TextView effectTipsTv;

  @NonNull
  public final TextView frontCameraButton;

  @NonNull
  public final Switch micSwitch;

  @NonNull
  public final TextView openCameraTv;

  @NonNull
  public final TextView openMicTv;

  /**
   * Its id is read_packet_group, while the nearby icon and label ids use red_packet, so a search
   * by either spelling finds only part of that set.
   */
  @NonNull
  public final Group readPacketGroup;

  @NonNull
  public final AppCompatImageView redPacketIv;

  @NonNull
  public final TextView redPacketTv;

  @NonNull
  public final AppCompatImageView reportIv;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final TextView resetCameraMirrorHButton;

  @NonNull
  public final TextView resetCameraMirrorVButton;

  @NonNull
  public final AppCompatImageView shareSocialIv;

  @NonNull
  public final TextView shareSocialTv;

  /**
   * The second GirdConstraintLayout field, with the same type requirement as definitionContainer.
   */
  @NonNull
  public final GirdConstraintLayout switchCdnContainer;

  @NonNull
  public final TextView switchCdnTv;

  @NonNull
  public final TextView unbindPhoneTv;

  /**
   * Private, so a holder exists only after bind has found all thirty-five views; many parameters
   * share the TextView type, so two swapped arguments still compile and silently cross the fields.
   */
  private BjyShowLayoutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilityAreaTv, @NonNull TextView accessibilitySettingTv,
      @NonNull TextView backCameraButton, @NonNull Group cameraMirrorAllGroup,
      @NonNull Group cameraMirrorGroup, @NonNull TextView cameraMirrorHAllTipsTv,
      @NonNull TextView cameraMirrorHButton, @NonNull AppCompatImageView cameraMirrorIv,
      @NonNull TextView cameraMirrorTv, @NonNull TextView cameraMirrorVAllTipsTv,
      @NonNull TextView cameraMirrorVButton, @NonNull Switch cameraSwitch,
      @NonNull TextView cameraSwitchTipsTv, @NonNull Switch clearScreenSwitch,
      @NonNull TextView clearScreenTipsTv, @NonNull GirdConstraintLayout definitionContainer,
      @NonNull TextView definitionTipsTv, @NonNull Switch effectSwitch,
      @NonNull TextView effectTipsTv, @NonNull TextView frontCameraButton,
      @NonNull Switch micSwitch, @NonNull TextView openCameraTv, @NonNull TextView openMicTv,
      @NonNull Group readPacketGroup, @NonNull AppCompatImageView redPacketIv,
      @NonNull TextView redPacketTv, @NonNull AppCompatImageView reportIv,
      @NonNull TextView reportTv, @NonNull TextView resetCameraMirrorHButton,
      @NonNull TextView resetCameraMirrorVButton, @NonNull AppCompatImageView shareSocialIv,
      @NonNull TextView shareSocialTv, @NonNull GirdConstraintLayout switchCdnContainer,
      @NonNull TextView switchCdnTv, @NonNull TextView unbindPhoneTv) {
    this.rootView = rootView;
    this.accessibilityAreaTv = accessibilityAreaTv;
    this.accessibilitySettingTv = accessibilitySettingTv;
    this.backCameraButton = backCameraButton;
    this.cameraMirrorAllGroup = cameraMirrorAllGroup;
    this.cameraMirrorGroup = cameraMirrorGroup;
    this.cameraMirrorHAllTipsTv = cameraMirrorHAllTipsTv;
    this.cameraMirrorHButton = cameraMirrorHButton;
    this.cameraMirrorIv = cameraMirrorIv;
    this.cameraMirrorTv = cameraMirrorTv;
    this.cameraMirrorVAllTipsTv = cameraMirrorVAllTipsTv;
    this.cameraMirrorVButton = cameraMirrorVButton;
    this.cameraSwitch = cameraSwitch;
    this.cameraSwitchTipsTv = cameraSwitchTipsTv;
    this.clearScreenSwitch = clearScreenSwitch;
    this.clearScreenTipsTv = clearScreenTipsTv;
    this.definitionContainer = definitionContainer;
    this.definitionTipsTv = definitionTipsTv;
    this.effectSwitch = effectSwitch;
    this.effectTipsTv = effectTipsTv;
    this.frontCameraButton = frontCameraButton;
    this.micSwitch = micSwitch;
    this.openCameraTv = openCameraTv;
    this.openMicTv = openMicTv;
    this.readPacketGroup = readPacketGroup;
    this.redPacketIv = redPacketIv;
    this.redPacketTv = redPacketTv;
    this.reportIv = reportIv;
    this.reportTv = reportTv;
    this.resetCameraMirrorHButton = resetCameraMirrorHButton;
    this.resetCameraMirrorVButton = resetCameraMirrorVButton;
    this.shareSocialIv = shareSocialIv;
    this.shareSocialTv = shareSocialTv;
    this.switchCdnContainer = switchCdnContainer;
    this.switchCdnTv = switchCdnTv;
    this.unbindPhoneTv = unbindPhoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent-derived layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds the root itself when asked; with attachToParent true
    // the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_show_layout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws while the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, and id is assigned
    // before each lookup, so after a break it holds the id that was not found; when several views
    // are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.accessibility_area_tv;
      // findChildViewById searches the views under rootView; if the view found cannot be assigned
      // to the variable's type, the assignment throws ClassCastException instead of reaching the
      // missing-id path.
      TextView accessibilityAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityAreaTv == null) {
        break missingId;
      }

      id = R.id.accessibility_setting_tv;
      TextView accessibilitySettingTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingTv == null) {
        break missingId;
      }

      id = R.id.back_camera_button;
      TextView backCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (backCameraButton == null) {
        break missingId;
      }

      id = R.id.camera_mirror_all_group;
      Group cameraMirrorAllGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorAllGroup == null) {
        break missingId;
      }

      id = R.id.camera_mirror_group;
      Group cameraMirrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorGroup == null) {
        break missingId;
      }

      id = R.id.camera_mirror_h_all_tips_tv;
      TextView cameraMirrorHAllTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorHAllTipsTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_h_button;
      TextView cameraMirrorHButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorHButton == null) {
        break missingId;
      }

      id = R.id.camera_mirror_iv;
      AppCompatImageView cameraMirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorIv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_tv;
      TextView cameraMirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_v_all_tips_tv;
      TextView cameraMirrorVAllTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorVAllTipsTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_v_button;
      TextView cameraMirrorVButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorVButton == null) {
        break missingId;
      }

      // Example: if camera_switch is absent, the eleven lookups before it succeed, id stays at
      // R.id.camera_switch, and the exception message carries that resource's name.
      id = R.id.camera_switch;
      Switch cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.camera_switch_tips_tv;
      TextView cameraSwitchTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchTipsTv == null) {
        break missingId;
      }

      id = R.id.clear_screen_switch;
      Switch clearScreenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenSwitch == null) {
        break missingId;
      }

      id = R.id.clear_screen_tips_tv;
      TextView clearScreenTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenTipsTv == null) {
        break missingId;
      }

      // Custom-class lookups follow the same rule: the view found must be a GirdConstraintLayout
      // or a subclass.
      id = R.id.definition_container;
      GirdConstraintLayout definitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (definitionContainer == null) {
        break missingId;
      }

      id = R.id.definition_tips_tv;
      TextView definitionTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (definitionTipsTv == null) {
        break missingId;
      }

      id = R.id.effect_switch;
      Switch effectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (effectSwitch == null) {
        break missingId;
      }

      id = R.id.effect_tips_tv;
      TextView effectTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (effectTipsTv == null) {
        break missingId;
      }

      id = R.id.front_camera_button;
      TextView frontCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (frontCameraButton == null) {
        break missingId;
      }

      id = R.id.mic_switch;
      Switch micSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micSwitch == null) {
        break missingId;
      }

      id = R.id.open_camera_tv;
      TextView openCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (openCameraTv == null) {
        break missingId;
      }

      id = R.id.open_mic_tv;
      TextView openMicTv = ViewBindings.findChildViewById(rootView, id);
      if (openMicTv == null) {
        break missingId;
      }

      id = R.id.read_packet_group;
      Group readPacketGroup = ViewBindings.findChildViewById(rootView, id);
      if (readPacketGroup == null) {
        break missingId;
      }

      id = R.id.red_packet_iv;
      AppCompatImageView redPacketIv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIv == null) {
        break missingId;
      }

      id = R.id.red_packet_tv;
      TextView redPacketTv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketTv == null) {
        break missingId;
      }

      id = R.id.report_iv;
      AppCompatImageView reportIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIv == null) {
        break missingId;
      }

      id = R.id.report_tv;
      TextView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.reset_camera_mirror_h_button;
      TextView resetCameraMirrorHButton = ViewBindings.findChildViewById(rootView, id);
      if (resetCameraMirrorHButton == null) {
        break missingId;
      }

      id = R.id.reset_camera_mirror_v_button;
      TextView resetCameraMirrorVButton = ViewBindings.findChildViewById(rootView, id);
      if (resetCameraMirrorVButton == null) {
        break missingId;
      }

      id = R.id.share_social_iv;
      AppCompatImageView shareSocialIv = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialIv == null) {
        break missingId;
      }

      id = R.id.share_social_tv;
      TextView shareSocialTv = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialTv == null) {
        break missingId;
      }

      id = R.id.switch_cdn_container;
      GirdConstraintLayout switchCdnContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchCdnContainer == null) {
        break missingId;
      }

      id = R.id.switch_cdn_tv;
      TextView switchCdnTv = ViewBindings.findChildViewById(rootView, id);
      if (switchCdnTv == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirty-five views were found.
      id = R.id.unbind_phone_tv;
      TextView unbindPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (unbindPhoneTv == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, and it throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new BjyShowLayoutSettingBinding((ConstraintLayout) rootView, accessibilityAreaTv,
          accessibilitySettingTv, backCameraButton, cameraMirrorAllGroup, cameraMirrorGroup,
          cameraMirrorHAllTipsTv, cameraMirrorHButton, cameraMirrorIv, cameraMirrorTv,
          cameraMirrorVAllTipsTv, cameraMirrorVButton, cameraSwitch, cameraSwitchTipsTv,
          clearScreenSwitch, clearScreenTipsTv, definitionContainer, definitionTipsTv, effectSwitch,
          effectTipsTv, frontCameraButton, micSwitch, openCameraTv, openMicTv, readPacketGroup,
          redPacketIv, redPacketTv, reportIv, reportTv, resetCameraMirrorHButton,
          resetCameraMirrorVButton, shareSocialIv, shareSocialTv, switchCdnContainer, switchCdnTv,
          unbindPhoneTv);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
