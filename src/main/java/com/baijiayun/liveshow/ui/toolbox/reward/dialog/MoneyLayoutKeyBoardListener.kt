/*
 * Passes keyboard open and close events from a KeyBoardObserver to an amount grid, which then
 * selects the focused editable amount or takes away its focus.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import com.baijiayun.liveshow.ui.toolbox.reward.KeyBoardObserver
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout

/**
 * Tells the amount grid when the keyboard comes and goes.
 */
class MoneyLayoutKeyBoardListener(private val moneyRelativeLayout: MoneyRelativeLayout) : KeyBoardObserver.KeyboardListener {

    /**
     * The keyboard height is not used.
     */
    override fun onOpened(keyBoardHeight: Int) {
        moneyRelativeLayout.onKeyboardShow()
    }

    override fun onClosed() {
        moneyRelativeLayout.onKeyboardHide()
    }
}
