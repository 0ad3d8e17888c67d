package com.baijiayun.glide;

import android.content.Context;

import com.baijiayun.glide.manager.Lifecycle;
import com.baijiayun.glide.manager.RequestManagerRetriever;
import com.baijiayun.glide.manager.RequestManagerTreeNode;
import com.baijiayun.videoplayer.GlideRequests;
import com.baijiayun.videoplayer.NonNull;

/**
 * Factory that creates a new request manager containing extensions for an application.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  /**
   * Lets Glide create request managers as GlideRequests, so callers get the generated extension
   * type.
   */
  public GeneratedRequestManagerFactory() { }

  @NonNull
  @Override
  public RequestManager build(
      @NonNull Glide glide,
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    // Every request manager built here is a new GlideRequests bound to the given lifecycle and
    // tree node.
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
