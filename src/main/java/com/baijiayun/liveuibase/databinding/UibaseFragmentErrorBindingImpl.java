/*
 * Keeps errorModel and errorFragment and marks in mDirtyFlags which of them changed. On the next
 * executeBindings it copies the model's content and button words into the views and asks the
 * fragment whether the content shows. Setters and invalidateAll set a flag under the object's lock
 * and request a rebind, so the views change on the next bind pass, not inside the setter.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;
import com.ixtavan.live.generated.callback.OnClickListener;

/**
 * Fills the error page from errorModel (the content, hidden when empty, and the two button words)
 * and sends the buttons' clicks to errorFragment (onNegative, onPositive).
 */
public class UibaseFragmentErrorBindingImpl extends UibaseFragmentErrorBinding implements OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the main container is found by id, at slot 4; slot 0 is the root, and slots 1 to 3
        // are the content and the two buttons, as the constructor reads them.
        sViewsWithIds.put(R.id.base_error_main_container, 4);
    }

    @NonNull
    private final View mboundView0;
    private final View.OnClickListener mCallbackNegative;
    private final View.OnClickListener mCallbackPositive;
    /* flags: 0x1 errorModel, 0x2 errorFragment, 0x4 everything */
    private long mDirtyFlags = -0x1L;

    public UibaseFragmentErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private UibaseFragmentErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        this.baseErrorContent.setTag(null);
        this.baseErrorNegative.setTag(null);
        this.baseErrorPositive.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The numbers passed here are the sourceId values that _internalCallbackOnClick tells
        // apart.
        mCallbackNegative = new OnClickListener(this, 1);
        mCallbackPositive = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls in every mask executeBindings tests, so it redoes the texts, the
            // visibility and the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.errorModel == variableId) {
            setErrorModel((ErrorViewModel) variable);
        } else if (BR.errorFragment == variableId) {
            setErrorFragment((ErrorFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setErrorModel(@Nullable ErrorViewModel errorModel) {
        // Flag 0x1: the next pass resets the three texts and the content visibility, but not the
        // click listeners.
        this.mErrorModel = errorModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }

    @Override
    public void setErrorFragment(@Nullable ErrorFragment errorFragment) {
        // Flag 0x2 only refreshes the content visibility; the texts are left as they are.
        this.mErrorFragment = errorFragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never cause a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a setter running during this
            // pass marks a fresh change for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ErrorViewModel errorModel = mErrorModel;
        ErrorFragment errorFragment = mErrorFragment;
        // 0x5 means the model changed or everything is dirty; with a null model the texts are left
        // as they were rather than cleared.
        if ((dirtyFlags & 0x5L) != 0 && errorModel != null) {
            TextViewBindingAdapter.setText(this.baseErrorContent, errorModel.getContent());
            TextViewBindingAdapter.setText(this.baseErrorNegative, errorModel.getNegativeText());
            TextViewBindingAdapter.setText(this.baseErrorPositive, errorModel.getPositiveText());
        }
        // For example, setting only the fragment gives flags 0x2, and 0x2 & 0x7 is nonzero, so the
        // visibility is recomputed when both objects are set.
        if ((dirtyFlags & 0x7L) != 0 && errorModel != null && errorFragment != null) {
            this.baseErrorContent.setVisibility(errorFragment.checkVisibility(errorModel.getContent()));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.baseErrorNegative.setOnClickListener(mCallbackNegative);
            this.baseErrorPositive.setOnClickListener(mCallbackPositive);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ErrorFragment errorFragment = mErrorFragment;
        // A click before a fragment is set, or after it is set to null, does nothing.
        if (errorFragment == null) {
            return;
        }
        if (sourceId == 1) {
            errorFragment.onNegative();
        } else if (sourceId == 2) {
            errorFragment.onPositive();
        }
    }
}
