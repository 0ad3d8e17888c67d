/*
 * Declares the typed holder for the item_pad_chat data-binding layout: nine child views plus two
 * bindable variables, a chat adapter and a message model. New values go through the abstract
 * setters, which a concrete subclass implements. The getters just return the last value set. Every
 * static factory funnels into ViewDataBinding, either inflateInternal or bind, with this layout id
 * and, unless a component is supplied, the default binding component.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.chat.ChatMessageAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemPadChatBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView chatClientIv;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final TextView chatGroupName;

  @NonNull
  public final TextView chatRoleType;

  @NonNull
  public final TextView chatRoleTypeCopy;

  @NonNull
  public final TextView chatTimeTv;

  @NonNull
  public final RoundImageView chatUserAvatar;

  @NonNull
  public final TextView chatUserName;

  @NonNull
  public final ConstraintLayout chatUserNameContainer;

  /**
   * Last adapter passed to setAdapter; protected so the subclass can read it when it refreshes the
   * views.
   */
  @Bindable
  protected ChatMessageAdapter mAdapter;

  /**
   * Last message passed to setMessage, read together with mAdapter whenever the views are
   * refreshed.
   */
  @Bindable
  protected IMessageModel mMessage;

  /**
   * _localFieldCount is the number of observable fields tracked. The view arguments arrive already
   * resolved from the subclass, which unpacks them from its bindings array.
   */
  public ItemPadChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView chatClientIv, FrameLayout chatContainer, TextView chatGroupName,
      TextView chatRoleType, TextView chatRoleTypeCopy, TextView chatTimeTv,
      RoundImageView chatUserAvatar, TextView chatUserName, ConstraintLayout chatUserNameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatClientIv = chatClientIv;
    this.chatContainer = chatContainer;
    this.chatGroupName = chatGroupName;
    this.chatRoleType = chatRoleType;
    this.chatRoleTypeCopy = chatRoleTypeCopy;
    this.chatTimeTv = chatTimeTv;
    this.chatUserAvatar = chatUserAvatar;
    this.chatUserName = chatUserName;
    this.chatUserNameContainer = chatUserNameContainer;
  }

  /**
   * Left to the subclass, which stores the value and decides how a new adapter leads to a view
   * refresh; null is accepted.
   */
  public abstract void setAdapter(@Nullable ChatMessageAdapter adapter);

  @Nullable
  public ChatMessageAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setMessage(@Nullable IMessageModel message);

  @Nullable
  public IMessageModel getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with null root and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast succeeds only if the binding created for item_pad_chat is a subtype of this class.
    return (ItemPadChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pad_chat, null, false, component);
  }

  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPadChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemPadChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pad_chat, root, attachToRoot, component);
  }

  public static ItemPadChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPadChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated item_pad_chat tree instead of inflating a new one.
    return (ItemPadChatBinding)ViewDataBinding.bind(component, view, R.layout.item_pad_chat);
  }
}
