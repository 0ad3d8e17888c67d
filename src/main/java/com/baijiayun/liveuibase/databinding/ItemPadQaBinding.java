/*
 * Binds the item_pad_qa layout, a RelativeLayout holding a question container, four TextViews and
 * a content container, into ready-to-use fields. Both inflate overloads build the tree and pass it
 * to bind. bind looks up the six children in declaration order and throws, naming the id, as soon
 * as one is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPadQaBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to RelativeLayout, so a view of another type
   * throws there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout qaAskContainer;

  @NonNull
  public final TextView qaAskFromMe;

  @NonNull
  public final TextView qaAskFromName;

  @NonNull
  public final TextView qaAskPublished;

  @NonNull
  public final TextView qaAskTime;

  @NonNull
  public final LinearLayout qaContentContainer;

  private ItemPadQaBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout qaAskContainer, @NonNull TextView qaAskFromMe,
      @NonNull TextView qaAskFromName, @NonNull TextView qaAskPublished,
      @NonNull TextView qaAskTime, @NonNull LinearLayout qaContentContainer) {
    this.rootView = rootView;
    this.qaAskContainer = qaAskContainer;
    this.qaAskFromMe = qaAskFromMe;
    this.qaAskFromName = qaAskFromName;
    this.qaAskPublished = qaAskPublished;
    this.qaAskTime = qaAskTime;
    this.qaContentContainer = qaContentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned and bound. It is added to parent
    // only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pad_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadQaBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so on a break id names the missing view. For
    // example, a tree lacking qa_ask_time fails after the first four lookups succeed.
    missingId: {
      id = R.id.qa_ask_container;
      ConstraintLayout qaAskContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (qaAskContainer == null) {
        break missingId;
      }

      id = R.id.qa_ask_from_me;
      TextView qaAskFromMe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qaAskFromMe == null) {
        break missingId;
      }

      id = R.id.qa_ask_from_name;
      TextView qaAskFromName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qaAskFromName == null) {
        break missingId;
      }

      id = R.id.qa_ask_published;
      TextView qaAskPublished = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qaAskPublished == null) {
        break missingId;
      }

      id = R.id.qa_ask_time;
      TextView qaAskTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qaAskTime == null) {
        break missingId;
      }

      id = R.id.qa_content_container;
      LinearLayout qaContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qaContentContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views.
      return new ItemPadQaBinding((RelativeLayout) rootView, qaAskContainer, qaAskFromMe,
          qaAskFromName, qaAskPublished, qaAskTime, qaContentContainer);
    }
    // Converts the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
