/*
 * Wraps the fragment_setting_navigation layout, a LinearLayout root holding six TextViews, in
 * typed fields so callers need no id lookups of their own. Both inflate overloads build the view
 * tree and hand it to bind, which finds each child by id in a fixed order and builds an immutable
 * holder. bind can also be called directly on a tree inflated elsewhere. If any of the six ids is
 * absent, bind throws rather than returning a partial binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingNavigationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bjyBaseSettingTypeBeauty;

  @NonNull
  public final TextView bjyBaseSettingTypeCamera;

  @NonNull
  public final TextView bjyBaseSettingTypeMic;

  @NonNull
  public final TextView bjyBaseSettingTypeOther;

  @NonNull
  public final TextView bjyBaseSettingTypePpt;

  @NonNull
  public final TextView bjyBaseSettingTypeRoomControl;

  /**
   * Private, so instances only come from bind, and only after all six children have been found
   * non-null.
   */
  private FragmentSettingNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bjyBaseSettingTypeBeauty, @NonNull TextView bjyBaseSettingTypeCamera,
      @NonNull TextView bjyBaseSettingTypeMic, @NonNull TextView bjyBaseSettingTypeOther,
      @NonNull TextView bjyBaseSettingTypePpt, @NonNull TextView bjyBaseSettingTypeRoomControl) {
    this.rootView = rootView;
    this.bjyBaseSettingTypeBeauty = bjyBaseSettingTypeBeauty;
    this.bjyBaseSettingTypeCamera = bjyBaseSettingTypeCamera;
    this.bjyBaseSettingTypeMic = bjyBaseSettingTypeMic;
    this.bjyBaseSettingTypeOther = bjyBaseSettingTypeOther;
    this.bjyBaseSettingTypePpt = bjyBaseSettingTypePpt;
    this.bjyBaseSettingTypeRoomControl = bjyBaseSettingTypeRoomControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, while
    // parent still shapes the root's layout params. Because attaching is done by hand below,
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step stores its id before searching, so a break leaves id naming the
    // first view not found. A full pass returns from inside the block.
    missingId: {
      id = R.id.bjy_base_setting_type_beauty;
      TextView bjyBaseSettingTypeBeauty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeBeauty == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_camera;
      TextView bjyBaseSettingTypeCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeCamera == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_mic;
      TextView bjyBaseSettingTypeMic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeMic == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_other;
      TextView bjyBaseSettingTypeOther = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeOther == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_ppt;
      TextView bjyBaseSettingTypePpt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypePpt == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_room_control;
      TextView bjyBaseSettingTypeRoomControl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeRoomControl == null) {
        break missingId;
      }

      return new FragmentSettingNavigationBinding((LinearLayout) rootView,
          bjyBaseSettingTypeBeauty, bjyBaseSettingTypeCamera, bjyBaseSettingTypeMic,
          bjyBaseSettingTypeOther, bjyBaseSettingTypePpt, bjyBaseSettingTypeRoomControl);
    }
    // Reached only after a break; the numeric id is turned into its resource name so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
