/*
 * Declares the data-binding contract for the fragment_pad_error layout: six typed views plus two
 * bindable variables, an ErrorPadFragment and an ErrorFragmentModel. Each inflate and bind method
 * calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and returns the
 * result as this abstract type, so a concrete subclass does the wiring and implements the two
 * setters. Overloads without a binding component pass DataBindingUtil.getDefaultComponent().
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.error.ErrorFragmentModel;
import com.baijiayun.liveuibase.error.ErrorPadFragment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentPadErrorBinding extends ViewDataBinding {
    @NonNull
    public final TextView liveBaseDialogMainDisplay;
    @NonNull
    public final RelativeLayout liveBaseDialogMainDisplayContainer;
    @NonNull
    public final TextView liveBaseDialogNegative;
    @NonNull
    public final TextView liveBaseDialogPositiveRed;
    @NonNull
    public final TextView liveBaseDialogTech;
    @NonNull
    public final RelativeLayout liveCommonDialogRootContainer;
    /**
     * Protected and returned unchanged by getErrorFragment; it stays null until a subclass assigns
     * it.
     */
    @Bindable
    protected ErrorPadFragment mErrorFragment;
    @Bindable
    protected ErrorFragmentModel mErrorModel;

    /**
     * Public, but reachable only through a subclass because the class is abstract.
     * _bindingComponent, _root and _localFieldCount are passed straight to ViewDataBinding.
     */
    public FragmentPadErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView liveBaseDialogMainDisplay, RelativeLayout liveBaseDialogMainDisplayContainer,
            TextView liveBaseDialogNegative, TextView liveBaseDialogPositiveRed,
            TextView liveBaseDialogTech, RelativeLayout liveCommonDialogRootContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveBaseDialogMainDisplay = liveBaseDialogMainDisplay;
        this.liveBaseDialogMainDisplayContainer = liveBaseDialogMainDisplayContainer;
        this.liveBaseDialogNegative = liveBaseDialogNegative;
        this.liveBaseDialogPositiveRed = liveBaseDialogPositiveRed;
        this.liveBaseDialogTech = liveBaseDialogTech;
        this.liveCommonDialogRootContainer = liveCommonDialogRootContainer;
    }

    /**
     * Abstract, so storing errorFragment and any view update it triggers belong to the subclass.
     */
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
    public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Uses a null root and attachToRoot false, so the inflated layout gets no container layout
        // parameters and stays detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pad_error, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pad_error, root, attachToRoot, bindingComponent);
    }

    public static FragmentPadErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPadErrorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on ViewDataBinding.bind returning a binding for
        // R.layout.fragment_pad_error. Unlike the inflate overloads, this method carries no
        // @NonNull annotation.
        return (FragmentPadErrorBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_pad_error);
    }
}
