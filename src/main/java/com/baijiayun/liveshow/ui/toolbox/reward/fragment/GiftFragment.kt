/*
 * Shows the reward gift catalogue as a paged grid and sends the gift the viewer picks. The
 * fragment builds a RecyclerView with a horizontal paging layout and a page indicator, and refills
 * it whenever the router's gift-config notification fires. Tapping a cell selects it and replaces
 * its price label with a send button, which calls clickToStartReward. For paid gifts, the
 * phone-binding and balance checks store the selection in the shared router view model, and the
 * next init restores it from there. Loaded gift images are cached per position in drawableList,
 * which must match the gift list's length before any bind.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.view.HorizontalPageLayoutManager
import com.baijiayun.liveshow.ui.view.PageIndicator
import com.baijiayun.liveshow.ui.view.PageScrollHelper
import com.baijiayun.liveuibase.listeners.CallbackManager
import androidx.core.content.ContextCompat

class GiftFragment(rewardViewModel: RewardViewModel) : RewardBaseFragment(rewardViewModel) {
    /**
     * Index into both giftModels and the adapter's items; -1 means nothing is selected.
     */
    private var selectedPosition = -1
    private var giftAdapter: GiftAdapter? = null
    /**
     * Cache of loaded gift images, one slot per gift position; a null slot means the image still
     * has to be loaded with Glide.
     */
    lateinit var drawableList: Array<Drawable?>

    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_gift

    override fun observeActions() {
        super.observeActions()
        rewardViewModel.routerViewModel.notifyGiftConfigChange.observe(this) {
            // The cache is reallocated before setDatas so that onBindViewHolder, which indexes
            // drawableList by position, sees an array as long as the new list; this also drops
            // images cached for the old list.
            drawableList = Array(rewardViewModel.routerViewModel.giftModels.size) { null }
            giftAdapter?.setDatas(rewardViewModel.routerViewModel.giftModels)
        }
    }

    /**
     * Free gifts (price null or 0) only pass the throttle; paid gifts check phone binding, then
     * balance, then the throttle. For example, price 10 with a balance of 5 fires notifyRecharge
     * and remembers the selection instead of sending.
     */
    override fun clickToStartReward(price: Float?) {
        if (price == null || price == 0f) {
            val currentTime = System.currentTimeMillis()
            // The throttle timestamp lives in liveShowRouterViewModel, so it holds across recreations of
            // this fragment. A rejected click does not refresh it.
            if (currentTime - liveShowRouterViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
                showToastMessage("请勿频繁打赏")
                return
            }
            liveShowRouterViewModel.lastClickTimeMillis = currentTime
            // 0 积分
            startReward(rewardViewModel.routerViewModel.giftModels[selectedPosition])
        } else {
            if (isNotBindPhone()) {
                rewardViewModel.notifyPhoneBind.setValue(Unit)
                // The selection is handed to the shared view model so that init can restore it
                // when the fragment is rebuilt after the binding prompt.
                liveShowRouterViewModel.lastGiftSelected = this.selectedPosition
            } else {
                if (isNotEnoughBalance(price)) {
                    rewardViewModel.notifyRecharge.setValue(Unit)
                    liveShowRouterViewModel.lastGiftSelected = this.selectedPosition
                } else {
                    val currentTime = System.currentTimeMillis()
                    // Paid gifts reach the throttle only after both checks pass, so a bind or
                    // recharge prompt never starts a new window.
                    if (currentTime - liveShowRouterViewModel.lastClickTimeMillis < LiveSDK.LIVE_SHOW_GIFT_SEND_TIME_OUT) {
                        showToastMessage("请勿频繁打赏")
                        return
                    }
                    liveShowRouterViewModel.lastClickTimeMillis = currentTime
                    startReward(rewardViewModel.routerViewModel.giftModels[selectedPosition])
                }
            }

        }
    }

    override fun isNotEnoughBalance(price: Float): Boolean {
        // Balance is the second component of the coinBalance pair, compared as a float.
        return rewardViewModel.coinBalance.value!!.second.toFloat() < price
    }

    override fun init(view: View) {
        super.init(view)
        drawableList = Array(rewardViewModel.routerViewModel.giftModels.size) { null }
        // The handed-over selection is read once and reset to -1, so a later init starts with
        // nothing selected.
        selectedPosition = liveShowRouterViewModel.lastGiftSelected
        liveShowRouterViewModel.lastGiftSelected = -1
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val pageIndicator = view.findViewById<PageIndicator>(R.id.recyclerViewIndicator)
        giftAdapter = GiftAdapter()
        // The page shape differs between pad and phone; both pass 8 as the product of the two
        // arguments.
        if (DisplayUtils.isPad(requireContext())) {
            recyclerView.layoutManager = HorizontalPageLayoutManager(1, 8)
        } else {
            recyclerView.layoutManager = HorizontalPageLayoutManager(2, 4)
        }
        val pageScrollHelper = PageScrollHelper()
        recyclerView.adapter = giftAdapter
        pageScrollHelper.setUpRecycleView(recyclerView)
        pageIndicator.attachToRecyclerView(recyclerView, pageScrollHelper)
        // The indicator's observer is registered before the first setDatas, so it also receives
        // the initial data-set change.
        giftAdapter?.registerAdapterDataObserver(pageIndicator.adapterDataObserver)
        giftAdapter?.setDatas(rewardViewModel.routerViewModel.giftModels)
    }

    inner class GiftAdapter : RecyclerView.Adapter<GiftFragment.GiftViewHolder>() {
        private var items: List<LPLiveRewardConfigModel> = ArrayList()
        private var lastSelectedViewHolder: GiftFragment.GiftViewHolder? = null

        /**
         * selectedPosition is not reset here, so the same index stays selected in the new list.
         */
        fun setDatas(items: List<LPLiveRewardConfigModel>) {
            this.items = items
            notifyDataSetChanged()
        }

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(viewHolder: GiftFragment.GiftViewHolder, position: Int) {
            val model = items[position]
            // lastSelectedViewHolder tracks the holder that currently shows the selected state, so
            // a later click can revert it without a full rebind.
            if (selectedPosition == position) {
                lastSelectedViewHolder?.itemView?.isSelected = false
                viewHolder.itemView.isSelected = true
                lastSelectedViewHolder = viewHolder
                updateViewSelected(viewHolder, model)
            } else {
                viewHolder.itemView.isSelected = false
                // A recycled holder that was showing the selected position now shows another
                // position, so it must no longer be tracked as selected.
                if (lastSelectedViewHolder === viewHolder) lastSelectedViewHolder = null
                updateViewNormal(viewHolder, model)
            }
            viewHolder.itemView.setOnClickListener { view ->
                view.isSelected = true
                updateViewSelected(viewHolder, model)
                // For example, with 2 selected, tapping 5 reverts the holder for 2 to show its
                // price again, and 5 becomes selected. The size check skips the revert if the list
                // has shrunk below the old index.
                if (selectedPosition != -1 && selectedPosition != position && selectedPosition < items.size) {
                    lastSelectedViewHolder?.itemView?.isSelected = false
                    updateViewNormal(lastSelectedViewHolder, items[selectedPosition])
                }
                selectedPosition = position
                lastSelectedViewHolder = viewHolder
                // The listener fires on every tap, including a repeat tap on the already selected
                // cell.
                CallbackManager.getInstance().giftClickListener?.onClick(model)
            }
            val context = context
            if (context != null) {
                // The local keeps the array that was current when the load started, so a load that
                // finishes after a config change writes into the old array, not the reallocated
                // one.
                val images = drawableList
                if (drawableList[position] != null)
                    viewHolder.ivGift.setImageDrawable(drawableList[position])
                else
                    Glide.with(context)
                        .load(model.imgUrl)
                        .apply(RequestOptions().placeholder(R.drawable.bjy_show_ic_gift_placeholder))
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable,
                                                         transition: Transition<in Drawable>?) {
                                images[position] = resource
                                // By the time the load finishes, the holder may have been recycled
                                // for another position, so the image is shown only if the holder
                                // still binds this one; the cache slot is filled either way.
                                if (viewHolder.adapterPosition == position)
                                    viewHolder.ivGift.setImageDrawable(resource)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // A failed load leaves the cache slot null, so the next bind of
                                // this position tries again.
                                if (viewHolder.adapterPosition == position)
                                    viewHolder.ivGift.setImageResource(R.drawable.bjy_show_ic_gift_placeholder)
                            }
                        })
            }

            // The badge is shown for any nonzero specialEffects value.
            viewHolder.ivSticky.visibility = if (model.specialEffects == 0)View.GONE else View.VISIBLE
        }

        private fun updateViewNormal(viewHolder: GiftFragment.GiftViewHolder?, model: LPLiveRewardConfigModel) {
            viewHolder ?: return
            // In the normal state the price or the free text sits in its own label, and the name
            // label shows the gift name.
            viewHolder.tvPrice.text = if (model.price != 0F) getString(R.string.bjy_show_reward_gift_price, model.price.toFloat()) else getString(R.string.bjy_show_reward_free)
            viewHolder.tvPrice.visibility = View.VISIBLE
            viewHolder.tvGiftName.text = model.name
            viewHolder.tvGiftSend.visibility = View.GONE
            // The listener is removed so that a recycled cell in the normal state cannot send a
            // gift.
            viewHolder.tvGiftSend.setOnClickListener(null)
        }

        private fun updateViewSelected(viewHolder: GiftFragment.GiftViewHolder, model: LPLiveRewardConfigModel) {
            viewHolder.tvPrice.visibility = View.GONE
            // In the selected state the price text moves into the name label while the price label
            // is hidden.
            viewHolder.tvGiftName.text = if (model.price != 0F) getString(R.string.bjy_show_reward_gift_price, model.price.toFloat()) else getString(R.string.bjy_show_reward_free)
            viewHolder.tvGiftSend.visibility = View.VISIBLE
            viewHolder.tvGiftSend.setOnClickListener {
                // The send button uses the model captured at bind time, so it sends the gift this
                // cell showed when it was bound.
                clickToStartReward(model.price)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftFragment.GiftViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_show_item_gift, parent, false)
            return GiftFragment.GiftViewHolder(view)
        }

        override fun getItemCount() = items.size
    }

    class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGift: ImageView
        val tvPrice: TextView
        val tvGiftName: TextView
        val tvGiftSend: TextView
        val ivSticky: ImageView

        init {
            ivGift = itemView.findViewById(R.id.iv_gift)
            ivSticky = itemView.findViewById(R.id.iv_sticky)
            tvPrice = itemView.findViewById(R.id.tv_gift_price)
            tvGiftName = itemView.findViewById(R.id.tv_gift_name)
            tvGiftSend = itemView.findViewById(R.id.tv_gift_send)
            itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bjy_show_bg_reward_item)
        }
    }

}
