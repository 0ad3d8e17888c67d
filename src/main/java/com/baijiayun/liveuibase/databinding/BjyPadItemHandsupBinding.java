/*
 * Abstract data-binding base for a list row holding an avatar image, a refuse text button and a
 * divider, plus two bindable variables: a HandsUpViewModel and the row's IUserModel. Every inflate
 * and bind overload ends in either inflateInternal or ViewDataBinding.bind with layout
 * bjy_pad_item_handsup. Any component the caller does not pass is filled in from
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, so the generated subclass
 * decides how a new value reaches the views, while the getters return the last stored value.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.handsuplist.HandsUpViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class BjyPadItemHandsupBinding extends ViewDataBinding {
  @NonNull // 图片视图，在布局中用于显示头像
  public final ImageView iv;

  @NonNull // 文本视图，用于显示“拒绝”按钮
  public final TextView tvDisagree;

  @NonNull // 分隔视图，用于在布局中分隔元素
  public final View viewDiv;

  @Bindable // 属性集支持，通过 DataBinding 实现对应数据的更新
  protected HandsUpViewModel mHandsupViewModel; // 举手请求的 ViewModel 实例

  @Bindable // 属性集支持，通过 DataBinding 实现对应数据的更新
  protected IUserModel mViewmodel; // 当前条目对应用户的 Model 实例

  /**
   * _localFieldCount goes straight to ViewDataBinding. The three view fields are final and are set
   * once here, from views the subclass has already located.
   */
  public BjyPadItemHandsupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     // 构造函数，使用 DataBinding 框架生成的代码进行初始化
                                     ImageView iv, TextView tvDisagree, View viewDiv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvDisagree = tvDisagree;
    this.viewDiv = viewDiv;
  }

  @NonNull 
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater) { 
    // The short overloads fall back to the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent()); // 通过 inflate 方法生成视图绑定实例
  }

  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater,
  @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given and only adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull 
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater,
  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflater adds the view to root, so root must then be
    // non-null.
    return ViewDataBinding.<BjyPadItemHandsupBinding>inflateInternal(inflater, R.layout.bjy_pad_item_handsup, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This is the four-argument path with no parent and no attaching, so the caller must add the
    // returned root view to a container.
    return ViewDataBinding.<BjyPadItemHandsupBinding>inflateInternal(inflater, R.layout.bjy_pad_item_handsup, null, false, component);
  }

  public static BjyPadItemHandsupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent()); // 通过 bind 方法生成视图绑定实例
  }

  /**
   * The generic result of ViewDataBinding.bind, looked up by this layout id, is cast to this
   * binding type.
   */
  @Deprecated public static BjyPadItemHandsupBinding bind(@NonNull View view, @Nullable Object component) { return   (BjyPadItemHandsupBinding)bind(component, view, R.layout.bjy_pad_item_handsup); }

  @Nullable 
  public HandsUpViewModel getHandsupViewModel() {
    // Returns whatever setHandsupViewModel last stored, or null before any call.
    return mHandsupViewModel;
  }

  /**
   * Implementations store the value in mHandsupViewModel, which is what getHandsupViewModel
   * returns. Null is accepted.
   */
  public abstract void setHandsupViewModel(@Nullable
  HandsUpViewModel handsupViewModel); // 设置举手请求的 ViewModel 实例

  @Nullable public IUserModel getViewmodel() { return mViewmodel; }

  /**
   * Implementations store the value in mViewmodel, which getViewmodel returns. Null is accepted.
   */
  public abstract void setViewmodel(@Nullable
  IUserModel viewmodel); // 设置当前条目对应用户的 Model 实例
}
