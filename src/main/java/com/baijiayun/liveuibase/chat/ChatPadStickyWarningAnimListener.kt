/*
 * Animator listener that sets the sticky out-of-3 warning to GONE when its animation ends. The
 * warning stays visible for the full animation and is then removed from the layout.
 */
package com.baijiayun.liveuibase.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.baijiayun.liveuibase.databinding.FragmentPadChatListBinding

class ChatPadStickyWarningAnimListener(private val binding: FragmentPadChatListBinding): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        binding.fragmentChatStickyOutOf3.visibility = View.GONE
    }
}
