/*
 * Declares the error page's bound views and its two layout variables, the page (ErrorFragment) and
 * its model (ErrorViewModel). The setters are abstract, so the concrete binding returned by
 * inflate or bind decides how setting a variable refreshes the views. The getters only return what
 * was last set.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;

/**
 * Data binding of uibase_fragment_error: its views, and the page and its model whose text and
 * buttons the layout shows.
 */
public abstract class UibaseFragmentErrorBinding extends ViewDataBinding {
    @NonNull
    public final TextView baseErrorContent;
    @NonNull
    public final ConstraintLayout baseErrorMainContainer;
    @NonNull
    public final TextView baseErrorNegative;
    @NonNull
    public final TextView baseErrorPositive;
    @Bindable
    protected ErrorFragment mErrorFragment;
    @Bindable
    protected ErrorViewModel mErrorModel;

    /**
     * Called by the concrete binding with the views it found; _localFieldCount is the number of
     * observable fields that binding watches.
     */
    public UibaseFragmentErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView baseErrorContent, ConstraintLayout baseErrorMainContainer,
            TextView baseErrorNegative, TextView baseErrorPositive) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseErrorContent = baseErrorContent;
        this.baseErrorMainContainer = baseErrorMainContainer;
        this.baseErrorNegative = baseErrorNegative;
        this.baseErrorPositive = baseErrorPositive;
    }

    public abstract void setErrorFragment(@Nullable ErrorFragment errorFragment);

    @Nullable
    public ErrorFragment getErrorFragment() {
        return mErrorFragment;
    }

    public abstract void setErrorModel(@Nullable ErrorViewModel errorModel);

    @Nullable
    public ErrorViewModel getErrorModel() {
        return mErrorModel;
    }

    @NonNull
    public static UibaseFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout through the default binding component and returns its binding,
        // attached to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.uibase_fragment_error, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated uibase_fragment_error view; the cast needs that layout's binding.
     */
    public static UibaseFragmentErrorBinding bind(@NonNull View view) {
        return (UibaseFragmentErrorBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.uibase_fragment_error);
    }
}
