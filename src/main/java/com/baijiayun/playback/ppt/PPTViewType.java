/*
 * Enumerates three view kinds: not initialized, static and animated.
 */
package com.baijiayun.playback.ppt;

enum PPTViewType {
    NOT_INIT, STATIC, ANIM
}
