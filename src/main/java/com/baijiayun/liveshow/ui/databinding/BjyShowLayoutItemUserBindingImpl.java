/*
 * Binds one user list row: a user model arrives through setUser or setVariable, which sets a dirty
 * bit and requests a rebind, and executeBindings later writes the model's name and avatar into the
 * name text view and the round avatar image. The bits in mDirtyFlags are the state shared between
 * the setters and the binding pass, and every read or write of them happens under the instance
 * lock. Four more views are only located by id and handed to the parent constructor, never bound
 * here.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveshow.ui.BR;
import com.baijiayun.liveshow.ui.R;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BjyShowLayoutItemUserBindingImpl extends BjyShowLayoutItemUserBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Plain-id views get fixed slots 3 to 6 in the seven-slot bindings array, while slots 0 to
        // 2 hold the root, the avatar and the name views that carry bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.end_type_iv, 3);
        sViewsWithIds.put(R.id.speak_invite_tv, 4);
        sViewsWithIds.put(R.id.speak_state_tv, 5);
        sViewsWithIds.put(R.id.user_role_tv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BjyShowLayoutItemUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the seven-element array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BjyShowLayoutItemUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (com.baijiayun.livebase.widgets.view.RoundImageView) bindings[1], (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once it has been resolved into a field.
        this.mboundView0.setTag(null);
        this.userAvatarIv.setTag(null);
        this.userNameTv.setTag(null);
        setRootTag(root);
        // Forces a first binding pass so the views are written even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the all-ones start value and any pending bit are
            // replaced, and 0x2 alone still passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the user variable is known; any other id changes nothing and returns false, and a
        // value of the wrong type fails the cast with ClassCastException.
        if (BR.user == variableId) {
            setUser((IUserModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable IUserModel User) {
        this.mUser = User;
        synchronized (this) {
            // Bit 0x1 marks the user as changed; ORing keeps a pending 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, every field change returns false and never triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing together means a setUser arriving during this pass sets a fresh
            // bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IUserModel user = mUser;
        java.lang.String userEncodePhoneNumber = null;
        boolean userAvatarStartsWith = false;
        java.lang.String userAvatarWithHttps = null;
        java.lang.String userName = null;
        java.lang.String userAvatar = null;
        java.lang.String userAvatarUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null user leaves name and avatar null, and those nulls are still bound below.
            if (user != null) {
                // read user.name
                userName = user.getName();
                // read user.avatar
                userAvatar = user.getAvatar();
            }

            // The text shown is the name passed through getEncodePhoneNumber, which is called even
            // when the name is null.
            userEncodePhoneNumber = UtilsKt.getEncodePhoneNumber(userName);
            // protocol-relative avatar urls get an explicit scheme
            if (userAvatar != null) {
                userAvatarStartsWith = userAvatar.startsWith("//");
            }
            // These branch bits go only into the local copy: 0x8 selects the prefixed avatar, 0x4
            // the unchanged one.
            if ((dirtyFlags & 0x3L) != 0) {
                if (userAvatarStartsWith) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            userAvatarWithHttps = ("https:") + (userAvatar);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null avatar fails the startsWith test and passes through as null.
            userAvatarUrl = ((userAvatarStartsWith) ? (userAvatarWithHttps) : (userAvatar));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // loadImg may receive a null URL when the user or avatar is missing.
            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.userAvatarIv, userAvatarUrl);
            TextViewBindingAdapter.setText(this.userNameTv, userEncodePhoneNumber);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): user.avatar.startsWith("//") ? "https:" + user.avatar : user.avatar false
        flag 3 (0x8L): user.avatar.startsWith("//") ? "https:" + user.avatar : user.avatar true
    flag mapping end*/
}
