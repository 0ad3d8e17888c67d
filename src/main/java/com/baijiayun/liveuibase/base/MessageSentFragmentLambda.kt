package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment
import kotlin.jvm.internal.Lambda

/**
 * Factory returning a new fragment from newInstance on each call.
 */
internal object MessageSentFragmentLambda : Lambda<MessageSendFragment>(0), Function0<MessageSendFragment> {
  override fun invoke(): MessageSendFragment {
    return MessageSendFragment.newInstance()
  }
}
