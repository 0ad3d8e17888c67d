/*
 * Holds the error panel's message, button labels and handling type, which ErrorFragment reads from
 * an activity-scoped instance.
 */
package com.baijiayun.liveuibase.ascamera.error

import com.baijiayun.liveuibase.base.BaseViewModel

class ErrorViewModel : BaseViewModel() {

    /**
     * Reading this before init runs throws.
     */
    lateinit var content: String
    var handlerWay: ErrorFragment.ErrorType = ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT
    var positiveText: String = "继续连接"
    var negativeText: String = "退出"
    fun init(
        handlerWay: ErrorFragment.ErrorType,
        content: String = "",
        positiveText: String = "",
        negativeText: String = ""
    ) {
        this.handlerWay = handlerWay
        this.content = content
        // An empty label keeps the previous or default text, so init(type, "msg") changes only the
        // type and message.
        if (positiveText.isNotEmpty()) {
            this.positiveText = positiveText
        }
        if (negativeText.isNotEmpty()) {
            this.negativeText = negativeText
        }
    }
}
