/*
 * Pad container that embeds a new ChatPadFragment in discussion_container. It wires the exit icon
 * to the optional close callback; when the callback is null, the icon does nothing.
 */
package com.baijiayun.liveuibase.chat

import android.view.View
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment

class DiscussionFragment(private val closeCallBack: (() -> Unit)? = null) : BasePadFragment() {
    override fun init(rootView: View) {
        super.init(rootView)
        addFragment(R.id.discussion_container, ChatPadFragment())
        rootView.findViewById<View>(R.id.iv_discussion_exit).setOnClickListener {
            closeCallBack?.invoke()
        }
    }

    override fun getLayoutId() = R.layout.fragment_pad_discussion
}
