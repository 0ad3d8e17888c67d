package com.baijiayun.liveuibase.base

import kotlin.jvm.internal.Lambda

/**
 * Does nothing on completion; any error passed in is discarded.
 */
internal object AfterNavigateToMainLambda : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
    }
}
