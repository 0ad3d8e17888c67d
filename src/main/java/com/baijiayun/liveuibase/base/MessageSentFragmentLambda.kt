/*
 * Zero-argument factory that creates a MessageSendFragment through newInstance on each call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment

internal object MessageSentFragmentLambda : Function0<MessageSendFragment> {
  override fun invoke(): MessageSendFragment {
    return MessageSendFragment.newInstance()
  }
}
