package com.baijiayun.liveshow.ui.base

import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.base.BasePadFragment
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

abstract class LiveShowBaseFragment : BasePadFragment() {
    lateinit var liveShowRouterViewModel: LiveShowRouterViewModel

    /** Ends a subscription when this fragment is destroyed. */
    val scopeProvider: AndroidLifecycleScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY) }

    override fun init(view: View) {
        super.init(view)
        activity?.also { fragmentActivity ->
            routerViewModel = ViewModelProvider(fragmentActivity, BaseViewModelFactory {
                LiveShowRouterViewModel()
            })[LiveShowRouterViewModel::class.java]

            liveShowRouterViewModel = ViewModelProvider(fragmentActivity, BaseViewModelFactory {
                LiveShowRouterViewModel()
            })[LiveShowRouterViewModel::class.java]
        }
    }

    /**
     * The view of this fragment's layout with the given id.
     */
    fun <T : View> requireView(@IdRes id: Int): T = requireView().findViewById(id)
}
