package com.baijiayun.videoplayer;

/**
 * 占位
 */
public final class EmptyPlaceholder89 {
}
