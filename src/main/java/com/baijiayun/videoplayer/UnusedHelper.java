/*
 * An empty final class declaring no fields or methods at all.
 */
package com.baijiayun.videoplayer;

public final class UnusedHelper {}
