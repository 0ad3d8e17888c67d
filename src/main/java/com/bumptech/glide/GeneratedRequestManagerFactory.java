/*
 * Glide's RequestManagerRetriever calls build whenever it needs a request manager. This factory
 * returns a GlideRequests instance created from the same glide, lifecycle, tree node and context,
 * so callers get that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.baijiayun.videoplayer.GlideRequests;
import androidx.annotation.NonNull;

/**
 * Factory that creates a new request manager containing extensions for an application.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  public GeneratedRequestManagerFactory() { }

  @NonNull
  @Override
  public RequestManager build(
      @NonNull Glide glide,
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
