/*
 * Declares an empty final class with no members.
 */
package com.baijiayun.videoplayer;

public final class VideoPlayerPlaceholder {
}
