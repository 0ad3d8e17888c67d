package com.baijiayun.videoplayer

/**
 * A list state that is never active.
 */
internal class ListHolder(
override val list: EntryList) : ListState {

    /**
     * Always false, whatever the list holds.
     */
    override val isActive: Boolean
        get() = false

    override fun toString(): String = super.toString()
}
