package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveshow.ui.R;

import g.o0_2;
import g.q0_2;

import v2.b_2;
import v2.c_2;

/**
 * Holds the views of the bjls_dialog_message_send layout. Only bind creates instances, so both
 * fields are non-null.
 */
public final class BjlsDialogMessageSendBinding implements b_2 {
  @o0_2
  private final RelativeLayout rootView;

  @o0_2
  public final EditText etMsgSend;

  @o0_2
  public final TextView tvSend;

  private BjlsDialogMessageSendBinding(@o0_2 RelativeLayout rootView,
      @o0_2 EditText etMsgSend, @o0_2 TextView tvSend) {
    this.rootView = rootView;
    this.etMsgSend = etMsgSend;
    this.tvSend = tvSend;
  }

  @Override
  @o0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BjlsDialogMessageSendBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BjlsDialogMessageSendBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bjls_dialog_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static BjlsDialogMessageSendBinding bind(@o0_2 View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id_2.etMsgSend;
      EditText etMsgSend = (EditText) c_2.a(rootView, id);
      if (etMsgSend == null) {
        break missingId;
      }

      id = R.id_2.tvSend;
      TextView tvSend = (TextView) c_2.a(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new BjlsDialogMessageSendBinding((RelativeLayout) rootView, etMsgSend, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
