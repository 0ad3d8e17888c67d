/*
 * Shows raised hands in a dialog. init takes the activity-wide RouterViewModel, builds a
 * fragment-scoped HandsUpViewModel on its live room, binds the layout to it and pushes each new
 * handsupList value into the adapter. Each row is bound to both its user and the view model, so
 * the row's buttons can call back into it. subscribe runs last, once the observer is in place.
 */
package com.baijiayun.liveuibase.handsuplist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyPadItemHandsupBinding
import com.baijiayun.liveuibase.databinding.FragmentHandsupListBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The teacher's list of raised hands: how many, and for each student their avatar and name with
 * buttons to let them speak or decline.
 */
open class HandsUpListFragment : BaseDialogFragment() {

    private var binding: FragmentHandsupListBinding? = null

    override fun getLayoutId(): Int = R.layout.fragment_handsup_list

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        // Scoped to the activity, so this RouterViewModel and its liveRoom are the ones the room's
        // other screens share.
        val routerViewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
        val viewModel = ViewModelProvider(this, BaseViewModelFactory { HandsUpViewModel(routerViewModel.liveRoom) })[HandsUpViewModel::class.java]
        val adapter = HandsUpAdapter(viewModel)
        // The binding is kept in a field so showCloseImageView can reach the close button later.
        binding = FragmentHandsupListBinding.bind(contentView).also {
            it.lifecycleOwner = this
            it.viewmodel = viewModel
            it.recyclerView.layoutManager = LinearLayoutManager(contextReference)
            it.recyclerView.adapter = adapter
            it.ivDialogClose.setOnClickListener { dismissAllowingStateLoss() }
        }
        // A null value is shown as an empty list.
        viewModel.handsupList.observe(this) { adapter.submit(it ?: emptyList()) }
        viewModel.subscribe()
    }

    /**
     * Does nothing before init or after the view is destroyed, as binding is null then.
     */
    fun showCloseImageView(show: Boolean) {
        binding?.ivDialogClose?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment holds no views once they are destroyed.
        binding = null
        super.onDestroyView()
    }

    private class HandsUpAdapter(private val viewModel: HandsUpViewModel) : RecyclerView.Adapter<HandsUpAdapter.Holder>() {
        private var users: List<IUserModel> = emptyList()

        fun submit(list: List<IUserModel>) {
            users = list
            // The whole list is redrawn on each submit, as no diff is taken.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(BjyPadItemHandsupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.handsupViewModel = viewModel
            holder.binding.viewmodel = users[position]
            // Applies the bindings at once, so a recycled row does not briefly show the previous
            // user.
            holder.binding.executePendingBindings()
        }

        override fun getItemCount(): Int = users.size

        class Holder(val binding: BjyPadItemHandsupBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
