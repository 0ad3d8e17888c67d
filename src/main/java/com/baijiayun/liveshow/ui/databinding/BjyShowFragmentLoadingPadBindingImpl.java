/*
 * Implements the loading pad binding. It maps the layout's views into an array, keeps a bit set of
 * dirty inputs, and on each rebind sets the tech-support container's visibility from the bound
 * fragment's showTechSupport(). Setting the fragment or calling invalidateAll sets a bit and
 * requests a rebind. executeBindings later takes and clears the bits under the object lock and
 * applies the update only when a relevant bit is present. A null fragment yields INVISIBLE.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.BR;
import com.baijiayun.liveshow.ui.R;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BjyShowFragmentLoadingPadBindingImpl extends BjyShowFragmentLoadingPadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views located by id rather than by binding tag, with the array slot each one
        // fills. Slot 0 is the root and slot 1 is the tech-support container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_loading_back, 2);
        sViewsWithIds.put(R.id.fragment_loading_pb, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BjyShowFragmentLoadingPadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the tech-support container, the back image and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BjyShowFragmentLoadingPadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root and the tech-support container were located through their tags, which are
        // cleared once they have been mapped.
        this.tvFragmentLoadingTechSupport.setTag(null);
        setRootTag(root);
        // Ensures the first rebind applies visibility even if no fragment is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR, so the all-ones initial value is replaced by the single
                // 0x2 bit, which sits inside mask 0x3.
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
        boolean variableSet = true;
        // Any other variable id leaves the binding untouched and returns false, telling the caller
        // this layout does not declare it.
        if (BR.loadingFragment == variableId) {
            setLoadingFragment((com.baijiayun.liveshow.ui.loading.LoadingPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingFragment(@Nullable com.baijiayun.liveshow.ui.loading.LoadingPadFragment LoadingFragment) {
        this.mLoadingFragment = LoadingFragment;
        synchronized(this) {
            // Bit 0x1 records that the fragment changed; it falls under mask 0x3 in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during this
            // rebind sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baijiayun.liveshow.ui.loading.LoadingPadFragment loadingFragment = mLoadingFragment;
        int loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE = 0;
        boolean loadingFragmentShowTechSupport = false;

        // Mask 0x3 matches both a fragment change and invalidateAll. Example:
        // setLoadingFragment(f) where f.showTechSupport() is true sets 0x1; since 0x1 & 0x3 is
        // nonzero, the container becomes VISIBLE. If f is null the flag stays false and the
        // container becomes INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (loadingFragment != null) {
                    // read loadingFragment.showTechSupport()
                    loadingFragmentShowTechSupport = loadingFragment.showTechSupport();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(loadingFragmentShowTechSupport) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
                loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE = ((loadingFragmentShowTechSupport) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            this.tvFragmentLoadingTechSupport.setVisibility(loadingFragmentShowTechSupportViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingFragment
        flag 1 (0x2L): null
        flag 2 (0x4L): loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): loadingFragment.showTechSupport() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
