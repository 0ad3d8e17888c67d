/*
 * Abstract data-binding base for a row layout, exposing views for an award container, count and
 * icon, a round avatar, a name and a role, with one bindable IUserModel. The inflate and bind
 * overloads all end in inflateInternal or ViewDataBinding.bind with layout
 * bjy_pad_layout_item_online_user. When no component is passed, they use
 * DataBindingUtil.getDefaultComponent(). setUser is abstract; the generated subclass stores the
 * user in mUser, which getUser returns.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

// 视图绑定类，用于绑定到 bjy_pad_layout_item_online_user.xml 文件中的布局
public abstract class BjyPadLayoutItemOnlineUserBinding extends ViewDataBinding {
  // 绑定的视图元素
  @NonNull
  public final LinearLayout itemAwardContainer;

  @NonNull
  public final TextView itemAwardCount;

  @NonNull
  public final AppCompatImageView itemAwardIcon;

  @NonNull
  public final RoundImageView itemOnlineUserAvatar;

  @NonNull
  public final TextView itemOnlineUserName;

  @NonNull
  public final TextView itemOnlineUserRole;

  // 绑定的用户对象
  @Bindable
  protected IUserModel mUser;

  // 构造函数，用于初始化视图绑定
  public BjyPadLayoutItemOnlineUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemAwardContainer, TextView itemAwardCount,
      AppCompatImageView itemAwardIcon, RoundImageView itemOnlineUserAvatar,
      TextView itemOnlineUserName, TextView itemOnlineUserRole) {
    // The six views are final and are set once here, from the array the subclass mapped out of the
    // inflated layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAwardContainer = itemAwardContainer;
    this.itemAwardCount = itemAwardCount;
    this.itemAwardIcon = itemAwardIcon;
    this.itemOnlineUserAvatar = itemOnlineUserAvatar;
    this.itemOnlineUserName = itemOnlineUserName;
    this.itemOnlineUserRole = itemOnlineUserRole;
  }

  // 获取绑定的用户对象
  @Nullable
  public IUserModel getUser() {
    // Returns whatever setUser last stored, or null before any call.
    return mUser;
  }

  // 设置绑定的用户对象
  public abstract void setUser(@Nullable IUserModel user);

  // inflate()方法：创建视图绑定对象
  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The short overloads use the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // inflate()方法：创建视图绑定对象，可指定父容器及是否添加到父容器中
  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // inflate()方法：创建视图绑定对象，可指定绑定组件
  @Deprecated
  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflater adds the view to root, so root must then be
    // non-null.
    return ViewDataBinding.<BjyPadLayoutItemOnlineUserBinding>inflateInternal(inflater, R.layout.bjy_pad_layout_item_online_user, root, attachToRoot, component);
  }

  // inflate()方法：创建视图绑定对象，可指定绑定组件
  @Deprecated
  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container and the
    // caller must add it.
    return ViewDataBinding.<BjyPadLayoutItemOnlineUserBinding>inflateInternal(inflater, R.layout.bjy_pad_layout_item_online_user, null, false, component);
  }

  // bind()方法：绑定视图
  public static BjyPadLayoutItemOnlineUserBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // bind()方法：绑定视图，可指定绑定组件
  @Deprecated
  public static BjyPadLayoutItemOnlineUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed on the layout id, and the generic result is cast to this binding type.
    return (BjyPadLayoutItemOnlineUserBinding)bind(component, view, R.layout.bjy_pad_layout_item_online_user);
  }
}
