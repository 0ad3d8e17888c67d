/*
 * Binds an error dialog layout to two variables: an error model whose title and content fill the
 * main text view, and an error fragment that receives taps on the two buttons. Each setter stores
 * its value, records a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and only touches views whose bits are set. Bit 0x1 marks the
 * model, 0x2 the fragment and 0x4 a full invalidate, which the constructor triggers so the first
 * pass sets the text and attaches both click listeners.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentPadErrorBindingImpl extends FragmentPadErrorBinding implements com.ixtavan.live.generated.callback.OnClickListener.Listener {

    /**
     * Null means the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, so mapBindings places these three views at
        // slots 4, 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_common_dialog_root_container, 4);
        sViewsWithIds.put(R.id.live_base_dialog_main_display_container, 5);
        sViewsWithIds.put(R.id.live_base_dialog_tech, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentPadErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6: slot 0 is the root, slots 1 to 3 are the views whose tags the
        // private constructor clears, and slots 4 to 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPadErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.liveBaseDialogMainDisplay.setTag(null);
        this.liveBaseDialogNegative.setTag(null);
        this.liveBaseDialogPositiveRed.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.ixtavan.live.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.ixtavan.live.generated.callback.OnClickListener(this, 2);
        // Runs last, after the views and listeners exist, so the first binding pass can use them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already covers both the text (mask 0x5) and
                // the listeners in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value and the 0x4 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable id leaves the binding unchanged and returns false.
        if (BR.errorModel == variableId) {
            setErrorModel((com.baijiayun.liveuibase.error.ErrorFragmentModel) variable);
        }
        else if (BR.errorFragment == variableId) {
            setErrorFragment((com.baijiayun.liveuibase.error.ErrorPadFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorModel(@Nullable com.baijiayun.liveuibase.error.ErrorFragmentModel ErrorModel) {
        // The field is written before the flag, so the next binding pass reads the new model; the
        // lock guards only mDirtyFlags.
        this.mErrorModel = ErrorModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorModel);
        super.requestRebind();
    }
    @Override
    public void setErrorFragment(@Nullable com.baijiayun.liveuibase.error.ErrorPadFragment ErrorFragment) {
        // Bit 0x2 is never tested in executeBindings, because the click handler reads
        // mErrorFragment itself when a click arrives, so this rebind changes no views.
        this.mErrorFragment = ErrorFragment;
        synchronized(this) {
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
            // Copying and clearing under one lock means a setter that runs during the pass sets a
            // fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorModelTitle = null;
        com.baijiayun.liveuibase.error.ErrorFragmentModel errorModel = mErrorModel;
        java.lang.String stringConcatLiveBaseDialogContentVErrorModelTitle = null;
        java.lang.String errorModelContent = null;

        // 0x5 is 0x1 | 0x4: the text is rebuilt after a model change or a full invalidate, and a
        // fragment-only change (0x2) skips it.
        if ((dirtyFlags & 0x5L) != 0) {



                // With title "Error" and content ": timeout" the display shows "Error: timeout";
                // with a null model both parts stay null and Java string concatenation writes each
                // one as null.
                if (errorModel != null) {
                    // read errorModel.title
                    errorModelTitle = errorModel.getTitle();
                    // read errorModel.content
                    errorModelContent = errorModel.getContent();
                }


                // read errorModelTitle + errorModelContent
                stringConcatLiveBaseDialogContentVErrorModelTitle = ((errorModelTitle)) + (errorModelContent);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.liveBaseDialogMainDisplay, stringConcatLiveBaseDialogContentVErrorModelTitle);
        }
        // Listeners go on only during a full invalidate, since the listener objects never change
        // and look up the fragment at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.liveBaseDialogNegative.setOnClickListener(mCallback3);
            this.liveBaseDialogPositiveRed.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ErrorFragment
        com.baijiayun.liveuibase.error.ErrorPadFragment errorFragment = mErrorFragment;
        // ErrorFragment != null
        boolean errorFragmentJavaLangObjectNull = false;



        // The fragment is read once per click from mErrorFragment, so a click with no fragment set
        // does nothing.
        switch(sourceId) {
            // Id 1 comes from mCallback3 on the negative button and calls onBack.
            case 1: {
                // ErrorFragment != null
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {


                    errorFragment.onBack();
                }
                break;
            }
            // Id 2 comes from mCallback4 on the red positive button and calls retry.
            case 2: {
                // ErrorFragment != null
                errorFragmentJavaLangObjectNull = (errorFragment) != (null);
                if (errorFragmentJavaLangObjectNull) {


                    errorFragment.retry();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -0x1L;
    /* flag mapping
        flag 0 (0x1L): errorModel
        flag 1 (0x2L): errorFragment
        flag 2 (0x4L): null
    flag mapping end*/
}
