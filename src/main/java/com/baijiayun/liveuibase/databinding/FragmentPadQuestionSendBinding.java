/*
 * Holds typed references to the question-send layout: cancel, copy, input-text and save text
 * views, an image send button and an edit field under a RelativeLayout root. inflate builds the
 * view tree and hands it to bind. bind checks the six children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadQuestionSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView qaCancelBtn;

  @NonNull
  public final TextView qaCopyText;

  @NonNull
  public final TextView qaInputText;

  @NonNull
  public final TextView qaSaveBtn;

  @NonNull
  public final AppCompatImageView qaSendBtn;

  @NonNull
  public final EditText qaSendEt;

  private FragmentPadQuestionSendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView qaCancelBtn, @NonNull TextView qaCopyText, @NonNull TextView qaInputText,
      @NonNull TextView qaSaveBtn, @NonNull AppCompatImageView qaSendBtn,
      @NonNull EditText qaSendEt) {
    this.rootView = rootView;
    this.qaCancelBtn = qaCancelBtn;
    this.qaCopyText = qaCopyText;
    this.qaInputText = qaInputText;
    this.qaSaveBtn = qaSaveBtn;
    this.qaSendBtn = qaSendBtn;
    this.qaSendEt = qaSendEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadQuestionSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadQuestionSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take that parent's layout
    // parameters; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pad_question_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadQuestionSendBinding bind(@NonNull View rootView) {
    // id keeps the view looked up last, so a missing one is named in the exception.
    int id;
    missingId: {
      // The six children are searched in this order; when several are missing, the earliest in
      // this sequence is the one named in the exception.
      id = R.id.qa_cancel_btn;
      TextView qaCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (qaCancelBtn == null) {
        break missingId;
      }

      id = R.id.qa_copy_text;
      TextView qaCopyText = ViewBindings.findChildViewById(rootView, id);
      if (qaCopyText == null) {
        break missingId;
      }

      id = R.id.qa_input_text;
      TextView qaInputText = ViewBindings.findChildViewById(rootView, id);
      if (qaInputText == null) {
        break missingId;
      }

      id = R.id.qa_save_btn;
      TextView qaSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (qaSaveBtn == null) {
        break missingId;
      }

      id = R.id.qa_send_btn;
      // The send button is looked up as an AppCompatImageView, so a view of an incompatible type
      // under this id fails the assignment with a ClassCastException.
      AppCompatImageView qaSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (qaSendBtn == null) {
        break missingId;
      }

      id = R.id.qa_send_et;
      EditText qaSendEt = ViewBindings.findChildViewById(rootView, id);
      if (qaSendEt == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new FragmentPadQuestionSendBinding((RelativeLayout) rootView, qaCancelBtn, qaCopyText,
          qaInputText, qaSaveBtn, qaSendBtn, qaSendEt);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
