/*
 * Fills the given Point with the display's real size through getRealSize.
 */
package com.baijiayun.videoplayer

import android.graphics.Point
import android.view.Display

@kx6(17)
internal object DisplayHelper {
    fun fillRealSize(display: Display, point: Point) {
        display.getRealSize(point)
    }
}
