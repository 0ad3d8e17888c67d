/*
 * Binds the bjy_pb_player_item_room_outline_text layout: a RelativeLayout root with an ImageView,
 * a LinearLayout placeholder, a nested RelativeLayout text container and two TextViews. bind
 * resolves five children by id in a fixed order. It also exposes the root twice, as rootView and
 * as bjplayerPptRoomOutLineItemContainer, so those two fields point to one view. Any failed lookup
 * throws with the name of the first absent id.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbPlayerItemRoomOutlineTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bjplayerIvPptRoomOutlinePage;

  @NonNull
  public final LinearLayout bjplayerPptPlaceHolder;

  /**
   * Set from the root in bind rather than found by lookup, so this is the same object getRoot
   * returns, and changing one changes the other.
   */
  @NonNull
  public final RelativeLayout bjplayerPptRoomOutLineItemContainer;

  @NonNull
  public final RelativeLayout bjplayerPptRoomOutLineTextContainer;

  @NonNull
  public final TextView bjplayerTvPptRoomOutlineName;

  @NonNull
  public final TextView bjplayerTvPptRoomOutlineTime;

  private BjyPbPlayerItemRoomOutlineTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bjplayerIvPptRoomOutlinePage, @NonNull LinearLayout bjplayerPptPlaceHolder,
      @NonNull RelativeLayout bjplayerPptRoomOutLineItemContainer,
      @NonNull RelativeLayout bjplayerPptRoomOutLineTextContainer,
      @NonNull TextView bjplayerTvPptRoomOutlineName, @NonNull TextView bjplayerTvPptRoomOutlineTime) {
    this.rootView = rootView;
    this.bjplayerIvPptRoomOutlinePage = bjplayerIvPptRoomOutlinePage;
    this.bjplayerPptPlaceHolder = bjplayerPptPlaceHolder;
    this.bjplayerPptRoomOutLineItemContainer = bjplayerPptRoomOutLineItemContainer;
    this.bjplayerPptRoomOutLineTextContainer = bjplayerPptRoomOutLineTextContainer;
    this.bjplayerTvPptRoomOutlineName = bjplayerTvPptRoomOutlineName;
    this.bjplayerTvPptRoomOutlineTime = bjplayerTvPptRoomOutlineTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbPlayerItemRoomOutlineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbPlayerItemRoomOutlineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned and attached only by the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_player_item_room_outline_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbPlayerItemRoomOutlineTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so the error path can report which one failed. For
      // example, if only bjplayer_tv_ppt_room_outline_time is absent, the four earlier lookups
      // succeed and the message names that id.
      id = R.id.bjplayer_iv_ppt_room_outline_page;
      ImageView bjplayerIvPptRoomOutlinePage = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerIvPptRoomOutlinePage == null) {
        break missingId;
      }

      id = R.id.bjplayer_ppt_place_holder;
      LinearLayout bjplayerPptPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerPptPlaceHolder == null) {
        break missingId;
      }

      // The item container is the root view itself
      RelativeLayout bjplayerPptRoomOutLineItemContainer = (RelativeLayout) rootView;

      // The root cast just above runs before this lookup and leaves id unchanged, so a root that
      // is not a RelativeLayout fails with ClassCastException before any later id is checked.
      id = R.id.bjplayer_ppt_room_out_line_text_container;
      RelativeLayout bjplayerPptRoomOutLineTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerPptRoomOutLineTextContainer == null) {
        break missingId;
      }

      id = R.id.bjplayer_tv_ppt_room_outline_name;
      TextView bjplayerTvPptRoomOutlineName = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerTvPptRoomOutlineName == null) {
        break missingId;
      }

      id = R.id.bjplayer_tv_ppt_room_outline_time;
      TextView bjplayerTvPptRoomOutlineTime = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerTvPptRoomOutlineTime == null) {
        break missingId;
      }

      // The first and fourth arguments are the same root view, so the binding holds it under two
      // fields.
      return new BjyPbPlayerItemRoomOutlineTextBinding((RelativeLayout) rootView,
          bjplayerIvPptRoomOutlinePage, bjplayerPptPlaceHolder,
          bjplayerPptRoomOutLineItemContainer, bjplayerPptRoomOutLineTextContainer,
          bjplayerTvPptRoomOutlineName, bjplayerTvPptRoomOutlineTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
