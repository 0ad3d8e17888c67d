/*
 * Extends the shared lottery fragment so that, after base setup, it receives the router view model
 * scoped to its hosting activity.
 */
package com.baijiayun.liveshow.ui.toolbox

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.baijiayun.liveuibase.toolbox.lottery.LotteryFragment

class LiveShowLotteryFragment : LotteryFragment() {
    override fun init(view: View) {
        super.init(view)
        activity?.run {
            // All fragments of one activity share this instance; a detached fragment sets none.
            val routerViewModel = ViewModelProvider(this, BaseViewModelFactory { LiveShowRouterViewModel() })
                .get(LiveShowRouterViewModel::class.java)
            setRouterViewModel(routerViewModel)
        }
    }
}
