/*
 * Supplies a fresh BJYPlaybackVm on every call, with no caching.
 */
package com.ixtavan.live.fragment

import com.ixtavan.live.viewmodel.BJYPlaybackVm

internal object BJYPlaybackVmInitializer : () -> BJYPlaybackVm {
    override fun invoke(): BJYPlaybackVm {
        return BJYPlaybackVm()
    }

}
