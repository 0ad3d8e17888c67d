package com.baijiayun.liveuibase.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The activity of a live room: holds the RouterViewModel its screens share.
 */
abstract class LiveRoomBaseActivity : AppCompatActivity() {

    open val routerViewModel: RouterViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
    }

    /**
     * The router, as the items and views that know only this activity reach it.
     */
    val routerListener: RouterViewModel
        get() = routerViewModel
}
