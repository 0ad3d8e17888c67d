/*
 * Final class with no members; it holds no state and cannot be subclassed.
 */
package com.baijiayun.videoplayer;

public final class EmptyConfig {
}
