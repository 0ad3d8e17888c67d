/*
 * Binds the views of the me_layout layout, exposing each inflated view as a final field and
 * holding two bindable variables, the fragment and the user info. The setters are abstract, so a
 * concrete subclass must store the values and update the views; the getters only read the fields.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with the me_layout resource, and
 * bind wraps a view that already exists. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.UserInfoModel;
import com.ixtavan.live.fragment.MineFragment;
import com.ixtavan.live.view.MoreDesItem;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class MeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final MoreDesItem aboutItem;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final MoreDesItem feedbackItem;

  @NonNull
  public final TextView idText;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView schoolText;

  @NonNull
  public final MoreDesItem mineItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MoreDesItem settingsItem;

  @NonNull
  public final MoreDesItem logoutItem;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView titleText;

  /**
   * Bindable variable backing getFragment; this class never writes it, since setFragment is left
   * to the subclass.
   */
  @Bindable
  public MineFragment mFragment;

  @Bindable
  public UserInfoModel mUserInfo;

  /**
   * Stores each view passed in by the subclass; the base constructor takes the binding component,
   * the root view and the count of observed local fields.
   */
  public MeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idText, MoreDesItem aboutItem, MoreDesItem feedbackItem, MoreDesItem mineItem,
      View divider, ImageView avatarImage, MoreDesItem settingsItem, MoreDesItem logoutItem,
      LinearLayout infoLayout, TextView emailText, LinearLayout profileLayout, TextView schoolText,
      TextView nameText, TextView phoneText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idText = idText;
    this.aboutItem = aboutItem;
    this.feedbackItem = feedbackItem;
    this.mineItem = mineItem;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.settingsItem = settingsItem;
    this.logoutItem = logoutItem;
    this.infoLayout = infoLayout;
    this.emailText = emailText;
    this.profileLayout = profileLayout;
    this.schoolText = schoolText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.titleText = titleText;
  }

  public abstract void setFragment(@Nullable MineFragment fragment);

  @Nullable
  public MineFragment getFragment() {
    return mFragment;
  }

  public abstract void setUserInfo(@Nullable UserInfoModel userInfo);

  @Nullable
  public UserInfoModel getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static MeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the component overload below, which inflates with a null root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates me_layout into root, attaching only when attachToRoot is true, and returns the
    // generated binding.
    return ViewDataBinding.<MeLayoutBinding>inflateInternal(inflater, R.layout.me_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MeLayoutBinding>inflateInternal(inflater, R.layout.me_layout, null, false, component);
  }

  public static MeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view against me_layout with the given component and casts the result to this type.
    return (MeLayoutBinding)bind(component, view, R.layout.me_layout);
  }
}
