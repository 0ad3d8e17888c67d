/*
 * Gets the fragment-scoped BJYPlaybackVideoVm through ViewModelProviders, so repeated calls for
 * the same fragment return the stored instance and the factory runs only when none exists yet.
 */
package com.ixtavan.live.fragment

import androidx.lifecycle.ViewModelProviders

import com.ixtavan.live.viewmodel.BJYPlaybackVideoVm
import com.baijiayun.livebase.base.BaseViewModelFactory

internal class PlaybackVideoVmInitializer(val fragment: BJYPlaybackVideoListFragment) : () -> BJYPlaybackVideoVm {
    override fun invoke(): BJYPlaybackVideoVm {
        val vm =
            ViewModelProviders.of(fragment, BaseViewModelFactory() {
                // globalVm may be null, which passes a null shortTermCount.
                BJYPlaybackVideoVm(fragment.globalVm?.shortTermCount)
            })
                .get(BJYPlaybackVideoVm::class.java)
        return vm
    }

}
