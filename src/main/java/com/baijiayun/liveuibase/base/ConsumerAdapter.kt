/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer and forwards each value to it.
 */
package com.baijiayun.liveuibase.base

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(
  private val function: Function1<Any?, Unit>
) : Consumer<Any?> {
  override fun accept(value: Any?) {
    function.invoke(value)
  }
}
