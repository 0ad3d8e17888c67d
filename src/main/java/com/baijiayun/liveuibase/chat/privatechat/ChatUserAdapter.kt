/*
 * Lists the presenter's users as rows with avatar, name and a teacher or assistant tag, and
 * appends one loading row while presenter.isLoading is true. The adapter keeps no copy of the
 * list. Counts and users are read from the presenter on each call, so the adapter must be notified
 * through the presenter's view whenever the list or the loading flag changes.
 */
package com.baijiayun.liveuibase.chat.privatechat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.databinding.BjyItemChatUserBinding
import com.baijiayun.liveuibase.databinding.BjyItemChatUserLoadmoreBinding
import com.bumptech.glide.Glide

/**
 * The presenter's users, one row each (avatar, name, teacher or assistant tag), and a loading row
 * at the end while a page is on its way. A tap on a row goes to the item click listener.
 */
class ChatUserAdapter(private val context: Context?, private val presenter: ChatUsersContract.Presenter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickListener: ((View, IUserModel, Int) -> Unit)? = null

    fun setItemClickListener(listener: (View, IUserModel, Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * For example 20 users while a page loads gives 21 items, the last being the loading row at
     * position 20.
     */
    override fun getItemCount(): Int = presenter.count + if (presenter.isLoading) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < presenter.count) TYPE_USER else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context ?: parent.context)
        return if (viewType == TYPE_USER) {
            UserHolder(BjyItemChatUserBinding.inflate(inflater, parent, false))
        } else {
            object : RecyclerView.ViewHolder(BjyItemChatUserLoadmoreBinding.inflate(inflater, parent, false).root) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row shows no data, so only user rows are filled.
        if (holder !is UserHolder) return
        val user = presenter.getUser(position)
        val b = holder.binding
        b.itemChatUserName.text = user.name
        b.itemChatUserTeacherTag.visibility = if (user.type == LPConstants.LPUserType.Teacher) View.VISIBLE else View.GONE
        b.itemChatUserAssistTag.visibility = if (user.type == LPConstants.LPUserType.Assistant) View.VISIBLE else View.GONE
        if (!user.avatar.isNullOrEmpty()) {
            Glide.with(b.itemChatUserAvatar).load(user.avatar).into(b.itemChatUserAvatar)
        } else {
            // Clearing cancels any load still pending for a recycled row, so an earlier user's
            // avatar does not land on a row that has none.
            Glide.with(b.itemChatUserAvatar).clear(b.itemChatUserAvatar)
            b.itemChatUserAvatar.setImageDrawable(null)
        }
        // The position is read at click time, not bind time, so it stays current after inserts or
        // removals; it can be NO_POSITION while the row is being removed.
        b.root.setOnClickListener { itemClickListener?.invoke(it, user, holder.bindingAdapterPosition) }
    }

    private class UserHolder(val binding: BjyItemChatUserBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_USER = 0
        private const val TYPE_LOADING = 1
    }
}
