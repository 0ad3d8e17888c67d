package com.baijiayun.videoplayer;

/**
 * Declares no members, so it offers only the implicit no-argument constructor.
 */
public final class EmptyPlaceholder {
}
