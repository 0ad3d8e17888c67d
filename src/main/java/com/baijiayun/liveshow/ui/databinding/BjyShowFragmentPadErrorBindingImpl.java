/*
 * Implements the pad error binding. The constructor maps seven views into an array, creates two
 * click callbacks with source ids 1 and 2, and calls invalidateAll. Each setter sets its own dirty
 * bit and requests a rebind. executeBindings then takes and clears the bits and applies only the
 * updates they cover: the reason text from the model, the logo's visibility from the fragment's
 * showTechSupport(), and, after invalidateAll, the back and retry click listeners. Clicks arrive
 * in _internalCallbackOnClick, which forwards them to whichever fragment is set at that moment.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;

import com.baijiayun.liveshow.ui.BR;
import com.baijiayun.liveshow.ui.R;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BjyShowFragmentPadErrorBindingImpl extends BjyShowFragmentPadErrorBinding implements com.baijiayun.liveshow.ui.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Title and suggestion are located by id into slots 5 and 6; the other views are found
        // through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_error_title, 5);
        sViewsWithIds.put(R.id.fragment_error_suggestion, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public BjyShowFragmentPadErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root, 1 back, 2 reason, 3 retry, 4 logo, 5 title, 6 suggestion.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BjyShowFragmentPadErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass field order, not slot order, so suggestion (slot 6)
        // comes before title (slot 5).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Only the views found by tag have their tags cleared; title and suggestion were found by
        // id and are left alone.
        this.fragmentErrorBack.setTag(null);
        this.fragmentErrorReason.setTag(null);
        this.fragmentErrorRetry.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLogo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.baijiayun.liveshow.ui.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.baijiayun.liveshow.ui.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies within both mask 0x5 and mask 0x6 and is the only bit that attaches
                // the listeners, so the first rebind updates every bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.errorModel == variableId) {
            setErrorModel((com.baijiayun.liveuibase.error.ErrorFragmentModel) variable);
        }
        else if (BR.errorFragment == variableId) {
            setErrorFragment((com.baijiayun.liveshow.ui.error.LiveShowErrorFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorModel(@Nullable com.baijiayun.liveuibase.error.ErrorFragmentModel ErrorModel) {
        this.mErrorModel = ErrorModel;
        synchronized(this) {
            // Bit 0x1 falls only under mask 0x5, so a model change refreshes the reason text and
            // nothing else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }
    @Override
    public void setErrorFragment(@Nullable com.baijiayun.liveshow.ui.error.LiveShowErrorFragment ErrorFragment) {
        this.mErrorFragment = ErrorFragment;
        synchronized(this) {
            // Bit 0x2 falls only under mask 0x6, so a fragment change refreshes the logo
            // visibility. The listeners need no update because they read mErrorFragment when
            // clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorFragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock; setters that run meanwhile set new
            // bits and trigger another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baijiayun.liveuibase.error.ErrorFragmentModel errorModel = mErrorModel;
        com.baijiayun.liveshow.ui.error.LiveShowErrorFragment errorFragment = mErrorFragment;
        java.lang.String errorModelContent = null;
        int errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE = 0;
        boolean errorFragmentShowTechSupport = false;

        // Example: after only setErrorModel(m), the flags are 0x1. Since 0x1 & 0x5 is nonzero,
        // m.getContent() is read and set as the text, while 0x1 & 0x6 and 0x1 & 0x4 are zero, so
        // the logo and listeners are untouched. A null model passes null as the text.
        if ((dirtyFlags & 0x5L) != 0) {

                if (errorModel != null) {
                    // read errorModel.getContent()
                    errorModelContent = errorModel.getContent();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // If the fragment is null, showTechSupport stays false and the logo becomes
                // INVISIBLE.
                if (errorFragment != null) {
                    // read errorFragment.showTechSupport()
                    errorFragmentShowTechSupport = errorFragment.showTechSupport();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(errorFragmentShowTechSupport) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read errorFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
                errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE = ((errorFragmentShowTechSupport) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Listeners are attached only when bit 0x4 is set, and in this class only invalidateAll
        // sets it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.fragmentErrorBack.setOnClickListener(mCallback1);
            this.fragmentErrorRetry.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.fragmentErrorReason, errorModelContent);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvLogo.setVisibility(errorFragmentShowTechSupportViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fragment is read at click time rather than captured at bind time, so replacing it
        // through setErrorFragment redirects clicks immediately. With a null fragment, the click
        // is ignored.
        switch(sourceId) {
            case 1: {
                // errorFragment
                com.baijiayun.liveshow.ui.error.LiveShowErrorFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {

                    errorFragment.onBack();
                }
                break;
            }
            case 2: {
                // errorFragment
                com.baijiayun.liveshow.ui.error.LiveShowErrorFragment errorFragment = mErrorFragment;
                // errorFragment != null
                boolean errorFragmentJavaLangObjectNull = false;

                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {

                    errorFragment.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorModel
        flag 1 (0x2L): errorFragment
        flag 2 (0x4L): null
        flag 3 (0x8L): errorFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): errorFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
