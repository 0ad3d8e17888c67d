/*
 * Maps the inflated row into view slots and keeps a bit set of which inputs changed. On
 * executeBindings it pushes the row user's avatar and processed name into the views. Each setter
 * stores its value, sets its dirty bit and requests a rebind. executeBindings takes and clears the
 * bits under the object lock, then updates only the sections those bits cover. Two click
 * callbacks, numbered 1 and 2, are attached on a full rebind and come back through
 * _internalCallbackOnClick. There they call disagree or agree on the HandsUpViewModel with the
 * user's id.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.ixtavan.live.generated.callback.OnClickListener;
import com.baijiayun.liveuibase.handsuplist.HandsUpViewModel;
import com.baijiayun.liveuibase.utils.DatabindingUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

// 举手列表条目的数据绑定实现，处理同意和拒绝按钮的点击
public class BjyPadItemHandsupBindingImpl extends BjyPadItemHandsupBinding implements OnClickListener.Listener {

    // 包含布局文件和视图 ID 的映射
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 初始化布局映射
        sIncludes = null;
        // Only the divider is found by id and goes into slot 5. Slots 0 to 4 are the views whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_div, 5);
    }

    // 根布局视图
    @NonNull
    private final LinearLayout mboundView0;

    // 用户名文本视图
    @NonNull
    private final TextView mboundView2;

    // “同意”按钮
    @NonNull
    private final TextView mboundView4;

    // 回调处理点击事件
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // 脏标志，用于跟踪视图是否需要更新
    private long mDirtyFlags = -1L;

    // 构造函数，初始化视图绑定和回调
    public BjyPadItemHandsupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the inflated tree. The slot numbers match the
        // casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BjyPadItemHandsupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[5]
        );
        // 初始化视图引用
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvDisagree.setTag(null);
        setRootTag(root);
        // These numbers are the sourceId values that _internalCallbackOnClick switches on: 1 leads
        // to disagree and 2 to agree.
        this.mCallback1 = new OnClickListener(this,1);
        this.mCallback2 = new OnClickListener(this,2);

        // Every section starts out pending, so the first executeBindings attaches both listeners
        // even if no variable is ever set.
        invalidateAll();
    }

    // 判断是否存在尚未执行的绑定
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 alone, even though executeBindings
            // updates no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 标记需要全部重新绑定
    @Override
    public  void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full rebind, while 0x1 and 0x2 come from the two setters. Assigning
            // instead of OR-ing drops earlier bits, and 0x4 alone already passes both the 0x6 and
            // 0x4 checks.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    // 按变量 ID 设置绑定变量
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves both variables untouched and makes the method return false.
        if (BR.handsupViewModel == variableId) {
            setHandsupViewModel((HandsUpViewModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((IUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // 设置举手列表的 ViewModel 并请求重新绑定
    @Override
    public void setHandsupViewModel(@Nullable HandsUpViewModel HandsupViewModel) {
        this.mHandsupViewModel = HandsupViewModel;
        synchronized(this) {
            // Bit 0x1 is outside both the 0x6 and 0x4 masks, so this only records the change. The
            // new model is read when a click arrives rather than pushed into views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handsupViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable IUserModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass reloads the avatar and the name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    // 执行视图绑定
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the bits are copied and zeroed under the lock, a setter running during this
            // pass sets its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelAvatar = null;
        java.lang.String viewmodelName = null;
        java.lang.String encodePhoneNumberViewmodelName = null;
        com.baijiayun.livebase.models.imodels.IUserModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null viewmodel, avatar and name stay null, and getEncodePhoneNumber is
                // still called, with null. Its result is what the name view shows.
                if (viewmodel != null) {
                    // read viewmodel.avatar # viewmodel.name
                    viewmodelAvatar = viewmodel.getAvatar();
                    viewmodelName = viewmodel.getName();
                }


                // read com.baijiayun.bjyutils.kt.UtilsKt.getEncodePhoneNumber(viewmodel.name)
                encodePhoneNumberViewmodelName = com.baijiayun.bjyutils.kt.UtilsKt.getEncodePhoneNumber(viewmodelName);
        }
        // Example: after setViewmodel alone the flags are 0x2, so this block runs and the listener
        // block below does not.
        if ((dirtyFlags & 0x6L) != 0) {

            DatabindingUtils.loadImg(this.iv, viewmodelAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, encodePhoneNumberViewmodelName);
        }
        // Listeners are attached only when bit 0x4 is set. Because they read the fields at click
        // time, later setter calls need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView4.setOnClickListener(mCallback2);
            this.tvDisagree.setOnClickListener(mCallback1);
        }
    }

    // 回调处理点击事件
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean handsupViewModelNotNullViewmodelNotNull = false;
        com.baijiayun.liveuibase.handsuplist.HandsUpViewModel handsupViewModel = mHandsupViewModel;
        com.baijiayun.livebase.models.imodels.IUserModel viewmodel = mViewmodel;

        // Each case checks both fields at click time, and when either is null the click does
        // nothing.
        switch(sourceId) {
            case 2: {
                // handsupViewModel != null && viewmodel != null

                handsupViewModelNotNullViewmodelNotNull = (handsupViewModel) != (null) && (viewmodel) != (null);
                if (handsupViewModelNotNullViewmodelNotNull) {


                    // read viewmodel.getUserId()
                    var viewmodelGetUserId = viewmodel.getUserId();

                    // Callback 2, on mboundView4, agrees for this row's user id.
                    handsupViewModel.agree(viewmodelGetUserId);
                }
                break;
            }
            case 1: {
                // handsupViewModel != null && viewmodel != null

                handsupViewModelNotNullViewmodelNotNull = (handsupViewModel) != (null) && (viewmodel) != (null);
                if (handsupViewModelNotNullViewmodelNotNull) {


                    // read viewmodel.getUserId()
                    var viewmodelGetUserId = viewmodel.getUserId();

                    // Callback 1, on tvDisagree, refuses the same user id.
                    handsupViewModel.disagree(viewmodelGetUserId);
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
