package com.baijiayun.videoplayer

import android.content.Context

/**
 * Where the room's animations load their pictures from, set once at start-up.
 */
object ImageLoaderConfig {

    enum class Source {
        FILE, NETWORK
    }

    var source: Source = Source.NETWORK
        private set
    var context: Context? = null
        private set

    @JvmStatic
    fun configure(context: Context, source: Source) {
        this.context = context.applicationContext
        this.source = source
    }
}
