/*
 * An abstract (Throwable) -> Unit callback; subclasses must implement both invoke and onError.
 */
package com.baijiayun.videoplayer

abstract class ThrowableHandler : (Throwable) -> Unit {

    abstract fun onError(throwable: Throwable?)

}
