/*
 * Maps seven view slots from the inflated row and tracks changes with dirty bits. On
 * executeBindings it loads the user's avatar into the round image and shows the processed name.
 * setUser stores the user, sets bit 0x1 and asks for a rebind; invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the object lock before reading the user. Only
 * the avatar and name views receive data here. The award and role views are only located by id, so
 * the base class can expose them.
 */
package com.baijiayun.liveuibase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.BR;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DatabindingUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class BjyPadLayoutItemOnlineUserBindingImpl extends BjyPadLayoutItemOnlineUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes; // 包含的布局
    @Nullable
    private static final SparseIntArray sViewsWithIds; // 视图资源的存储
    static {
        sIncludes = null; // 没有包含的布局
        // Views with no bound data are found by id and placed in slots 3 to 6. Slot 0 is the root,
        // slot 1 the avatar and slot 2 the name.
        sViewsWithIds = new SparseIntArray(); // 初始化视图资源的存储
        sViewsWithIds.put(R.id.item_award_container, 3); // 添加item_award_container到视图资源的存储，对应的值为3
        sViewsWithIds.put(R.id.item_award_icon, 4); // 添加item_award_icon到视图资源的存储，对应的值为4
        sViewsWithIds.put(R.id.item_award_count, 5); // 添加item_award_count到视图资源的存储，对应的值为5
        sViewsWithIds.put(R.id.item_online_user_role, 6); // 添加item_online_user_role到视图资源的存储，对应的值为6
    }

    @NonNull
    private final RelativeLayout mboundView0; // 定义RelativeLayout视图
    // dirty flag
    private long mDirtyFlags = -1L; // 定义dirty flag

    public BjyPadLayoutItemOnlineUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)); // 映射布局中的视图后交给私有构造函数
    }
    private BjyPadLayoutItemOnlineUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 5, the count, is passed before slot 4, the
        // icon, to match the base constructor.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3] // 绑定LinearLayout视图
            , (android.widget.TextView) bindings[5] // 绑定TextView视图
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4] // 绑定AppCompatImageView视图
            , (com.baijiayun.livebase.widgets.view.RoundImageView) bindings[1] // 绑定RoundImageView视图
            , (android.widget.TextView) bindings[2] // 绑定TextView视图
            , (android.widget.TextView) bindings[6] // 绑定TextView视图
        );
        // Only the views in slots 0 to 2 have their tags cleared; the id-mapped views keep theirs.
        this.itemOnlineUserAvatar.setTag(null); // 将头像视图的tag设置为null
        this.itemOnlineUserName.setTag(null); // 将TextView视图的tag设置为null
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0]; // 绑定RelativeLayout视图
        this.mboundView0.setTag(null); // 将RelativeLayout视图的tag设置为null
        setRootTag(root); // 为根视图设置标记

        invalidateAll(); // 标记需要全部重新绑定
    }

    // 检查是否有尚未执行的绑定
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left from a setter or from invalidateAll means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 lies inside the 0x7 mask, so both views are refreshed even when no user has
            // been set.
            mDirtyFlags = 0x2L; // 将dirty flag设置为0x2L
        }
        requestRebind(); // 请求重新绑定
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true; // 定义变量是否被设置为true
        if (BR.user == variableId) { // 如果是user变量
            setUser((com.baijiayun.livebase.models.imodels.IUserModel) variable); // 则设置user变量
        }
        else {
            variableSet = false; // 如果不是user变量，则设置变量是否被设置为false
        }
        return variableSet; // 返回变量是否被设置
    }
    @Override
    public void setUser(@Nullable com.baijiayun.livebase.models.imodels.IUserModel User) {
        this.mUser = User; // 设置user变量
        synchronized(this) {
            // Bit 0x1 is also inside the 0x7 mask, so every setUser call, even with null or the
            // same user, refreshes both views on the next pass.
            mDirtyFlags |= 0x1L; // 设置dirty flag
        }
        // 通知基类用户变量已更改
        notifyPropertyChanged(BR.user);
        // 请求重新绑定
        super.requestRebind();

    }
    @Override // 重写基类方法，在视图绑定时执行相关逻辑
    public void executeBindings() {
        long dirtyFlags = 0; // 定义一个变量来记录当前视图状态
        // Because the bits are taken and cleared under the lock, a setUser call during this pass
        // sets its bit for the following pass.
        synchronized(this) { // 获取同步锁
            dirtyFlags = mDirtyFlags; // 记录当前视图状态
            mDirtyFlags = 0; // 重置视图状态
        }
        java.lang.String encodePhoneNumberItemOnlineUserAvatarValueRead = null; // 定义一个变量来存储处理后的用户名
        com.baijiayun.livebase.models.imodels.IUserModel user = mUser; // 定义一个变量来存储用户数据
        java.lang.String userAvatar = null; // 定义一个变量来存储头像数据

        if ((dirtyFlags & 0x7L) != 0) { // 如果有需要更新的标志

                java.lang.String userAvatar1 = null; // 用户头像数据
                boolean userAvatar1StartsWithAgora = false; // 定义一个变量来存储用户头像数据是否以"//"开头
                java.lang.String userName = null; // 用户名
                // With a null user, avatar and name stay null, the prefix test is skipped and
                // getEncodePhoneNumber receives null.
                if (user != null) { // 如果用户不为空
                    // read user.avatar # user.name
                    userAvatar1 = user.getAvatar(); // 读取用户头像数据
                    // read user.name
                    userName = user.getName(); // 读取用户名
                }
                // read com.baijiayun.bjyutils.kt.UtilsKt.getEncodePhoneNumber(user.name)
                encodePhoneNumberItemOnlineUserAvatarValueRead = com.baijiayun.bjyutils.kt.UtilsKt.getEncodePhoneNumber(userName); // 获取处理后的用户名
                // An avatar that begins with two slashes gets "https:" put in front. Any other
                // value, including null, passes through unchanged.
                if (userAvatar1 != null) { // 如果用户头像数据不为空
                    // read user.avatar.startsWith("//")
                    userAvatar1StartsWithAgora = userAvatar1.startsWith("//"); // 判断用户头像数据是否以"//"开头
                }
                // Bits 0x8 and 0x4 go into the local copy only. They do not change what runs next,
                // since the check below already passes on 0x1 or 0x2.
                if((dirtyFlags & 0x7L) != 0) { // 如果有需要更新的标志
                    if(userAvatar1StartsWithAgora) { // 如果用户头像数据以"//"开头
                            dirtyFlags |= 0x8L; // 更新当前视图状态
                    }
                    else {
                            dirtyFlags |= 0x4L; // 更新当前视图状态
                    }
                }

                // read (user.avatar.startsWith("//")) ? "https:" + user.avatar : user.avatar
                userAvatar = ((userAvatar1StartsWithAgora) ? ("https:" + userAvatar1) : (userAvatar1)); // 获取用户头像数据
        }
        if ((dirtyFlags & 0x7L) != 0) { // 如果有需要更新的标志
            // loadImg receives the possibly prefixed avatar or null, and the text adapter receives
            // whatever getEncodePhoneNumber returned.
            DatabindingUtils.loadImg(this.itemOnlineUserAvatar, userAvatar); // 加载头像数据
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOnlineUserName, encodePhoneNumberItemOnlineUserAvatarValueRead); // 设置处理后的用户名
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields, so there is never a field change to
        // react to.
        return false;
    }
}
