package com.baijiayun.liveuibase.speaklist

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.speaklist.item.LocalItem
import com.baijiayun.liveuibase.speaklist.item.RemoteItem
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.base.LiveRoomActivity.Companion.SPEAK_APPLY_SPEAKING

/**
 * Keeps the order of the speak list and says what the list view must do when an item changes:
 * the presenter first, then the current user, then the other speakers in the order they came; an
 * item is in the list while it plays audio or video (or is kept alive). Each process* call updates
 * the order and returns the actions (add at a position, remove, clear, full screen) to take.
 */
class ItemPositionHelper {

    enum class ActionType {
        ADD, REMOVE, CLEAR, FULLSCREEN
    }

    /** value: the position an ADD puts the item at. */
    class ItemAction(val speakItem: SpeakItem, val action: ActionType, val value: Int = -1)

    /** The items in the list, in their order. */
    val speakItems = mutableListOf<SpeakItem>()

    private var routerViewModel: RouterViewModel? = null

    fun setRouterListener(routerViewModel: RouterViewModel) {
        this.routerViewModel = routerViewModel
    }

    fun getSpeakItemByIdentity(identity: String?): SpeakItem? = speakItems.firstOrNull { it.identity == identity }

    fun getPlayableItemByUserNumber(number: String?): Playable? =
        speakItems.firstOrNull { it is Playable && it.user?.number == number } as Playable?

    /**
     * Puts the item where it belongs, or takes it out once it plays nothing.
     */
    fun processItemActions(item: SpeakItem): List<ItemAction> {
        val actions = mutableListOf<ItemAction>()
        val index = speakItems.indexOf(item)
        if (!shouldShow(item)) {
            if (index >= 0) {
                speakItems.removeAt(index)
                actions.add(ItemAction(item, ActionType.REMOVE))
            }
            return actions
        }
        val position = positionOf(item)
        if (index == position) {
            if (item.view?.parent == null && item.switchableStatus != SwitchableStatus.MaxScreen
                && item.switchableStatus != SwitchableStatus.MainVideo) {
                actions.add(ItemAction(item, ActionType.ADD, position))
            }
            return actions
        }
        if (index >= 0) {
            speakItems.removeAt(index)
            actions.add(ItemAction(item, ActionType.REMOVE))
        }
        val target = positionOf(item).coerceAtMost(speakItems.size)
        speakItems.add(target, item)
        actions.add(ItemAction(item, ActionType.ADD, target))
        return actions
    }

    /** Takes the item out of the list. */
    fun removeSpeakItem(item: SpeakItem): List<ItemAction> =
        if (speakItems.remove(item)) listOf(ItemAction(item, ActionType.REMOVE)) else emptyList()

    /** The user closed the item's video: it leaves the list unless it still plays audio. */
    fun processUserCloseAction(item: RemoteItem): List<ItemAction> {
        item.setVideoCloseByUser(true)
        return if (item.hasAudio()) emptyList() else removeSpeakItem(item)
    }

    /**
     * The presenter changed to item (null: nobody presents): the new presenter goes first, the old
     * one back among the others.
     */
    fun processPresenterChangeItemActions(item: SpeakItem?): List<ItemAction> {
        val actions = mutableListOf<ItemAction>()
        val old = speakItems.firstOrNull { it.itemType == SpeakItemType.Presenter && it != item }
        if (old is BaseSwitchItem) {
            old.itemType = SpeakItemType.Record
            actions.addAll(processItemActions(old))
        }
        if (item is BaseSwitchItem) {
            item.itemType = SpeakItemType.Presenter
            actions.addAll(processItemActions(item))
        }
        return actions
    }

    /** The current user presents with audio and video off: the local item still goes first. */
    fun processUnActiveLocalPresenterItemActions(item: LocalItem): List<ItemAction> {
        item.itemType = SpeakItemType.Presenter
        speakItems.remove(item)
        speakItems.add(0, item)
        return listOf(ItemAction(item, ActionType.ADD, 0))
    }

    fun removeAllItemExcludePresenter(): List<ItemAction> = clearWhere { it.itemType != SpeakItemType.Presenter }

    fun removeAllItemExcludePresenterAndMe(): List<ItemAction> =
        clearWhere { it.itemType != SpeakItemType.Presenter && it !is LocalItem }

    fun removeAllItem(): List<ItemAction> = clearWhere { true }

    /**
     * Where an item that was moved out (to the max screen or main video) goes back in the list;
     * null when it is no longer listed.
     */
    fun getItemSwitchBackPosition(switchable: Switchable): Int? {
        val index = speakItems.indexOf(switchable)
        if (index < 0) return null
        return speakItems.subList(0, index).count { it.view?.parent != null && it.switchableStatus == SwitchableStatus.SpeakList }
    }

    private fun clearWhere(predicate: (SpeakItem) -> Boolean): List<ItemAction> {
        val cleared = speakItems.filter(predicate)
        speakItems.removeAll(cleared)
        return cleared.map { ItemAction(it, ActionType.CLEAR) }
    }

    private fun shouldShow(item: SpeakItem): Boolean = when (item) {
        is LocalItem -> item.hasVideo() || item.hasAudio() || item.isForceKeepAlive() || routerViewModel?.speakApplyStatusValue == SPEAK_APPLY_SPEAKING
        is Playable -> item.hasVideo() || item.hasAudio() || (item is RemoteItem && item.isKeepAlive)
        else -> true
    }

    /** Presenter, then the current user, then the others in the order they are listed. */
    private fun rank(item: SpeakItem): Int = when {
        item.itemType == SpeakItemType.Presenter -> 0
        item is LocalItem -> 1
        item is Playable && item.user?.type == LPConstants.LPUserType.Teacher -> 2
        else -> 3
    }

    private fun positionOf(item: SpeakItem): Int {
        val current = speakItems.indexOf(item)
        val rank = rank(item)
        if (current >= 0 && speakItems.take(current).all { rank(it) <= rank } && speakItems.drop(current + 1).all { rank(it) >= rank }) {
            return current
        }
        val others = speakItems.filter { it != item }
        val index = others.indexOfFirst { rank(it) > rank }
        return if (index < 0) others.size else index
    }
}
