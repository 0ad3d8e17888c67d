/*
 * Function object that, on any tick it receives, dismisses the fragment's bonus-point popup if one
 * exists.
 */
package com.baijiayun.liveuiee

internal class BonusPointDismissAction(private val fragment: LiveEEToolsFragment)
    : (Long) -> Unit {
    override fun invoke(tick: Long) {
        fragment.run {
            bonusPointPopupWindow?.dismiss()
        }
    }
}
