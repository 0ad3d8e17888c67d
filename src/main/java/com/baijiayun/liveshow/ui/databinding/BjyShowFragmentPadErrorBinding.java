/*
 * Declares the data-binding holder for the pad error layout. It exposes six views as fields and
 * two bindable variables: a LiveShowErrorFragment that receives clicks and drives one view's
 * visibility, and an ErrorFragmentModel that supplies the reason text. Both setters are abstract
 * and are filled in by the Impl subclass, which pushes values into the views on rebind. The static
 * inflate and bind overloads pass this layout's id to ViewDataBinding's inflateInternal or bind,
 * using DataBindingUtil's default component unless one is given.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.error.LiveShowErrorFragment;
import com.baijiayun.liveuibase.error.ErrorFragmentModel;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BjyShowFragmentPadErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentErrorBack;

  @NonNull
  public final TextView fragmentErrorReason;

  @NonNull
  public final TextView fragmentErrorRetry;

  @NonNull
  public final TextView fragmentErrorSuggestion;

  @NonNull
  public final TextView fragmentErrorTitle;

  @NonNull
  public final TextView tvLogo;

  /**
   * The subclass reads this during rebinds and again each time back or retry is clicked; while it
   * is null, those clicks do nothing.
   */
  @Bindable
  protected LiveShowErrorFragment mErrorFragment;

  /**
   * The source of the reason text; it is written only through setErrorModel.
   */
  @Bindable
  protected ErrorFragmentModel mErrorModel;

  public BjyShowFragmentPadErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView fragmentErrorBack, TextView fragmentErrorReason,
      TextView fragmentErrorRetry, TextView fragmentErrorSuggestion, TextView fragmentErrorTitle,
      TextView tvLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentErrorBack = fragmentErrorBack;
    this.fragmentErrorReason = fragmentErrorReason;
    this.fragmentErrorRetry = fragmentErrorRetry;
    this.fragmentErrorSuggestion = fragmentErrorSuggestion;
    this.fragmentErrorTitle = fragmentErrorTitle;
    this.tvLogo = tvLogo;
  }

  /**
   * The subclass implementation stores the fragment, marks the logo visibility as dirty and
   * schedules a rebind.
   */
  public abstract void setErrorFragment(@Nullable LiveShowErrorFragment errorFragment);

  @Nullable
  public LiveShowErrorFragment getErrorFragment() {
    return mErrorFragment;
  }

  /**
   * The subclass implementation stores the model, marks the reason text as dirty and schedules a
   * rebind.
   */
  public abstract void setErrorModel(@Nullable ErrorFragmentModel errorModel);

  @Nullable
  public ErrorFragmentModel getErrorModel() {
    return mErrorModel;
  }

  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument and parent-taking overloads both fall back to the default binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BjyShowFragmentPadErrorBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_pad_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BjyShowFragmentPadErrorBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_pad_error, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static BjyShowFragmentPadErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyShowFragmentPadErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (BjyShowFragmentPadErrorBinding)bind(component, view, R.layout.bjy_show_fragment_pad_error);
  }
}
