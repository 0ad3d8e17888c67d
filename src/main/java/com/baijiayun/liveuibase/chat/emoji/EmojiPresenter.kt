package com.baijiayun.liveuibase.chat.emoji

import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * Hands the room's emoji to the emoji panel.
 */
class EmojiPresenter(private val view: EmojiFragment?) {

    private var routerViewModel: RouterViewModel? = null

    fun setRouter(routerViewModel: RouterViewModel?) {
        this.routerViewModel = routerViewModel
    }

    /**
     * The room's emoji, none while the room is not entered.
     */
    fun getExpressions(): List<LPExpressionModel> {
        val router = routerViewModel ?: return emptyList()
        if (!router.isLiveRoomInitialized()) return emptyList()
        return router.liveRoom.chatVM?.expressions?.filterNotNull() ?: emptyList()
    }

    fun onEmojiSelected(emoji: LPExpressionModel) {
        view?.onEmojiSelected(emoji)
    }
}
