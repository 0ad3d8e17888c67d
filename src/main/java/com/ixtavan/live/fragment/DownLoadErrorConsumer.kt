/*
 * Rx error handler that shows the throwable's message, or null when there is none, as an error
 * tip.
 */
package com.ixtavan.live.fragment

import com.baijiahulian.android.base.utils.TipUtil

import io.reactivex.functions.Consumer

internal object DownLoadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        TipUtil.showError(t?.message)
    }

}
