package com.baijiayun.liveuibase.announcement

import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Gets the room's announcement for its view, follows its changes and sends a new one.
 */
class AnnouncementPresenter(private val view: AnnouncementContract.View) : AnnouncementContract.Presenter {

    private var router: RouterViewModel? = null
    private val disposables = CompositeDisposable()

    fun setRouter(router: RouterViewModel?) {
        this.router = router
    }

    override fun subscribe() {
        val liveRoom = router?.liveRoom ?: return
        view.showEditable(liveRoom.isTeacherOrAssistant)
        disposables.add(liveRoom.observableOfAnnouncementChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.showAnnouncement(it.content, it.link) })
        liveRoom.requestAnnouncement()
    }

    override fun unSubscribe() {
        disposables.clear()
    }

    override fun sendAnnouncement(content: String, link: String): String? {
        val liveRoom = router?.liveRoom ?: return null
        return liveRoom.changeAnnouncement(content, link)?.message
    }
}
