/*
 * Binds the bjy_pb_item_question_answer layout by holding direct references to its four TextViews
 * and the fragmentQuestionAnswerReply LinearLayout. Both inflate overloads end in bind, which
 * looks up the five child ids in a fixed order and builds the instance only when all are found.
 * The root must be a LinearLayout, because bind casts it. getRoot returns the same root view that
 * bind received.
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

public final class BjyPbItemQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentQuestionAnswerContent;

  @NonNull
  public final TextView fragmentQuestionAnswerName;

  @NonNull
  public final LinearLayout fragmentQuestionAnswerReply;

  @NonNull
  public final TextView fragmentQuestionAnswerSymbol;

  @NonNull
  public final TextView fragmentQuestionAnswerTime;

  private BjyPbItemQuestionAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentQuestionAnswerContent, @NonNull TextView fragmentQuestionAnswerName,
      @NonNull LinearLayout fragmentQuestionAnswerReply,
      @NonNull TextView fragmentQuestionAnswerSymbol, @NonNull TextView fragmentQuestionAnswerTime) {
    this.rootView = rootView;
    this.fragmentQuestionAnswerContent = fragmentQuestionAnswerContent;
    this.fragmentQuestionAnswerName = fragmentQuestionAnswerName;
    this.fragmentQuestionAnswerReply = fragmentQuestionAnswerReply;
    this.fragmentQuestionAnswerSymbol = fragmentQuestionAnswerSymbol;
    this.fragmentQuestionAnswerTime = fragmentQuestionAnswerTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot
    // stays false, so the returned root is the inflated layout itself and attaching is left to the
    // flag below.
    View root = inflater.inflate(R.layout.bjy_pb_item_question_answer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemQuestionAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the single error path below, and id always holds the id of the
    // lookup that just ran. For example, if content is found but name is not, the error reports
    // fragment_question_answer_name and the remaining three ids are never searched.
    missingId: {
      id = R.id.fragment_question_answer_content;
      TextView fragmentQuestionAnswerContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestionAnswerContent == null) {
        break missingId;
      }

      id = R.id.fragment_question_answer_name;
      TextView fragmentQuestionAnswerName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestionAnswerName == null) {
        break missingId;
      }

      id = R.id.fragment_question_answer_reply;
      LinearLayout fragmentQuestionAnswerReply = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestionAnswerReply == null) {
        break missingId;
      }

      id = R.id.fragment_question_answer_symbol;
      TextView fragmentQuestionAnswerSymbol = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestionAnswerSymbol == null) {
        break missingId;
      }

      id = R.id.fragment_question_answer_time;
      TextView fragmentQuestionAnswerTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestionAnswerTime == null) {
        break missingId;
      }

      return new BjyPbItemQuestionAnswerBinding((LinearLayout) rootView,
          fragmentQuestionAnswerContent, fragmentQuestionAnswerName, fragmentQuestionAnswerReply,
          fragmentQuestionAnswerSymbol, fragmentQuestionAnswerTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
