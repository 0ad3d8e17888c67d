/*
 * Holds typed references to the center definition item layout: a check icon, a definition label,
 * an inner RelativeLayout container and a divider view. inflate creates the tree and delegates to
 * bind, which finds the four children by ID in a fixed order. bind builds the instance through the
 * private constructor only when every lookup succeeded. A missing child ends binding with a
 * NullPointerException naming that child's resource, so code using the public fields can assume
 * they are set.
 */
package com.baijiayun.videoplayer.ui.databinding;

import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

/**
 * A view binding implementation for bjy_pb_player_item_center_definition.xml.
 */
public final class BjyPbPlayerItemCenterDefinitionBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView definitionCheckIv;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvBjplayerItemCenterDefinition;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout tvBjplayerMainContainer;

  @androidx.annotation.NonNull
  public final android.view.View vBjplayerItemDivider;

  private BjyPbPlayerItemCenterDefinitionBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView definitionCheckIv,
      @androidx.annotation.NonNull android.widget.TextView tvBjplayerItemCenterDefinition,
      @androidx.annotation.NonNull android.widget.RelativeLayout tvBjplayerMainContainer,
      @androidx.annotation.NonNull android.view.View vBjplayerItemDivider) {
    this.rootView = rootView;
    this.definitionCheckIv = definitionCheckIv;
    this.tvBjplayerItemCenterDefinition = tvBjplayerItemCenterDefinition;
    this.tvBjplayerMainContainer = tvBjplayerMainContainer;
    this.vBjplayerItemDivider = vBjplayerItemDivider;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BjyPbPlayerItemCenterDefinitionBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Inflates detached with no parent; callers must add getRoot to a container themselves.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BjyPbPlayerItemCenterDefinitionBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent,
      boolean attachToParent) {
    // Parent is given only for layout params. Attaching is separate, so attachToParent true with a
    // null parent fails at addView.
    android.view.View root = inflater.inflate(R.layout.bjy_pb_player_item_center_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BjyPbPlayerItemCenterDefinitionBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // Lookups run in declaration order and each sets id first. If both the label and the container
    // were absent, the exception names the label, because its check breaks out first.
    missingId: {
      id = R.id.definition_check_iv;
      android.widget.ImageView definitionCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (definitionCheckIv == null) {
        break missingId;
      }

      id = R.id.tv_bjplayer_item_center_definition;
      android.widget.TextView tvBjplayerItemCenterDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvBjplayerItemCenterDefinition == null) {
        break missingId;
      }

      id = R.id.tv_bjplayer_main_container;
      android.widget.RelativeLayout tvBjplayerMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvBjplayerMainContainer == null) {
        break missingId;
      }

      id = R.id.v_bjplayer_item_divider;
      android.view.View vBjplayerItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBjplayerItemDivider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching the rootView field; the four children come
      // from lookups that all returned non-null.
      return new BjyPbPlayerItemCenterDefinitionBinding((android.widget.RelativeLayout) rootView,
          definitionCheckIv, tvBjplayerItemCenterDefinition, tvBjplayerMainContainer,
          vBjplayerItemDivider);
    }
    // Reached only through a break, so id is the first absent view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
