/*
 * Holds one process-wide mutable flag, false until code sets it.
 */
package com.baijiayun.videoplayer

internal object FlagHolder {
    var enabled: Boolean = false
}
