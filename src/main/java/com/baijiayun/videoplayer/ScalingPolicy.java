/*
 * Three scaling modes: always, adaptive and never.
 */
package com.baijiayun.videoplayer;

public enum ScalingPolicy {
    ALWAYS,
    ADAPTIVE,
    NEVER;
}
