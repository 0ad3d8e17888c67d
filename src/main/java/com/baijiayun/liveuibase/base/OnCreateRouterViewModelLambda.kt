package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import kotlin.jvm.internal.Lambda

/**
 * Factory building a new RouterViewModel with the no-argument constructor.
 */
internal object OnCreateRouterViewModelLambda : Lambda<RouterViewModel>(0), Function0<RouterViewModel> {
  override fun invoke(): RouterViewModel {
    return RouterViewModel()
  }
}
