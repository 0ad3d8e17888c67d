/*
 * Binds activity_home_pad to a FrameLayout root and fifteen child views: the user labels, an
 * invite-code row, a radio group with four radio buttons, two score rows with their texts, and a
 * settings label. bind looks each one up by id in declaration order and throws for the first that
 * is absent, so every field of a built binding is non-null. Several field names differ from the
 * ids they are bound to, so the id used in bind is the reliable guide to which view a field holds.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.R;

/**
 * View binding for activity_home_pad. The pad home: the side bar (the user by role, the invite code, the tabs, the student's scores, settings) beside the tab's screen.
 */
public final class HomePadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avatarTv;

  @NonNull
  public final TextView nameTv;

  /**
   * Typed as a plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View roleDivider;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final LinearLayout llInviteCode;

  /**
   * The four radio buttons below are looked up from the root, not from this group, so the binding
   * does not itself prove they are the group's children.
   */
  @NonNull
  public final RadioGroup homePadRadioGroup;

  /**
   * Bound to R.id.home_pad_calendar_rb.
   */
  @NonNull
  public final RadioButton defaultTabRb;

  /**
   * Bound to R.id.home_pad_cloud_disk_rb.
   */
  @NonNull
  public final RadioButton staffOnlyView;

  /**
   * Bound to R.id.home_pad_study_tutor_rb.
   */
  @NonNull
  public final RadioButton selfStudyView;

  /**
   * Bound to R.id.home_pad_white_study_report_rb.
   */
  @NonNull
  public final RadioButton studentOnlyView;

  /**
   * Each score row and its text are separate fields, so showing or hiding a row and setting its
   * number are separate steps.
   */
  @NonNull
  public final LinearLayout bigClassScoreLayout;

  @NonNull
  public final TextView bigClassScoreTv;

  @NonNull
  public final LinearLayout smallClassScoreLayout;

  @NonNull
  public final TextView smallClassScoreTv;

  @NonNull
  public final TextView homePadSettingTv;

  private HomePadBinding(@NonNull FrameLayout rootView, @NonNull TextView avatarTv, @NonNull TextView nameTv, @NonNull View roleDivider, @NonNull TextView roleTv, @NonNull LinearLayout llInviteCode, @NonNull RadioGroup homePadRadioGroup, @NonNull RadioButton defaultTabRb, @NonNull RadioButton staffOnlyView, @NonNull RadioButton selfStudyView, @NonNull RadioButton studentOnlyView, @NonNull LinearLayout bigClassScoreLayout, @NonNull TextView bigClassScoreTv, @NonNull LinearLayout smallClassScoreLayout, @NonNull TextView smallClassScoreTv, @NonNull TextView homePadSettingTv) {
    this.rootView = rootView;
    this.avatarTv = avatarTv;
    this.nameTv = nameTv;
    this.roleDivider = roleDivider;
    this.roleTv = roleTv;
    this.llInviteCode = llInviteCode;
    this.homePadRadioGroup = homePadRadioGroup;
    this.defaultTabRb = defaultTabRb;
    this.staffOnlyView = staffOnlyView;
    this.selfStudyView = selfStudyView;
    this.studentOnlyView = studentOnlyView;
    this.bigClassScoreLayout = bigClassScoreLayout;
    this.bigClassScoreTv = bigClassScoreTv;
    this.smallClassScoreLayout = smallClassScoreLayout;
    this.smallClassScoreTv = smallClassScoreTv;
    this.homePadSettingTv = homePadSettingTv;
  }

  /**
   * Returns the view given to bind, narrowed to FrameLayout, so callers can hand it straight to
   * setContentView or a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true it must not be null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_home_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one sets id first. If home_pad_role_tv were absent, for
    // example, the break would leave id at that value, the message would name it, and the later
    // lookups would never run.
    missingId: {
      id = R.id.home_pad_avatar_tv;
      TextView avatarTv = ViewBindings.findChildViewById(rootView, id);
      if (avatarTv == null) {
        break missingId;
      }

      id = R.id.home_pad_name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.home_pad_role_divider;
      View roleDivider = ViewBindings.findChildViewById(rootView, id);
      if (roleDivider == null) {
        break missingId;
      }

      id = R.id.home_pad_role_tv;
      TextView roleTv = ViewBindings.findChildViewById(rootView, id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.home_pad_invite_code_ll;
      LinearLayout llInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (llInviteCode == null) {
        break missingId;
      }

      id = R.id.home_pad_radio_group;
      RadioGroup homePadRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (homePadRadioGroup == null) {
        break missingId;
      }

      id = R.id.home_pad_calendar_rb;
      RadioButton defaultTabRb = ViewBindings.findChildViewById(rootView, id);
      if (defaultTabRb == null) {
        break missingId;
      }

      id = R.id.home_pad_cloud_disk_rb;
      RadioButton staffOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (staffOnlyView == null) {
        break missingId;
      }

      id = R.id.home_pad_study_tutor_rb;
      RadioButton selfStudyView = ViewBindings.findChildViewById(rootView, id);
      if (selfStudyView == null) {
        break missingId;
      }

      id = R.id.home_pad_white_study_report_rb;
      RadioButton studentOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (studentOnlyView == null) {
        break missingId;
      }

      id = R.id.home_pad_big_class_score_ll;
      LinearLayout bigClassScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (bigClassScoreLayout == null) {
        break missingId;
      }

      id = R.id.home_pad_big_class_score_tv;
      TextView bigClassScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (bigClassScoreTv == null) {
        break missingId;
      }

      id = R.id.home_pad_small_class_score_ll;
      LinearLayout smallClassScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallClassScoreLayout == null) {
        break missingId;
      }

      id = R.id.home_pad_small_class_score_tv;
      TextView smallClassScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (smallClassScoreTv == null) {
        break missingId;
      }

      id = R.id.home_pad_setting_tv;
      TextView homePadSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (homePadSettingTv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here even when
      // all fifteen views were found.
      return new HomePadBinding((FrameLayout) rootView, avatarTv, nameTv, roleDivider, roleTv, llInviteCode, homePadRadioGroup, defaultTabRb, staffOnlyView, selfStudyView, studentOnlyView, bigClassScoreLayout, bigClassScoreTv, smallClassScoreLayout, smallClassScoreTv, homePadSettingTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that catch a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
