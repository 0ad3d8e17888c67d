package com.baijiayun.videoplayer;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of Glide's generated API: GlideRequests stores its options as these.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
