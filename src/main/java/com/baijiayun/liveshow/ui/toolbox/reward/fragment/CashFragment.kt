/*
 * Shows a paged grid of preset cash amounts with a custom-amount entry appended at the end, and
 * sends a cash reward for the amount the viewer picks. Tapping a preset marks it selected, rebinds
 * the list and reveals that item's send button. Tapping the custom entry opens a dialog that asks
 * for an amount. Both paths end in clickToStartReward, which checks the amount, the minimum, phone
 * binding, balance and a shared cooldown before calling startReward. When a phone-bind or recharge
 * prompt interrupts, the selected index is kept in liveShowRouterViewModel, and the next init
 * restores it.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.CustomCashDialog
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveuibase.listeners.CallbackManager
import androidx.core.content.ContextCompat

class CashFragment(rewardViewModel: RewardViewModel) : RewardBaseFragment(rewardViewModel) {
    private var cashAdapter: CashAdapter? = null
    /**
     * Adapter index of the highlighted preset amount; -1 means none is highlighted.
     */
    private var selectedPosition = -1


    /**
     * Checks run in a fixed order and the first failure returns. A null price comes from an item
     * whose text doesn't parse as a number, and it gets the same toast as zero.
     */
    override fun clickToStartReward(price: Float?) {
        if (price == null || price <= 0) {
            showToastMessage("请选择打赏金额")
            return
        }
        if (price < liveShowRouterViewModel.minSetupMoney) {
            showToastMessage("自定义金额低于最低额度¥${liveShowRouterViewModel.minSetupMoney}")
            return
        }
        if (isNotBindPhone()) {
            rewardViewModel.notifyPhoneBind.setValue(Unit)
            // Kept so that the next init highlights this amount again.
            liveShowRouterViewModel.lastCashSelected = selectedPosition
            return
        }
        if (isNotEnoughBalance(price)) {
            rewardViewModel.notifyRecharge.setValue(Unit)
            liveShowRouterViewModel.lastCashSelected = selectedPosition
            return
        }
        val cTime = System.currentTimeMillis()
        // The cooldown is shared through liveShowRouterViewModel. The timestamp is stored only after every
        // check passes, so a rejected attempt never starts the cooldown.
        if (cTime- liveShowRouterViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
            showToastMessage("请勿频繁打赏")
            return
        }
        liveShowRouterViewModel.lastClickTimeMillis = cTime
        // Only the price is set on the config model; the other constructor values are null, null
        // and 0.
        val rewardConfigModel = LPLiveRewardConfigModel(null, null, 0)
        rewardConfigModel.price = price
        startReward(rewardConfigModel)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_cash
    }


    // A zero balance is always treated as not enough
    override fun isNotEnoughBalance(price: Float): Boolean {
        // coinBalance must already hold a value here, or the !! throws. Its second component is
        // the balance. For example, a balance of 5 and a price of 10 gives true, which triggers
        // the recharge prompt.
        val balance = rewardViewModel.coinBalance.value!!.second.toFloat()
        return balance == 0f || rewardViewModel.coinBalance.value!!.second.toFloat() < price
    }

    override fun init(view: View) {
        super.init(view)
        // The saved index is read and then reset to -1, so it restores the selection only once.
        selectedPosition = liveShowRouterViewModel.lastCashSelected
        liveShowRouterViewModel.lastCashSelected = -1
        cashAdapter = CashAdapter()
        view.findViewById<RecyclerView>(R.id.cash_recyclerView).apply {
            layoutManager = HorizontalPageLayoutManager(2, 3)
            adapter = cashAdapter
        }
        // Fills the list once at start; observeActions refills it whenever the cash config
        // changes.
        cashAdapter?.setDatas(rewardViewModel.routerViewModel.cashModels)

    }


    override fun observeActions() {
        super.observeActions()
        rewardViewModel.routerViewModel.notifyCashConfigChange.observe(this) {
            cashAdapter?.setDatas(rewardViewModel.routerViewModel.cashModels)
        }
    }

    inner class CashAdapter : RecyclerView.Adapter<CashViewHolder>() {
        private val CUSTOM_CASH = 1
        private var COMMON_CASH = 0
        private var items: MutableList<String> = mutableListOf()
        override fun getItemViewType(position: Int): Int {
            // setDatas always appends the custom label last, so the final position is the custom
            // entry and every other position is a preset.
            return if (position == items.size - 1) CUSTOM_CASH else COMMON_CASH
        }

        fun setDatas(items: List<String>) {
            // Copies the input before appending, so the caller's list is left unchanged. An empty
            // input still yields one item, the custom entry.
            this.items = items.toMutableList().apply { add("自定义") }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_show_item_cash, parent, false)
            return CashViewHolder(view)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(viewHolder: CashViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val item = items[position]
            if (viewHolder.itemViewType == CUSTOM_CASH) {
                viewHolder.tvPrice.text = item
            } else {
                viewHolder.tvPrice.text = "¥$item"
            }
            // Holders are recycled, so each bind must set either the selected or the normal state,
            // including the send listener, or a stale highlight would stay.
            if (selectedPosition == position) {
                updateViewSelected(viewHolder, item.toFloatOrNull())
            } else {
                updateViewNormal(viewHolder)
            }
            // A preset tap updates selectedPosition and calls notifyDataSetChanged, which rebinds
            // every row so the previously selected item returns to normal.
            viewHolder.itemView.setOnClickListener {
                if (viewHolder.itemViewType == CUSTOM_CASH) {
                    showCustomCashDialog {
                        CallbackManager.getInstance().cashClickListener?.onClick(it.toString())
                        clickToStartReward(it)
                    }
                } else {
                    updateViewSelected(viewHolder, item.toFloatOrNull())
                    selectedPosition = position
                    CallbackManager.getInstance().cashClickListener?.onClick(item)
                    notifyDataSetChanged()
                }
            }
        }

        private fun updateViewSelected(viewHolder: CashViewHolder, cash: Float?) {
            viewHolder.itemView.isSelected = true
            viewHolder.tvGiftSend.visibility = View.VISIBLE
            // The send button reuses the value parsed at bind time rather than reading the text
            // again.
            viewHolder.tvGiftSend.setOnClickListener { clickToStartReward(cash) }
        }

        private fun updateViewNormal(holder: CashViewHolder?) {
            holder?.let {
                it.itemView.isSelected = false
                it.tvGiftSend.visibility = View.GONE
                it.tvGiftSend.setOnClickListener(null)
            }
        }

        private fun showCustomCashDialog(cs: ((Float) -> Unit)?=null) {
            // The dialog stays open while the value is below minSetupMoney. For example, with a
            // minimum of 1, an input of 0.5 shows a toast and only an input of at least 1 reaches
            // cs and dismisses the dialog.
            val tv = CustomCashDialog(requireContext()) { dialog, value ->
                if (value < liveShowRouterViewModel.minSetupMoney) {
                    showToastMessage("输入金额最低为${liveShowRouterViewModel.minSetupMoney}元")
                } else {
                    cs?.invoke(value)
                    dialog.dismiss()
                }

            }.apply { show() }
            // Keeps the system bars visible for the dialog window: API 30 and above use the insets
            // controller, and older versions set the layout-stable flag.
            tv.window?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val controller = it.decorView.windowInsetsController
                    controller?.show(WindowInsets.Type.systemBars())
                } else {
                    it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    class CashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPrice: TextView = itemView.findViewById(R.id.tvCashPrice)
        val tvGiftSend: TextView = itemView.findViewById(R.id.tvCashSend)

        init {
            // Each holder gets the shared reward item background when it is created; the selected
            // look comes from the isSelected flag set in the adapter.
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bjy_show_bg_reward_item)
        }
    }

}
