/*
 * Six constants with no fields or methods, with ordinals 0 to 5.
 */
package com.baijiayun.videoplayer;

public enum EmitterState {
    PASS_THROUGH,
    FULL,
    SPECIAL,
    UNBOUNDED_IN,
    ERROR,
    NONE;
}
