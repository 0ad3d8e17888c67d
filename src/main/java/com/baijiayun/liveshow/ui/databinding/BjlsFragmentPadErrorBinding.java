/*
 * Declares the data-bound binding for the bjls_fragment_pad_error layout, exposing six views and
 * three bindable variables: a Boolean checkUnique, an ErrorPadFragment and an ErrorFragmentModel.
 * The setters are abstract, so a concrete subclass decides how each change is recorded. The
 * getters only read the matching field. All inflate and bind overloads route through
 * ViewDataBinding with this layout ID, using DataBindingUtil's default component when none is
 * passed.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.error.ErrorFragmentModel;
import com.baijiayun.liveshow.ui.error.ErrorPadFragment;

public abstract class BjlsFragmentPadErrorBinding extends ViewDataBinding {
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
   * A boxed Boolean, so null is a state distinct from false; code that reads it must handle null
   * before unboxing.
   */
  @Bindable
  public Boolean mCheckUnique;

  /**
   * Public and bindable like its siblings; writing these fields directly bypasses the abstract
   * setters.
   */
  @Bindable
  public ErrorPadFragment mErrorFragment;

  @Bindable
  public ErrorFragmentModel mErrorModel;

  /**
   * The subclass passes views it has already found in the inflated root, together with its count
   * of watched observable fields.
   */
  public BjlsFragmentPadErrorBinding(Object _bindingComponent, View _root,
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

  public abstract void setCheckUnique(@Nullable Boolean checkUnique);

  /**
   * Returns whatever is stored in mCheckUnique, which is null until something assigns it.
   */
  @Nullable
  public Boolean getCheckUnique() {
    return mCheckUnique;
  }

  public abstract void setErrorFragment(@Nullable ErrorPadFragment errorFragment);

  @Nullable
  public ErrorPadFragment getErrorFragment() {
    return mErrorFragment;
  }

  public abstract void setErrorModel(@Nullable ErrorFragmentModel errorModel);

  @Nullable
  public ErrorFragmentModel getErrorModel() {
    return mErrorModel;
  }

  @NonNull
  public static BjlsFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the deprecated two-argument overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjlsFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjlsFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<BjlsFragmentPadErrorBinding>inflateInternal(inflater, R.layout.bjls_fragment_pad_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BjlsFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BjlsFragmentPadErrorBinding>inflateInternal(inflater, R.layout.bjls_fragment_pad_error, null, false, component);
  }

  public static BjlsFragmentPadErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjlsFragmentPadErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned for this layout ID to this type.
    return (BjlsFragmentPadErrorBinding)bind(component, view, R.layout.bjls_fragment_pad_error);
  }
}
