/*
 * Zero-argument factory that returns a new ErrorFragmentModel on each call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorFragmentModel

internal object ErrorFragmentModelLambda : Function0<ErrorFragmentModel> {
  override fun invoke(): ErrorFragmentModel {
    return ErrorFragmentModel()
  }
}
