/*
 * Shows the room's online users in an expandable list with two groups. Nothing is loaded in init.
 * Only once actionNavigateToMain turns true does initSuccess create the OnlineUserViewModel,
 * observe its groups and subscribe it. Every new pair of groups replaces the adapter's data, and
 * all groups are expanded again. Scrolling until the last row is visible asks the view model for
 * more users.
 */
package com.baijiayun.liveuibase.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseExpandableListAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyItemOnlineGroupParentBinding
import com.baijiayun.liveuibase.databinding.BjyItemOnlineUserBinding
import com.baijiayun.liveuibase.databinding.FragmentPadUserListBinding
import com.bumptech.glide.Glide

/**
 * The online users, teachers and assistants first; scrolling to the end loads more users.
 */
class OnlineUserFragment : BasePadFragment() {

    private lateinit var binding: FragmentPadUserListBinding
    private lateinit var viewModel: OnlineUserViewModel
    /**
     * Created with the fragment, so init can hand it to the list before any data exists; it starts
     * with no groups.
     */
    private val adapter = UserAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_pad_user_list

    override fun init(view: View) {
        binding = FragmentPadUserListBinding.bind(view)
        binding.elvOnlineGroup.setAdapter(adapter)
        binding.elvOnlineGroup.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(view: AbsListView?, first: Int, visible: Int, total: Int) {
                // The last row counts as visible when first + visible reaches total; for example,
                // 10 + 8 >= 18. An empty list is skipped. The view model exists only after
                // initSuccess, which is why isInitialized is checked. This is called on each
                // scroll callback while the end stays in view.
                if (total > 0 && first + visible >= total && ::viewModel.isInitialized) viewModel.loadMore()
            }
        })
    }

    override fun observeActions() {
        // observeForever is not bound to the view's lifecycle, so onDestroyView removes the
        // observer.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val navigateToMainObserver = Observer<Boolean> {
        // Only true starts loading; false and null are ignored.
        if (it == true) initSuccess()
    }

    private fun initSuccess() {
        // The factory builds the view model with the room. Because the provider is scoped to this
        // fragment, later calls return the same instance.
        viewModel = ViewModelProvider(this, BaseViewModelFactory { OnlineUserViewModel(routerViewModel.liveRoom) })[OnlineUserViewModel::class.java]
        viewModel.onlineUserGroups.observe(viewLifecycleOwner) {
            // The order matters: index 0 holds teachers and assistants, and index 1 holds everyone
            // else. getGroupView picks each title from this position.
            adapter.groups = listOf(it.first, it.second)
            adapter.notifyDataSetChanged()
            // Expanding after the data change opens every group, including ones that have just
            // appeared.
            for (i in 0 until adapter.groupCount) binding.elvOnlineGroup.expandGroup(i)
        }
        // subscribe fills the groups at once from the room's current list, and the observer above
        // passes them to the adapter.
        viewModel.subscribe()
    }

    override fun onDestroyView() {
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        super.onDestroyView()
    }

    private inner class UserAdapter : BaseExpandableListAdapter() {
        var groups: List<List<IUserModel>> = emptyList()

        override fun getGroupCount(): Int = groups.size

        override fun getChildrenCount(groupPosition: Int): Int = groups[groupPosition].size

        override fun getGroup(groupPosition: Int): Any = groups[groupPosition]

        override fun getChild(groupPosition: Int, childPosition: Int): IUserModel = groups[groupPosition][childPosition]

        override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

        /**
         * Child ids repeat across groups; hasStableIds is false, so the list does not depend on
         * them.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

        override fun hasStableIds(): Boolean = false

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
            // A recycled row is bound again rather than inflated. A new row is not attached,
            // because the list adds the returned view itself.
            val b = convertView?.let { BjyItemOnlineGroupParentBinding.bind(it) }
                ?: BjyItemOnlineGroupParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Position 0 gets the admin title, and any other position gets the student title.
            b.tvItemOnlineParentTitle.setText(if (groupPosition == 0) R.string.bjy_base_user_group_admin else R.string.bjy_base_user_group_student)
            b.tvItemOnlineParentNumber.text = groups[groupPosition].size.toString()
            // This layout's checkbox and sub-room icon are not used here.
            b.ctvItemOnlineParent.visibility = View.GONE
            b.itemOnlineParentEnterSubRoomIv.visibility = View.GONE
            // The arrow's selected state follows whether the group is expanded.
            b.ivItemOnlineParentState.isSelected = isExpanded
            return b.root
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
            val b = convertView?.let { BjyItemOnlineUserBinding.bind(it) }
                ?: BjyItemOnlineUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val user = getChild(groupPosition, childPosition)
            b.itemOnlineUserName.text = user.name
            b.itemOnlineUserTeacherTag.visibility = if (user.type == LPConstants.LPUserType.Teacher) View.VISIBLE else View.GONE
            b.itemOnlineUserAssistTag.visibility = if (user.type == LPConstants.LPUserType.Assistant) View.VISIBLE else View.GONE
            // The presenter is read from the room each time a row binds, so a presenter change
            // shows up only when rows are redrawn.
            b.itemOnlineUserPresenterTag.visibility =
                if (routerViewModel.liveRoom.speakQueueVM.presenter == user.userId) View.VISIBLE else View.GONE
            b.itemAwardContainer.visibility = View.GONE
            // When there is no avatar, clear cancels any load still pending for a recycled row, so
            // that row's earlier image cannot land over the default.
            if (!user.avatar.isNullOrEmpty()) {
                Glide.with(b.itemOnlineUserAvatar).load(user.avatar).into(b.itemOnlineUserAvatar)
            } else {
                Glide.with(b.itemOnlineUserAvatar).clear(b.itemOnlineUserAvatar)
                b.itemOnlineUserAvatar.setImageResource(R.drawable.bjy_base_ic_avatar)
            }
            return b.root
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = OnlineUserFragment()
    }
}
