/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.baijiayun.videoplayer;

public final class EmptyHolder {
}
