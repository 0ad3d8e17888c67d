/*
 * After the base initialisation, and only in discuss mode, shows placeholderContainer whenever
 * speakListCount is exactly 0, and hides it for any other value, including null.
 */
package com.baijiayun.liveuiee

import android.view.View
import com.baijiayun.liveuibase.panel.BaseMainVideoFragment
import com.baijiayun.liveuibase.utils.isInDiscussMode

class LiveEEMainVideoFragment : BaseMainVideoFragment() {
    companion object {
        fun newInstance() = LiveEEMainVideoFragment()
    }

    override fun initSuccess() {
        super.initSuccess()
        if (routerViewModel.isInDiscussMode()) {
            routerViewModel.speakListCount.observe(this) { speakCount ->
                placeholderContainer.visibility = if (null != speakCount && speakCount == 0)
                    View.VISIBLE else View.GONE
            }
        }
    }
}
