/*
 * Keeps the item_pad_chat views in step with the current message and adapter by means of a
 * three-bit dirty mask. Each setter ORs in its bit and requests a rebind. executeBindings later
 * takes and clears the mask under the object's lock, reads values from the adapter and from
 * message.getFrom(), and pushes them into the views. Bit 0x1 stands for the message, 0x2 for the
 * adapter and 0x4 for a full refresh, so the avatar is refreshed only when the message changed or
 * everything was invalidated.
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

public class ItemPadChatBindingImpl extends ItemPadChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no bound expression, mapped to their slots in the bindings
        // array: 7 is the user-name container, 8 the group name and 9 the message container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_user_name_container, 7);
        sViewsWithIds.put(R.id.chat_group_name, 8);
        sViewsWithIds.put(R.id.chat_container, 9);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ItemPadChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects ten views into an array indexed by slot, which the private constructor then
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemPadChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, since no observable field is tracked. Slots are unpacked in
        // the base constructor's order: 6 client icon, 9 container, 8 group name, 4 and 2 role
        // labels, 5 time, 1 avatar, 3 name, 7 name container.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.baijiayun.livebase.widgets.view.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.chatClientIv.setTag(null);
        this.chatRoleType.setTag(null);
        this.chatRoleTypeCopy.setTag(null);
        this.chatTimeTv.setTag(null);
        this.chatUserAvatar.setTag(null);
        this.chatUserName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the binding to its root; invalidateAll then schedules the first full pass, so the
        // views are filled before any variable is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone passes both the 0x7 and 0x5 checks in
                // executeBindings, so any other pending bits would add nothing.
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
        // Unknown variable ids return false so the caller can tell the variable does not belong to
        // this layout. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((com.baijiayun.livecore.models.imodels.IMessageModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.baijiayun.liveuibase.chat.ChatMessageAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.baijiayun.livecore.models.imodels.IMessageModel Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.baijiayun.liveuibase.chat.ChatMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running at the same time sets its bit on
        // the fresh mask and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baijiayun.livecore.models.imodels.IMessageModel message = mMessage;
        com.baijiayun.liveuibase.chat.ChatMessageAdapter adapter = mAdapter;

        java.lang.String adapterGetNameFromMessageMessage = null;
        com.baijiayun.livebase.models.imodels.IUserModel messageGetFrom = null;
        java.lang.String messageFromAvatar = null;
        java.lang.String messageFromNumber = null;
        java.lang.String adapterGetRoleFromMessageMessage = null;
        java.lang.String adapterGetMessageTimeMessage = null;
        android.graphics.drawable.Drawable adapterGetClientTypeResMessage = null;

        // 0x7 matches any change. The adapter is asked for all four values even when message is
        // null. With a null adapter the values stay null, and the views below are cleared.
        if ((dirtyFlags & 0x7L) != 0) {


            // Only a message change or a full refresh re-reads the sender. After setAdapter alone
            // the mask is 0x2, 0x2 & 0x5 is 0, and messageGetFrom stays null.
            if ((dirtyFlags & 0x5L) != 0) {

                if (message != null) {
                    // read message.from
                    messageGetFrom = message.getFrom();
                }
            }


                if (adapter != null) {
                    // read adapter.getNameFromMessage(message)
                    adapterGetNameFromMessageMessage = adapter.getNameFromMessage(message);
                    // read adapter.getClientTypeRes(message)
                    adapterGetClientTypeResMessage = adapter.getClientTypeRes(message);
                    // read adapter.getRoleFromMessage(message)
                    adapterGetRoleFromMessageMessage = adapter.getRoleFromMessage(message);
                    // read adapter.getMessageTime(message)
                    adapterGetMessageTimeMessage = adapter.getMessageTime(message);
                }


        }
        // Avatar and user number stay null when the message or its sender is null, and those nulls
        // are still passed on below.
        if ((dirtyFlags & 0x5L) != 0) {



                // read message.from != null
                boolean messageFromJavaLangObjectNull = false;
                // read message.from
                messageFromJavaLangObjectNull = (messageGetFrom) != (null);
                if (messageFromJavaLangObjectNull) {


                    // read message.from.avatar
                    messageFromAvatar = messageGetFrom.getAvatar();
                    // read message.from.number
                    messageFromNumber = messageGetFrom.getNumber();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.chatClientIv, adapterGetClientTypeResMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatRoleType, adapterGetRoleFromMessageMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatRoleTypeCopy, adapterGetRoleFromMessageMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatTimeTv, adapterGetMessageTimeMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatUserName, adapterGetNameFromMessageMessage);
        }
        // Uses the same 0x5 test as the read above, so when only the adapter changed, the avatar
        // keeps its current image instead of being reset with null values.
        if ((dirtyFlags & 0x5L) != 0) {

            com.baijiayun.liveuibase.utils.DatabindingUtils.loadImg(this.chatUserAvatar, messageFromAvatar);
            com.baijiayun.liveuibase.utils.DatabindingUtils.setCircleBackgroundByUserNumber(this.chatUserAvatar, messageFromNumber);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L) message
        flag 1 (0x2L) adapter
        flag 2 (0x4L) null
    flag mapping end*/
}
