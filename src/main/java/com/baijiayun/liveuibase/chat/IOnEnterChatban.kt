package com.baijiayun.liveuibase.chat

/**
 * Asked by the chat input whether the user may write, and told when a banned user taps it.
 */
interface IOnEnterChatban {
    fun onEnterChatbanClick()

    fun isEnterChatban(): Boolean
}
