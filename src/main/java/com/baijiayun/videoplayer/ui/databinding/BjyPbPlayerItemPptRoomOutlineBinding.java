/*
 * Binds the bjy_pb_player_item_ppt_room_outline layout, a LinearLayout root holding one required
 * TextView, bjplayer_tv_ppt_name. inflate builds the tree and hands it to bind, which returns a
 * binding only when that text view is found under the root.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbPlayerItemPptRoomOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bjplayerTvPptName;

  private BjyPbPlayerItemPptRoomOutlineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bjplayerTvPptName) {
    this.rootView = rootView;
    this.bjplayerTvPptName = bjplayerTvPptName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbPlayerItemPptRoomOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbPlayerItemPptRoomOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root instead of the parent. A non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.bjy_pb_player_item_ppt_room_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbPlayerItemPptRoomOutlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, id always holds bjplayer_tv_ppt_name when the error path runs, so
      // the exception names that view.
      id = R.id.bjplayer_tv_ppt_name;
      TextView bjplayerTvPptName = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerTvPptName == null) {
        break missingId;
      }

      return new BjyPbPlayerItemPptRoomOutlineBinding((LinearLayout) rootView, bjplayerTvPptName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
