/*
 * Zero-argument factory that creates a new CustomWebPageDialogFragment on every call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment

internal object CustomWebPageDialogFragmentLambda : Function0<CustomWebPageDialogFragment> {
  override fun invoke(): CustomWebPageDialogFragment {
    return CustomWebPageDialogFragment()
  }
}
