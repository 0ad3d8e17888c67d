/*
 * Names three button roles: positive, neutral and negative.
 */
package com.baijiayun.videoplayer;

public enum ButtonType {
    POSITIVE,
    NEUTRAL,
    NEGATIVE;
}
