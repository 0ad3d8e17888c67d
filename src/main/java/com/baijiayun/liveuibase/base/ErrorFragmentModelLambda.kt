package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.error.ErrorFragmentModel
import kotlin.jvm.internal.Lambda

/**
 * Factory creating a new ErrorFragmentModel on each call.
 */
internal object ErrorFragmentModelLambda : Lambda<ErrorFragmentModel>(0), Function0<ErrorFragmentModel> {
  override fun invoke(): ErrorFragmentModel {
    return ErrorFragmentModel()
  }
}
