/*
 * Binds the pad top-menu layout to typed fields: a RelativeLayout root plus twelve children, which
 * are three CheckedTextViews, seven TextViews, an AppCompatImageView and a LinearLayout. Both
 * inflate overloads end in bind, which resolves every child by ID before the private constructor
 * runs. A binding therefore either holds thirteen non-null references or is never created. Callers
 * read the public final fields directly and hand getRoot() to whatever hosts the view.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadTopMenuBinding implements ViewBinding {
  /**
   * The inflated layout root itself, kept private and exposed through getRoot() with its concrete
   * RelativeLayout type instead of plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView fragmentPadTopMenuBroadcast;

  @NonNull
  public final TextView fragmentPadTopMenuDownlossrate;

  @NonNull
  public final AppCompatImageView fragmentPadTopMenuExit;

  @NonNull
  public final LinearLayout fragmentPadTopMenuIconContainer;

  @NonNull
  public final CheckedTextView fragmentPadTopMenuRecord;

  @NonNull
  public final TextView fragmentPadTopMenuReport;

  @NonNull
  public final CheckedTextView fragmentPadTopMenuScreenMirror;

  @NonNull
  public final TextView fragmentPadTopMenuSetting;

  @NonNull
  public final TextView fragmentPadTopMenuShare;

  @NonNull
  public final TextView fragmentPadTopMenuTime;

  @NonNull
  public final TextView fragmentPadTopMenuTitle;

  @NonNull
  public final TextView fragmentPadTopMenuUplossrate;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentPadTopMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView fragmentPadTopMenuBroadcast,
      @NonNull TextView fragmentPadTopMenuDownlossrate,
      @NonNull AppCompatImageView fragmentPadTopMenuExit,
      @NonNull LinearLayout fragmentPadTopMenuIconContainer,
      @NonNull CheckedTextView fragmentPadTopMenuRecord,
      @NonNull TextView fragmentPadTopMenuReport,
      @NonNull CheckedTextView fragmentPadTopMenuScreenMirror,
      @NonNull TextView fragmentPadTopMenuSetting, @NonNull TextView fragmentPadTopMenuShare,
      @NonNull TextView fragmentPadTopMenuTime, @NonNull TextView fragmentPadTopMenuTitle,
      @NonNull TextView fragmentPadTopMenuUplossrate) {
    this.rootView = rootView;
    this.fragmentPadTopMenuBroadcast = fragmentPadTopMenuBroadcast;
    this.fragmentPadTopMenuDownlossrate = fragmentPadTopMenuDownlossrate;
    this.fragmentPadTopMenuExit = fragmentPadTopMenuExit;
    this.fragmentPadTopMenuIconContainer = fragmentPadTopMenuIconContainer;
    this.fragmentPadTopMenuRecord = fragmentPadTopMenuRecord;
    this.fragmentPadTopMenuReport = fragmentPadTopMenuReport;
    this.fragmentPadTopMenuScreenMirror = fragmentPadTopMenuScreenMirror;
    this.fragmentPadTopMenuSetting = fragmentPadTopMenuSetting;
    this.fragmentPadTopMenuShare = fragmentPadTopMenuShare;
    this.fragmentPadTopMenuTime = fragmentPadTopMenuTime;
    this.fragmentPadTopMenuTitle = fragmentPadTopMenuTitle;
    this.fragmentPadTopMenuUplossrate = fragmentPadTopMenuUplossrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies LayoutParams
    // and the returned View is the layout root that bind expects; passing true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_pad_top_menu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadTopMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below while id still
    // holds the ID being searched. For example, if broadcast and downlossrate are found but the
    // exit image is not, the break leaves id equal to R.id.fragment_pad_top_menu_exit and the
    // later lookups never run.
    missingId: {
      id = R.id.fragment_pad_top_menu_broadcast;
      // The cast relies on the layout: a view with this ID but of another type fails with
      // ClassCastException instead of the missing-view error.
      CheckedTextView fragmentPadTopMenuBroadcast = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuBroadcast == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_downlossrate;
      TextView fragmentPadTopMenuDownlossrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuDownlossrate == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_exit;
      AppCompatImageView fragmentPadTopMenuExit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuExit == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_icon_container;
      LinearLayout fragmentPadTopMenuIconContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuIconContainer == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_record;
      CheckedTextView fragmentPadTopMenuRecord = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuRecord == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_report;
      TextView fragmentPadTopMenuReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuReport == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_screen_mirror;
      CheckedTextView fragmentPadTopMenuScreenMirror = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuScreenMirror == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_setting;
      TextView fragmentPadTopMenuSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuSetting == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_share;
      TextView fragmentPadTopMenuShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuShare == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_time;
      TextView fragmentPadTopMenuTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuTime == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_title;
      TextView fragmentPadTopMenuTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuTitle == null) {
        break missingId;
      }

      id = R.id.fragment_pad_top_menu_uplossrate;
      TextView fragmentPadTopMenuUplossrate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentPadTopMenuUplossrate == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a RelativeLayout; any other view that happens
      // to contain these IDs throws ClassCastException here, even after all twelve lookups
      // succeed.
      return new FragmentPadTopMenuBinding((RelativeLayout) rootView, fragmentPadTopMenuBroadcast,
          fragmentPadTopMenuDownlossrate, fragmentPadTopMenuExit, fragmentPadTopMenuIconContainer,
          fragmentPadTopMenuRecord, fragmentPadTopMenuReport, fragmentPadTopMenuScreenMirror,
          fragmentPadTopMenuSetting, fragmentPadTopMenuShare, fragmentPadTopMenuTime, fragmentPadTopMenuTitle,
          fragmentPadTopMenuUplossrate);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable, and it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
