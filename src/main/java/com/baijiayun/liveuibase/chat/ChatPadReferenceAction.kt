/*
 * Shows or hides the quoted-message bar for a reply reference and switches the private-chat button
 * to match. When a reference is present, the bar shows its sender name and rendered content, and
 * private chat is disabled.
 */
package com.baijiayun.liveuibase.chat

import android.text.SpannableStringBuilder
import android.view.View
import com.baijiayun.livecore.models.LPMessageReferenceModel
import com.baijiayun.liveuibase.databinding.BjyBaseLayoutMessageReferenceBinding

internal class ChatPadReferenceAction(
    private val binding: BjyBaseLayoutMessageReferenceBinding,
    private val fragment: ChatPadFragment
) : Function1<Pair<LPMessageReferenceModel, SpannableStringBuilder>?, Unit> {

    override fun invoke(d: Pair<LPMessageReferenceModel, SpannableStringBuilder>?) {
        when (d?.first) {
            null -> {
                binding.root.visibility = View.GONE
                // With no reference, private chat is enabled unless the user is muted, or all chat
                // is muted and whispering the teacher is not allowed in that mode.
                fragment.binding.chatPrivateStart.isEnabled =
                    !(fragment.chatViewModel.isSelfForbidden() || (fragment.routerViewModel.liveRoom.chatVM.isChatForbidden() && !fragment.chatViewModel.canWhisperTeacherInForbidAllMode()))
            }
            else -> {
                binding.root.visibility = View.VISIBLE
                binding.nameTv.text = d.first?.from?.name ?: ""
                binding.contentTv.text = d.second ?: ""
                fragment.binding.chatPrivateStart.isEnabled = false
            }
        }
    }
}
