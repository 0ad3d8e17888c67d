/*
 * Shows the lottery outcome each time routerViewModel.action2Lottery emits a non-null result,
 * rebuilding the content area each time. A null or empty winner list inflates the empty layout.
 * Otherwise it tells the current user whether their number is among the winners and adds one row
 * per winner with the prize name. The submit controls stay hidden, and the close button removes
 * this fragment.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.view.LayoutInflater
import android.view.View
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyFragmentLotteryBinding
import com.baijiayun.liveuibase.databinding.BjyItemLotteryBinding
import com.baijiayun.liveuibase.databinding.BjyLayoutLotteryContentBinding
import com.baijiayun.liveuibase.databinding.BjyLayoutLotteryEmptyBinding

/**
 * The result of the lottery the room drew (routerViewModel.action2Lottery): the winners with the
 * prize, and whether the current user is among them; nobody winning shows the empty page. The
 * cross closes it.
 */
open class LotteryFragment : BasePadFragment() {

    private lateinit var binding: BjyFragmentLotteryBinding

    override fun getLayoutId(): Int = R.layout.bjy_fragment_lottery

    override fun init(view: View) {
        binding = BjyFragmentLotteryBinding.bind(view)
        binding.btnSubmit.visibility = View.GONE
        binding.ivSubmit.visibility = View.GONE
        binding.ivClose.setOnClickListener { close() }
    }

    override fun observeActions() {
        routerViewModel.action2Lottery.observe(viewLifecycleOwner) { it?.let { show(it) } }
    }

    private fun show(model: LPLotteryResultModel) {
        val inflater = LayoutInflater.from(requireContext())
        // Each new result replaces the previous one instead of being added below it.
        binding.lotteryContentLayout.removeAllViews()
        val winners = model.userList.orEmpty()
        if (winners.isEmpty()) {
            val empty = BjyLayoutLotteryEmptyBinding.inflate(inflater, binding.lotteryContentLayout, true)
            empty.tv.setText(R.string.bjy_base_lottery_nobody)
            return
        }
        val content = BjyLayoutLotteryContentBinding.inflate(inflater, binding.lotteryContentLayout, true)
        // Without an initialized live room there is no current user to match, so me stays null.
        val me = if (routerViewModel.isLiveRoomInitialized()) routerViewModel.liveRoom.currentUser.number else null
        val won = winners.any { it.number == me }
        content.tvLotteryTip.setText(if (won) R.string.bjy_base_lottery_won else R.string.bjy_base_lottery_not_won)
        // The prize name appears beside the tip only for a winner; everyone else sees it blank.
        content.tvNickname.text = if (won) model.name else ""
        for (winner in winners) {
            val item = BjyItemLotteryBinding.inflate(inflater, content.llContainer, true)
            item.tvUserName.text = winner.name
            item.tvGiftName.text = model.name
        }
    }

    private fun close() {
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
