/*
 * Keeps the tv text in step with the size of the view model's handsupList LiveData. Setting the
 * view model, a LiveData change and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears the flags, re-registers the observer on the
 * current LiveData, and formats R.string.handsup_user_list with the list size into tv. Every read
 * and write of the flags happens inside synchronized(this).
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentHandsupListBindingImpl extends FragmentHandsupListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have ids but no bound expression to fixed slots in the array that
        // mapBindings fills: 2 for the close icon, 3 for the divider, 4 for the recycler view.
        // Slot 0 is the root, and slot 1 is tv, which carries an expression and is found by its
        // binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dialog_close, 2);
        sViewsWithIds.put(R.id.view_div, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentHandsupListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count of that array, covering indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentHandsupListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, matching the single observed LiveData handled as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and tv were located by tags during mapping, so those tags are cleared once the
        // views are held in fields.
        this.mboundView0.setTag(null);
        this.tv.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills tv even before a view model
        // is set; with no view model the size reads as 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, since 0x4 is the catch-all bit. Every step in
                // executeBindings tests the mask 0x7, so any one bit forces a full recompute.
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
        // Only BR.viewmodel is accepted. Any other id changes nothing and returns false, so the
        // caller knows this binding has no such variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.baijiayun.liveuibase.handsuplist.HandsUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.baijiayun.liveuibase.handsuplist.HandsUpViewModel Viewmodel) {
        // The field is written before the dirty bit is set, so a rebind that sees 0x2 reads the
        // new view model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the @Bindable viewmodel property before scheduling executeBindings
        // through requestRebind.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the LiveData registered in executeBindings by
                // updateLiveDataRegistration(0, ...), so its change callbacks arrive here.
                return onChangeViewmodelHandsupList((androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelHandsupList(androidx.lifecycle.MutableLiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>> ViewmodelHandsupList, int fieldId) {
        // LiveData changes are reported with BR._all. Any other field id is ignored and returns
        // false, which requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock keeps bits set while this method runs for the
            // next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.baijiayun.livebase.models.imodels.IUserModel>> viewmodelHandsupList = null;
        com.baijiayun.liveuibase.handsuplist.HandsUpViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelHandsupListInt0 = null;
        int viewmodelHandsupListSizeI1 = 0;
        java.util.List<com.baijiayun.livebase.models.imodels.IUserModel> viewmodelHandsupListValue = null;
        int viewmodelHandsupListSize = 0;
        java.lang.String tvAndroidStringHandsupUserListViewmodelHandsupListInt0 = null;
        android.content.res.Resources tvResources = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewmodel != null) {
                // read viewmodel.handsupList
                viewmodelHandsupList = viewmodel.getHandsupList();
            }
            // This call also runs when the LiveData is null. Switching view models, or clearing
            // one, drops the observer on the old list and, for a non-null list, observes the new
            // one.
            updateLiveDataRegistration(0, viewmodelHandsupList);


            if ((dirtyFlags & 0x7L) != 0) {
                // read viewmodel.handsupList.getValue()
                viewmodelHandsupListValue = viewmodelHandsupList != null ? viewmodelHandsupList.getValue() : null;


                if ((dirtyFlags & 0x7L) != 0) {
                    // read (viewmodel.handsupList.getValue()).size()
                    viewmodelHandsupListSize = viewmodelHandsupListValue != null ? viewmodelHandsupListValue.size() : 0;
                    // read (viewmodel.handsupList.getValue()).size()
                    viewmodelHandsupListSizeI1 = (viewmodelHandsupListSize);
                    // read String.valueOf((viewmodel.handsupList.getValue()).size())
                    viewmodelHandsupListInt0 = java.lang.String.valueOf(viewmodelHandsupListSizeI1);
                }


                if ((dirtyFlags & 0x7L) != 0) {
                    // read @string/handsup_user_list
                    tvResources = tv.getResources();
                    tvAndroidStringHandsupUserListViewmodelHandsupListInt0 = tvResources.getString(R.string.handsup_user_list, viewmodelHandsupListInt0);
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tv, tvAndroidStringHandsupUserListViewmodelHandsupListInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.handsupList
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
