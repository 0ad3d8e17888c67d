package com.baijiayun.liveuibase.announcement

/**
 * The room announcement between its window and its presenter.
 */
interface AnnouncementContract {

    interface View {
        fun setPresenter(presenter: Presenter)

        /** Shows the announcement's text and link (either may be empty). */
        fun showAnnouncement(content: String?, link: String?)

        /** Whether the user may change the announcement (teachers and assistants). */
        fun showEditable(editable: Boolean)
    }

    interface Presenter {
        /** Asks the room for its announcement and follows its changes. */
        fun subscribe()

        fun unSubscribe()

        /** Sends a new announcement; the error's message when the room refuses it, else null. */
        fun sendAnnouncement(content: String, link: String): String?
    }
}
