package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment
import kotlin.jvm.internal.Lambda

/**
 * Factory that builds a new dialog fragment on every call.
 */
internal object CustomWebPageDialogFragmentLambda : Lambda<CustomWebPageDialogFragment>(0), Function0<CustomWebPageDialogFragment> {
  override fun invoke(): CustomWebPageDialogFragment {
    return CustomWebPageDialogFragment()
  }
}
