package com.baijiayun.liveuibase.ascamera

/**
 * What the camera-room error page asks of the activity hosting it.
 */
interface AsCameraListener {
    /** Enters the room again; reconnect says whether this is a reconnect after a lost link. */
    fun reEnterRoom(switchRoom: Boolean, reconnect: Boolean)

    /** Whether the activity is reconnecting now. */
    fun isReconnect(): Boolean

    /** Closes the error page and leaves the room as it is. */
    fun dismissErrorDlg()
}
