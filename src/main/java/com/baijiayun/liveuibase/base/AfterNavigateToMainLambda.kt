/*
 * Accepts an optional Throwable and does nothing with it.
 */
package com.baijiayun.liveuibase.base

internal object AfterNavigateToMainLambda : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
    }
}
