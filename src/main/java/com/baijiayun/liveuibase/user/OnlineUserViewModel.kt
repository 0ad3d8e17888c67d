/*
 * Holds the room's online users in LiveData, written on the main thread. subscribe fills
 * everything at once from the room's current list. After that, every online-user emission
 * refreshes the list and groups, and the count stream updates the count. loadMore asks the room
 * for more users, which arrive through that same stream.
 */
package com.baijiayun.liveuibase.user

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The room's online users in two groups: the teachers and assistants, and everybody else; and how
 * many users are in the room.
 */
class OnlineUserViewModel(private val liveRoom: LiveRoom) : BaseViewModel() {

    val onlineUserGroups = MutableLiveData<Pair<List<IUserModel>, List<IUserModel>>>()
    val onlineUserCount = MutableLiveData<Int>()
    val onlineUserList = MutableLiveData<List<IUserModel>>()
    /**
     * Carries the same number as onlineUserCount each time the count stream emits.
     */
    val notifyUserList = MutableLiveData<Int>()

    val count: Int
        get() = onlineUserList.value?.size ?: 0

    /**
     * Returns null for a position outside the list or before any list is set.
     */
    fun getUser(position: Int): IUserModel? = onlineUserList.value?.getOrNull(position)

    override fun subscribe() {
        refresh(liveRoom.onlineUserVM.userList)
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfOnlineUser
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh(it) })
        compositeDisposable.add(liveRoom.onlineUserVM.observableOfOnlineUserCount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onlineUserCount.value = it; notifyUserList.value = it })
    }

    private fun refresh(users: List<IUserModel>?) {
        val all = users ?: emptyList()
        onlineUserList.value = all
        val admins = all.filter { it.type == LPConstants.LPUserType.Teacher || it.type == LPConstants.LPUserType.Assistant }
        // Subtracting the set keeps the remaining users in list order; for example, [T, S1, A, S2]
        // becomes ([T, A], [S1, S2]).
        onlineUserGroups.value = Pair(admins, all - admins.toSet())
        // The list size fills the count only until the count stream has given a value; after that,
        // the stream's value stays.
        if (onlineUserCount.value == null) onlineUserCount.value = all.size
    }

    fun loadMore() {
        liveRoom.onlineUserVM.loadMoreUser()
    }
}
