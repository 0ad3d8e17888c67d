/*
 * A zero-argument function object that returns a new LPMotionEvent on every call.
 */
package com.baijiayun.liveuibase.ppt

import com.baijiayun.livecore.models.LPMotionEvent

private object MotionEventFactory : () -> LPMotionEvent {
    override fun invoke(): LPMotionEvent = LPMotionEvent()
}
