/*
 * Decodes the whole byte array into a Bitmap with the given options; BitmapFactory returns null
 * when decoding fails.
 */
package com.baijiayun.videoplayer

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * A [BitmapDecoder] that decodes ByteArray objects.
 */
object ByteArrayDecoder : BitmapDecoder<ByteArray>() {
    override fun decode(data: ByteArray, opts: BitmapFactory.Options): Bitmap? = BitmapFactory.decodeByteArray(data, 0, data.size, opts)
}
