/*
 * Declares the data-binding holder for the loading pad layout. It exposes three views as fields
 * and one bindable variable, a LoadingPadFragment, whose setter is left abstract for the Impl
 * subclass to fill in. Every static inflate and bind overload funnels into ViewDataBinding's
 * inflateInternal or bind, passing this layout's id. They use DataBindingUtil's default component
 * unless a component is passed in, and the data-binding library supplies the concrete binding
 * object for the layout.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BjyShowFragmentLoadingPadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentLoadingBack;

  @NonNull
  public final ProgressBar fragmentLoadingPb;

  @NonNull
  public final LinearLayout tvFragmentLoadingTechSupport;

  @Bindable
  protected LoadingPadFragment mLoadingFragment;

  public BjyShowFragmentLoadingPadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView fragmentLoadingBack, ProgressBar fragmentLoadingPb,
      LinearLayout tvFragmentLoadingTechSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLoadingBack = fragmentLoadingBack;
    this.fragmentLoadingPb = fragmentLoadingPb;
    this.tvFragmentLoadingTechSupport = tvFragmentLoadingTechSupport;
  }

  /**
   * The subclass implementation stores the fragment, marks it dirty and schedules a rebind.
   */
  public abstract void setLoadingFragment(@Nullable LoadingPadFragment loadingFragment);

  @Nullable
  public LoadingPadFragment getLoadingFragment() {
    return mLoadingFragment;
  }

  @NonNull
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the two-argument form, but the parent and the attach choice are passed through to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BjyShowFragmentLoadingPadBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_loading_pad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BjyShowFragmentLoadingPadBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_loading_pad, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from this layout, instead of inflating
   * a new one.
   */
  public static BjyShowFragmentLoadingPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyShowFragmentLoadingPadBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BjyShowFragmentLoadingPadBinding)bind(component, view, R.layout.bjy_show_fragment_loading_pad);
  }
}
