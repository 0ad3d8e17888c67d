/*
 * Hides the given countdown view with GONE, so it takes no layout space.
 */
package com.baijiayun.liveuibase.base

import android.view.View
import com.baijiayun.liveuibase.widgets.LiveCountdownView

internal class HideCountdownLambda(private val view: LiveCountdownView) : Function0<Unit> {
  override fun invoke() {
    view.visibility = View.GONE
  }
}
