/*
 * Binds the bjy_item_online_user layout to typed fields: an avatar, a name, three role tag text
 * views, and an award container with its icon and count. inflate inflates the layout detached,
 * optionally adds it to the parent, and hands it to bind. bind finds eight children by id and
 * throws at the first one that is missing. The RelativeLayout root is exposed twice, through
 * getRoot() and through itemPrivateChatUser.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Renders an item in the online user list.
 */
public final class BjyItemOnlineUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemAwardContainer;

  @NonNull
  public final TextView itemAwardCount;

  @NonNull
  public final AppCompatImageView itemAwardIcon;

  @NonNull
  public final TextView itemOnlineUserAssistTag;

  @NonNull
  public final CircleImageView itemOnlineUserAvatar;

  @NonNull
  public final TextView itemOnlineUserName;

  @NonNull
  public final TextView itemOnlineUserPresenterTag;

  @NonNull
  public final TextView itemOnlineUserTeacherTag;

  /**
   * Not a child: bind fills it with the same root view, so it and getRoot() are one object and
   * changes to either affect the whole row.
   */
  @NonNull
  public final RelativeLayout itemPrivateChatUser;

  private BjyItemOnlineUserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemAwardContainer, @NonNull TextView itemAwardCount,
      @NonNull AppCompatImageView itemAwardIcon, @NonNull TextView itemOnlineUserAssistTag,
      @NonNull CircleImageView itemOnlineUserAvatar, @NonNull TextView itemOnlineUserName,
      @NonNull TextView itemOnlineUserPresenterTag, @NonNull TextView itemOnlineUserTeacherTag,
      @NonNull RelativeLayout itemPrivateChatUser) {
    this.rootView = rootView;
    this.itemAwardContainer = itemAwardContainer;
    this.itemAwardCount = itemAwardCount;
    this.itemAwardIcon = itemAwardIcon;
    this.itemOnlineUserAssistTag = itemOnlineUserAssistTag;
    this.itemOnlineUserAvatar = itemOnlineUserAvatar;
    this.itemOnlineUserName = itemOnlineUserName;
    this.itemOnlineUserPresenterTag = itemOnlineUserPresenterTag;
    this.itemOnlineUserTeacherTag = itemOnlineUserTeacherTag;
    this.itemPrivateChatUser = itemPrivateChatUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing true instead would make the inflater
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.bjy_item_online_user, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in a fixed order and the block is left at the first null. id then
    // still holds that child's id for the error, and the children after it are never searched.
    missingId: {
      id = R.id.item_award_container;
      LinearLayout itemAwardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemAwardContainer == null) {
        break missingId;
      }

      id = R.id.item_award_count;
      TextView itemAwardCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemAwardCount == null) {
        break missingId;
      }

      id = R.id.item_award_icon;
      AppCompatImageView itemAwardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemAwardIcon == null) {
        break missingId;
      }

      id = R.id.item_online_user_assist_tag;
      TextView itemOnlineUserAssistTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserAssistTag == null) {
        break missingId;
      }

      id = R.id.item_online_user_avatar;
      CircleImageView itemOnlineUserAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_online_user_name;
      TextView itemOnlineUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserName == null) {
        break missingId;
      }

      id = R.id.item_online_user_presenter_tag;
      TextView itemOnlineUserPresenterTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserPresenterTag == null) {
        break missingId;
      }

      id = R.id.item_online_user_teacher_tag;
      TextView itemOnlineUserTeacherTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserTeacherTag == null) {
        break missingId;
      }

      // There is no lookup here, so there is no null check. A root that is not a RelativeLayout
      // fails with a ClassCastException on this cast.
      RelativeLayout itemPrivateChatUser = (RelativeLayout) rootView;

      return new BjyItemOnlineUserBinding((RelativeLayout) rootView, itemAwardContainer,
          itemAwardCount, itemAwardIcon, itemOnlineUserAssistTag, itemOnlineUserAvatar,
          itemOnlineUserName, itemOnlineUserPresenterTag, itemOnlineUserTeacherTag,
          itemPrivateChatUser);
    }
    // Turns the numeric id left by the break into its resource name and throws with it; when
    // item_award_icon is absent, for instance, the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
