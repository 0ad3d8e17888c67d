/*
 * Gives live-show fragments the activity's shared LiveShowRouterViewModel and a typed view lookup.
 * init requests the view model from the hosting activity's ViewModelProvider, so the fragments of
 * one activity share a single instance, and routerViewModel and liveShowRouterViewModel refer to
 * the same object.
 */
package com.baijiayun.liveshow.ui.base

import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.base.BasePadFragment

abstract class LiveShowBaseFragment : BasePadFragment() {
    /**
     * Stays uninitialized when init finds no activity, and reading it then throws.
     */
    lateinit var liveShowRouterViewModel: LiveShowRouterViewModel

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
