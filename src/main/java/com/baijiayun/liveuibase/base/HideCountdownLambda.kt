package com.baijiayun.liveuibase.base

import android.view.View
import com.baijiayun.liveuibase.widgets.LiveCountdownView
import kotlin.jvm.internal.Lambda

/**
 * Hides rather than removes, so the view stays in the hierarchy.
 */
internal class HideCountdownLambda(private val view: LiveCountdownView) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    view.visibility = View.GONE
  }
}
