/*
 * View binding for the video album dialog layout, whose only required child is a RecyclerView
 * under a ConstraintLayout root. inflate creates the view detached, adds it to the parent when
 * asked, and passes it to bind, which throws if the recycler id is not found.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutVideoAlbumDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumRecycler;

  private BjyLayoutVideoAlbumDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRecycler) {
    this.rootView = rootView;
    this.albumRecycler = albumRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutVideoAlbumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutVideoAlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_layout_video_album_dialog, parent, false);
    // attachToParent true with a null parent fails at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutVideoAlbumDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the constructor and reaches the throw with id still
    // set to the recycler's id.
    missingId: {
      id = R.id.album_recycler;
      RecyclerView albumRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (albumRecycler == null) {
        break missingId;
      }

      return new BjyLayoutVideoAlbumDialogBinding((ConstraintLayout) rootView, albumRecycler);
    }
    // The resource name of the missing id is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
