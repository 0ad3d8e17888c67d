/*
 * Receive element that, only after the superclass resume succeeds, passes the value and
 * continuation context to onUndeliveredElement through callUndeliveredElement.
 */
package com.baijiayun.videoplayer

internal class OnUndeliveredReceive<E>(
        pollResult: E,
        cont: CancellableContinuation<Unit>,
        @JvmField val onUndeliveredElement: Function1<E, Unit>
) : ReceiveElement<E>(pollResult, cont) {
    override fun tryResume(): Boolean {
        if (!super.tryResume()) return false
        handleUndelivered()
        return true
    }
    override fun handleUndelivered() {
        onUndeliveredElement.callUndeliveredElement(value, cont.context)
    }
}
