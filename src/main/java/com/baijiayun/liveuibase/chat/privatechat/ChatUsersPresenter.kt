/*
 * Keeps the room's online users, minus the current user, and the subset whose name contains the
 * search keyword; the adapter reads that subset through getCount and getUser. setRouter must come
 * before subscribe or loadMore, since router throws while routerViewModel is null. Each list from
 * observableOfOnlineUser replaces allUsers, ends the loading state and reapplies the keyword.
 */
package com.baijiayun.liveuibase.chat.privatechat

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The room's online users but oneself, for the @ picker (isAtUser) or the private chat: pages come
 * from the room's user list as loadMore asks for them, searchByName narrows them by name.
 */
class ChatUsersPresenter(private val view: ChatUsersContract.View, isAtUser: Boolean) : ChatUsersContract.Presenter {

    private var routerViewModel: RouterViewModel? = null
    private var allUsers: List<IUserModel> = emptyList()
    private var shownUsers: List<IUserModel> = emptyList()
    private var keyword = ""
    private var loading = false
    private var disposableOfUsers: Disposable? = null

    val router: RouterViewModel
        get() = routerViewModel!!

    override fun setRouter(router: RouterViewModel) {
        routerViewModel = router
    }

    override fun subscribe() {
        disposableOfUsers = router.liveRoom.onlineUserVM.observableOfOnlineUser
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { users ->
                loading = false
                // If there is no current user, me is null, and only users whose userId is also
                // null are dropped.
                val me = router.liveRoom.currentUser?.userId
                allUsers = users.filter { it.userId != me }
                filter()
            }
    }

    override fun loadMore() {
        // One page request at a time: further calls do nothing until the next user list arrives
        // and clears loading.
        if (loading) return
        loading = true
        router.liveRoom.onlineUserVM.loadMoreUser()
        // Notified now so the adapter shows its loading row before the page arrives.
        view.notifyDataChanged()
    }

    override fun isLoading(): Boolean = loading

    override fun searchByName(name: String) {
        keyword = name.trim()
        filter()
    }

    private fun filter() {
        // Matching is case-sensitive, and users with a null name never match a non-empty keyword.
        shownUsers = if (keyword.isEmpty()) allUsers else allUsers.filter { it.name?.contains(keyword) == true }
        view.notifyDataChanged()
    }

    override fun getCount(): Int = shownUsers.size

    override fun getUser(position: Int): IUserModel = shownUsers[position]

    override fun unSubscribe() {
        RxUtils.dispose(disposableOfUsers)
    }

    override fun destroy() {
        routerViewModel = null
    }
}
