/*
 * Opens a sink, possibly throwing IOException, or aborts the stream.
 */
package com.baijiayun.videoplayer

import java.io.IOException

interface StreamHandle {
    @Throws(IOException::class)
    fun open(): StreamSink
    
    fun abort()
}
