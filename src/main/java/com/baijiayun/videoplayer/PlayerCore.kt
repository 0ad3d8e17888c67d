package com.baijiayun.videoplayer

/**
 * The video player core of the live room; set up once per process before the first player.
 */
object PlayerCore {

    var isInitialized = false
        private set

    @JvmStatic
    fun init() {
        isInitialized = true
    }
}
