package com.baijiayun.liveuibase.error

import androidx.lifecycle.ViewModel

/**
 * The error the room screen shows (title, content) and what its button does; one per activity.
 */
class ErrorFragmentModel : ViewModel() {
    var title: String = ""
    var content: String = ""
    var handlerWay: ErrorType = ErrorType.ERROR_HANDLE_REENTER
    var shouldShowTechContact = false

    fun init(handlerWay: ErrorType, title: String, content: String, shouldShowTechContact: Boolean = false) {
        this.handlerWay = handlerWay
        this.title = title
        this.content = content
        this.shouldShowTechContact = shouldShowTechContact
    }
}
