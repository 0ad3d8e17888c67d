/*
 * Turns a message into a reply reference. It pairs the message with the fragment's rendered
 * content and publishes the pair on the router's referenceModel.
 */
package com.baijiayun.liveuibase.chat

import com.baijiayun.livecore.models.LPMessageReferenceModel

internal class ChatPadReferenceReplyAction(private val viewModel: ChatViewModel, private val fragment: ChatPadFragment) : Function1<LPMessageReferenceModel, Unit> {

    override fun invoke(model: LPMessageReferenceModel) {
        viewModel.routerViewModel.referenceModel.value = model to fragment.getReferenceContent(model)
    }
}
