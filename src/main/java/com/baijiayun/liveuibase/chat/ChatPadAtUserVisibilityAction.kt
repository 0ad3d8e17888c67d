/*
 * Shows the someone-at-you container while the observed message model is non-null, and hides it
 * with GONE, freeing its space, when the value is null.
 */
package com.baijiayun.liveuibase.chat

import android.view.View
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.databinding.FragmentPadChatListBinding

internal class ChatPadAtUserVisibilityAction(private val binding: FragmentPadChatListBinding) : Function1<IMessageModel?, Unit> {
    override fun invoke(model: IMessageModel?) {
        binding.bjyBaseSomeoneAtYouContainer.visibility =
                if (model == null) View.GONE else View.VISIBLE
    }
}
