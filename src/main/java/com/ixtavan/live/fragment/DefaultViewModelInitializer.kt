/*
 * Supplies a function object that builds a new MiniClassViewModel on every call, shared through
 * one static instance.
 */
package com.ixtavan.live.fragment

import com.baijiayun.videoplayer.MiniClassViewModel

class DefaultViewModelInitializer : () -> MiniClassViewModel {
    override fun invoke(): MiniClassViewModel {
        return MiniClassViewModel()
    }

    companion object {
        @JvmField
        val instance = DefaultViewModelInitializer()
    }
}
