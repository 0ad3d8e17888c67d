/*
 * Concrete binding for the loading pad layout that keeps one view in step with the bound
 * LoadingPadFragment: the tech-support container is VISIBLE when showTechSupport() returns true
 * and INVISIBLE otherwise. Pending changes are bits in mDirtyFlags guarded by the instance lock.
 * setLoadingFragment and invalidateAll set bits and request a rebind. executeBindings takes and
 * clears the bits, then reapplies the visibility if bit 0x1 or 0x2 was set.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.BR;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment;

public class BjlsFragmentLoadingPadBindingImpl extends BjlsFragmentLoadingPadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by ID are listed here with their slot in the bindings array, 2 for the
        // back image and 3 for the progress bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_loading_back, 2);
        sViewsWithIds.put(R.id.fragment_loading_pb, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BjlsFragmentLoadingPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array: slot 0 is the root, slot 1 the tech-support container,
        // and slots 2 and 3 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BjlsFragmentLoadingPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and the tech-support container are the two views with slots outside
        // sViewsWithIds; their tags are reset to null once mapped.
        this.mboundView0.setTag(null);
        this.tvFragmentLoadingTechSupport.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 makes the first executeBindings apply the visibility before any fragment
        // is set. With no fragment, showTechSupport is not called and the container starts
        // INVISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0x2 alone satisfies the 0x3 mask that
                // guards every expression in this layout.
                mDirtyFlags = 0x2L;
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
        // Returns false for any ID other than BR.loadingFragment, so callers can tell this layout
        // has no such variable.
        boolean variableSet = true;
        if (BR.loadingFragment == variableId) {
            setLoadingFragment((com.baijiayun.liveshow.ui.loading.LoadingPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingFragment(@Nullable LoadingPadFragment LoadingFragment) {
        this.mLoadingFragment = LoadingFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the bindable property are notified before the rebind is requested.
        notifyPropertyChanged(BR.loadingFragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int loadingFragmentTvFragmentLoadingTechSupportAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;
        boolean androidBooleanLoadingFragmentShowTechSupport = false;
        com.baijiayun.liveshow.ui.loading.LoadingPadFragment loadingFragment = mLoadingFragment;

        // The 0x3 mask matches either a new fragment (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                    if (loadingFragment != null) {
                        // read loadingFragment.showTechSupport()
                        androidBooleanLoadingFragmentShowTechSupport = loadingFragment.showTechSupport();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(androidBooleanLoadingFragmentShowTechSupport) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // Example: a fragment whose showTechSupport() returns true yields View.VISIBLE
                // (0); a null fragment leaves the boolean false and yields View.INVISIBLE (4).
                loadingFragmentTvFragmentLoadingTechSupportAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = ((androidBooleanLoadingFragmentShowTechSupport) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvFragmentLoadingTechSupport.setVisibility(loadingFragmentTvFragmentLoadingTechSupportAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingFragment
        flag 1 (0x2L): null
        flag 2 (0x4L): loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE (false)
        flag 3 (0x8L): loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE (true)
    flag mapping end*/
}
