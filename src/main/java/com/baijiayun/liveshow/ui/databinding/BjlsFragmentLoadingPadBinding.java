/*
 * Declares the data-bound binding for the bjls_fragment_loading_pad layout: three view fields plus
 * one bindable variable holding a LoadingPadFragment. The variable's setter is abstract, and
 * instances are created through ViewDataBinding rather than a constructor call. Every inflate and
 * bind overload therefore ends in inflateInternal or bind with this layout ID. The non-deprecated
 * overloads supply DataBindingUtil.getDefaultComponent() as the binding component.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment;

public abstract class BjlsFragmentLoadingPadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentLoadingBack;

  @NonNull
  public final ProgressBar fragmentLoadingPb;

  @NonNull
  public final LinearLayout tvFragmentLoadingTechSupport;

  /**
   * Read by the layout's expressions; change it through setLoadingFragment, because assigning the
   * public field directly sets no dirty bit and schedules no rebind.
   */
  @Bindable
  public LoadingPadFragment mLoadingFragment;

  /**
   * _localFieldCount is the number of observable objects the subclass watches; the view arguments
   * arrive already looked up from the inflated root.
   */
  public BjlsFragmentLoadingPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentLoadingBack, ProgressBar fragmentLoadingPb,
      LinearLayout tvFragmentLoadingTechSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLoadingBack = fragmentLoadingBack;
    this.fragmentLoadingPb = fragmentLoadingPb;
    this.tvFragmentLoadingTechSupport = tvFragmentLoadingTechSupport;
  }

  public abstract void setLoadingFragment(@Nullable LoadingPadFragment loadingFragment);

  @Nullable
  public LoadingPadFragment getLoadingFragment() {
    return mLoadingFragment;
  }

  @NonNull
  public static BjlsFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjlsFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjlsFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BjlsFragmentLoadingPadBinding>inflateInternal(inflater, R.layout.bjls_fragment_loading_pad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BjlsFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BjlsFragmentLoadingPadBinding>inflateInternal(inflater, R.layout.bjls_fragment_loading_pad, null, false, component);
  }

  public static BjlsFragmentLoadingPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjlsFragmentLoadingPadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a general ViewDataBinding for the
    // given layout ID.
    return (BjlsFragmentLoadingPadBinding)bind(component, view, R.layout.bjls_fragment_loading_pad);
  }
}
