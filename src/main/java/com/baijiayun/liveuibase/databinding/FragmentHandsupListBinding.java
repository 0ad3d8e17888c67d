/*
 * Declares the abstract data-binding holder for fragment_handsup_list. It exposes the close icon,
 * recycler view, text view and divider view, plus the bindable HandsUpViewModel that the subclass
 * pushes into the views. Every static bind and inflate entry goes through ViewDataBinding with the
 * layout id and a binding component, by default DataBindingUtil's. The object that comes back is
 * the concrete subclass, cast to this type.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.handsuplist.HandsUpViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentHandsupListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewDiv;

  /**
   * Written by the subclass's setViewmodel, which also marks the bindings dirty. Reading it
   * through getViewmodel triggers no binding work.
   */
  @Bindable
  protected HandsUpViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks.
   * FragmentHandsupListBindingImpl passes 1, for the view model's handsupList LiveData.
   */
  public FragmentHandsupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivDialogClose, RecyclerView recyclerView, TextView tv, View viewDiv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDialogClose = ivDialogClose;
    this.recyclerView = recyclerView;
    this.tv = tv;
    this.viewDiv = viewDiv;
  }

  public abstract void setViewmodel(@Nullable HandsUpViewModel viewmodel);

  @Nullable
  public HandsUpViewModel getViewmodel() {
    return mViewmodel;
  }

  public static FragmentHandsupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHandsupListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding class mapped to R.layout.fragment_handsup_list. This
    // cast relies on that class extending this type.
    return (FragmentHandsupListBinding)ViewDataBinding.bind(component, view, R.layout.fragment_handsup_list);
  }

  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned root is detached and has no parent
    // layout params.
    return (FragmentHandsupListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_handsup_list, null, false, component);
  }

  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    return (FragmentHandsupListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_handsup_list, parent, attachToParent, component);
  }
}
