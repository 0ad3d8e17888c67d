/*
 * Holds LiveData signals for the reward flow next to a router view model. coinBalance pairs a
 * Boolean with a Float amount, and subscribe adds no subscriptions.
 */
package com.baijiayun.liveshow.ui.toolbox.reward

import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import androidx.lifecycle.MutableLiveData

class RewardViewModel(val routerViewModel: LiveShowRouterViewModel) : BaseViewModel() {
    val notifyPayMethod = MutableLiveData<PayMethod>()
    val tabs = ArrayList<String>()
    val notifyPhoneBind = MutableLiveData<Unit>()
    val notifyRecharge = MutableLiveData<Unit>()
    val coinBalance = MutableLiveData<Pair<Boolean, Float>>()
    val notifyDismiss = MutableLiveData<Boolean>()
    enum class PayMethod {
        WE_PAY, NONE
    }


    override fun subscribe() {
    }
}
