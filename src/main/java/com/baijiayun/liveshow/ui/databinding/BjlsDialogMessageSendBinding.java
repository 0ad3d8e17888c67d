/*
 * Binds the two views of bjls_dialog_message_send, an EditText and a TextView under a
 * RelativeLayout root. It follows the same inflate-then-bind path: both views must be found by id,
 * or bind throws a NullPointerException carrying the missing id's resource name.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjlsDialogMessageSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etMsgSend;

  @NonNull
  public final TextView tvSend;

  private BjlsDialogMessageSendBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etMsgSend, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etMsgSend = etMsgSend;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjlsDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the root itself only when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static BjlsDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjls_dialog_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsDialogMessageSendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // etMsgSend is checked before tvSend, so if both are missing, the exception names the
      // etMsgSend id.
      id = R.id.etMsgSend;
      EditText etMsgSend = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMsgSend == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another class fails with
      // ClassCastException only after both lookups succeed.
      return new BjlsDialogMessageSendBinding((RelativeLayout) rootView, etMsgSend, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
