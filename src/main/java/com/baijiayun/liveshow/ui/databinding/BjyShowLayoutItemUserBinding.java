/*
 * Declares a data-binding class for the bjy_show_layout_item_user layout, with six view fields,
 * one bindable user model, and static inflate and bind entry points. Every entry point delegates
 * to ViewDataBinding, which creates the tree and the binding object for the layout id. setUser is
 * abstract, so a subclass supplies how a new user is applied. getUser only reads back mUser and
 * performs no lookup.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveshow.ui.R;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BjyShowLayoutItemUserBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView endTypeIv;

  @NonNull
  public final TextView speakInviteTv;

  @NonNull
  public final TextView speakStateTv;

  @NonNull
  public final RoundImageView userAvatarIv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userRoleTv;

  @Bindable
  protected IUserModel mUser;

  /**
   * Views arrive already resolved, so unlike the ViewBinding classes above, nothing here checks
   * for missing ids. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  public BjyShowLayoutItemUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView endTypeIv, TextView speakInviteTv,
      TextView speakStateTv, RoundImageView userAvatarIv, TextView userNameTv,
      TextView userRoleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endTypeIv = endTypeIv;
    this.speakInviteTv = speakInviteTv;
    this.speakStateTv = speakStateTv;
    this.userAvatarIv = userAvatarIv;
    this.userNameTv = userNameTv;
    this.userRoleTv = userRoleTv;
  }

  public abstract void setUser(@Nullable IUserModel user);

  @Nullable
  public IUserModel getUser() {
    return mUser;
  }

  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // These overloads fill in the component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object componentRoot) {
    // The result is always detached, with no parent and attachToRoot false, and componentRoot
    // serves as the binding component.
    return ViewDataBinding.<BjyShowLayoutItemUserBinding>inflateInternal(inflater, R.layout.bjy_show_layout_item_user, null, false, componentRoot);
  }

  public static BjyShowLayoutItemUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyShowLayoutItemUserBinding bind(@NonNull View view,
      @Nullable Object componentRoot) {
    // Returns whatever binding ViewDataBinding produces for this layout id, cast to this type.
    return (BjyShowLayoutItemUserBinding)ViewDataBinding.bind(componentRoot, view, R.layout.bjy_show_layout_item_user);
  }

  @Deprecated
  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BjyShowLayoutItemUserBinding>inflateInternal(inflater, R.layout.bjy_show_layout_item_user, root, attachToRoot, component);
  }
}
