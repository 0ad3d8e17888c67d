/*
 * Inflates the mark-point layout, looks up its five required children by id and exposes them as
 * fields. inflate always inflates unattached and attaches by hand when asked, so attachToParent
 * needs a non-null parent. bind checks the ids in a fixed order and stops at the first one that is
 * missing.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

/** Binding of bjy_pb_fragment_mark_point: the summary's text, empty note and fold toggle, the key frames' header and rows; all required. */
public final class BjyPbFragmentMarkPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvKeyFrameHeader;

  @NonNull
  public final TextView tvSummaryContent;

  @NonNull
  public final TextView tvSummaryEmpty;

  @NonNull
  public final TextView tvSummaryToggle;

  private BjyPbFragmentMarkPointBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvKeyFrameHeader, @NonNull TextView tvSummaryContent, @NonNull TextView tvSummaryEmpty,
      @NonNull TextView tvSummaryToggle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvKeyFrameHeader = tvKeyFrameHeader;
    this.tvSummaryContent = tvSummaryContent;
    this.tvSummaryEmpty = tvSummaryEmpty;
    this.tvSummaryToggle = tvSummaryToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbFragmentMarkPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.bjy_pb_fragment_mark_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbFragmentMarkPointBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the error below; leaving the block by
    // its end is impossible, since the last step inside returns.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tv_key_frame_header;
      TextView tvKeyFrameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyFrameHeader == null) {
        break missingId;
      }
      id = R.id.tv_summary_content;
      TextView tvSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryContent == null) {
        break missingId;
      }
      id = R.id.tv_summary_empty;
      TextView tvSummaryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryEmpty == null) {
        break missingId;
      }
      id = R.id.tv_summary_toggle;
      TextView tvSummaryToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryToggle == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new BjyPbFragmentMarkPointBinding((LinearLayout) rootView, recyclerView, tvKeyFrameHeader,
          tvSummaryContent, tvSummaryEmpty, tvSummaryToggle);
    }
    // Example: without tv_summary_empty, the first three lookups succeed and the fourth breaks.
    // The message then ends with the full resource name, in the form package:id/tv_summary_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
