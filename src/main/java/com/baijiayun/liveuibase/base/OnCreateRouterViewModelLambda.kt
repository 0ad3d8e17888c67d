/*
 * Zero-argument factory that returns a new RouterViewModel on each call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel

internal object OnCreateRouterViewModelLambda : Function0<RouterViewModel> {
  override fun invoke(): RouterViewModel {
    return RouterViewModel()
  }
}
