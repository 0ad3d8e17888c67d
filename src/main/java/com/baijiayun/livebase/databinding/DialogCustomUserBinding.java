/*
 * Binds the dialog_custom_user layout. inflate builds the view tree and passes it to bind, which
 * looks up six child views by id and stores them with the root in final fields. bind also accepts
 * a tree inflated elsewhere, as long as its root is a LinearLayout and every required id is
 * present under it. Callers then use the public fields and getRoot, and the binding keeps no other
 * state.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCustomUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView navigateTv;

  @NonNull
  public final TextView positiveTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DialogCustomUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ScrollView contentContainer, @NonNull TextView contentTv, @NonNull ImageView logoIv,
      @NonNull TextView navigateTv, @NonNull TextView positiveTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.container = container;
    this.contentContainer = contentContainer;
    this.contentTv = contentTv;
    this.logoIv = logoIv;
    this.navigateTv = navigateTv;
    this.positiveTv = positiveTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's layout_ attributes get no LayoutParams from a parent,
    // and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build matching LayoutParams, and attaching is done by hand
    // below. So attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The container is the root itself, not a lookup, so a root that is not a LinearLayout
      // throws ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.content_container;
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.navigate_tv;
      TextView navigateTv = ViewBindings.findChildViewById(rootView, id);
      if (navigateTv == null) {
        break missingId;
      }

      id = R.id.positive_tv;
      TextView positiveTv = ViewBindings.findChildViewById(rootView, id);
      if (positiveTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogCustomUserBinding((LinearLayout) rootView, container, contentContainer,
          contentTv, logoIv, navigateTv, positiveTv, titleTv);
    }
    // Ids are checked in field order, so if both content_tv and title_tv are absent, the message
    // names content_tv. getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
