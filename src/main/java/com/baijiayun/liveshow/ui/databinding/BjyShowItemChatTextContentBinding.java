/*
 * Binds a LinearLayout chat text item to typed fields for a plain TextView and a
 * ControlClickSpanTextView. inflate creates the item, adds it to a parent only on request, and
 * calls bind, which requires reference_tv and then tvChatContent and throws on the first one
 * missing.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.chat.ControlClickSpanTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemChatTextContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView referenceTv;

  /**
   * Typed as ControlClickSpanTextView, so the view under tvChatContent must be of that class or a
   * subclass for the lookup result to be assigned.
   */
  @NonNull
  public final ControlClickSpanTextView tvChatContent;

  private BjyShowItemChatTextContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView referenceTv, @NonNull ControlClickSpanTextView tvChatContent) {
    this.rootView = rootView;
    this.referenceTv = referenceTv;
    this.tvChatContent = tvChatContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemChatTextContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemChatTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root itself, which is what bind and
    // getRoot expect.
    View root = inflater.inflate(R.layout.bjy_show_item_chat_text_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemChatTextContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // reference_tv is checked first, so when both views are absent the error names reference_tv
      // only.
      id = R.id.reference_tv;
      TextView referenceTv = ViewBindings.findChildViewById(rootView, id);
      if (referenceTv == null) {
        break missingId;
      }
      id = R.id.tvChatContent;
      ControlClickSpanTextView tvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChatContent == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new BjyShowItemChatTextContentBinding((LinearLayout) rootView, referenceTv,
          tvChatContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
