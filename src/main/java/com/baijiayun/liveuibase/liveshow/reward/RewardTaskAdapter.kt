/*
 * Shows watch-time reward tasks in a RecyclerView, with one row per LPWatchRewardModel, each
 * showing either a coupon or a score reward. setData swaps the list and redraws every row.
 * setUseViewDuration stores a global watched time that onBindViewHolder subtracts to work out the
 * minutes left. Rows are bound from scratch each time, so every view that differs between rows is
 * set on every bind. A click on a row hands its model to the registered OnItemClickListener.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.formatString

import java.text.DecimalFormat

/**
 * The lint check is suppressed because setData always refreshes the whole list, not single items.
 */
@SuppressLint(value = ["NotifyDataSetChanged"])
class RewardTaskAdapter : RecyclerView.Adapter<RewardTaskAdapter.ViewHolder>() {

    /**
     * setData keeps the passed list reference, and getItemCount and onBindViewHolder read it
     * directly.
     */
    private var list: List<LPWatchRewardModel> = listOf()

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * This is subtracted from every task's viewDuration along with the task's own useViewDuration.
     * The only setter does not notify, so a new value shows up only when rows are next bound.
     */
    private var useViewDuration = 0

    fun setData(list: List<LPWatchRewardModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Binding reads the row's model, its watched time and its reward type, then sets icons, texts
     * and gradients. The gradients must come after the texts because they measure the final text.
     */
    @SuppressLint(value = ["SetTextI18n"])
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click lambda captures this bind's model, so a recycled holder always reports the
        // item it currently shows.
        val model = list[position]
        holder.container.setOnClickListener {
            onItemClickListener?.onItemClick(model)
        }
        // Only the first row shows the watch-reward badge. The else branch is needed because
        // recycled holders may still have it visible.
        if (position == 0) {
            holder.watchRewardIv.visibility = View.VISIBLE
            holder.watchRewardTv.visibility = View.VISIBLE
        } else {
            holder.watchRewardIv.visibility = View.GONE
            holder.watchRewardTv.visibility = View.GONE
        }
        // Remaining watch time in minutes, rounded up and not below zero
        val viewDurationStr =
            ((model.viewDuration.minus(useViewDuration).minus(model.useViewDuration) + 59) / 60).coerceAtLeast(0)
        // A giftType of 1 means a coupon, and any other value shows a score. For example,
        // viewDuration 600, useViewDuration 120 and a model useViewDuration of 100 give (380 + 59)
        // / 60 = 7 minutes left.
        if (model.giftType == 1) {
            holder.watchRewardTypeIv.setImageResource(R.drawable.bjy_show_ic_reward_coupon)
            holder.watchRewardTypeTv.text =
                holder.container.context.getString(R.string.bjy_base_reward_receive_coupon)
            if (model.isCompleted) {
                holder.watchRewardConditionDescTv.text =
                    holder.container.context.getString(R.string.bjy_base_reward_receive)
            } else {
                // The coupon text depends on the coupon type. money is scaled by 0.01 and printed
                // with two decimals, so 1500 becomes 15.00, while discount is printed as-is with
                // two decimals.
                val couponStr = when (model.couponInfo.type) {
                    LPConstants.CouponType.VERIFICATION,
                    LPConstants.CouponType.REDEEM -> {
                        model.couponInfo.couponTitle
                    }
                    LPConstants.CouponType.FULFIL_REDUCE -> {
                        "满${model.couponInfo.miniChargeMoney.formatString()}元减${
                            DecimalFormat("0.00").format(model.couponInfo.money * 0.01f)
                        }元"
                    }
                    LPConstants.CouponType.IMMEDIATELY_REDUCE -> {
                        "减${DecimalFormat("0.00").format(model.couponInfo.money * 0.01f)}元"
                    }
                    else -> {
                        "${DecimalFormat("0.00").format(model.couponInfo.discount.toFloat())}折"
                    }
                }
                holder.watchRewardConditionDescTv.text =
                    holder.container.context.getString(
                        R.string.bjy_base_watch_reward_condition_desc_coupon,
                        viewDurationStr,
                        couponStr
                    )
            }
        } else {
            // The score line prefixes the formatted point string with a plus sign.
            holder.watchRewardTypeIv.setImageResource(R.drawable.bjy_show_ic_reward_score)
            holder.watchRewardTypeTv.text =
                "+ " + holder.container.context.getString(
                    R.string.bjy_base_product_exchange_score,
                    model.point
                )
            if (model.isCompleted) {
                holder.watchRewardConditionDescTv.text =
                    holder.container.context.getString(R.string.bjy_base_reward_receive)
            } else {
                holder.watchRewardConditionDescTv.text =
                    holder.container.context.getString(
                        R.string.bjy_base_watch_reward_condition_desc,
                        viewDurationStr
                    )
            }
        }
        // The gradient spans exactly the measured width of the current text, so its colours run
        // once across the words. The CLAMP mode holds the end colour beyond that width.
        val paint1 = holder.watchRewardConditionDescTv.paint
        paint1.shader = LinearGradient(
            0f,
            0f,
            paint1.measureText(holder.watchRewardConditionDescTv.text.toString()),
            0f,
            Color.parseColor("#E6FFDA2D"),
            Color.parseColor("#FFFF4300"),
            Shader.TileMode.CLAMP
        )
        val paint2 = holder.watchRewardTypeTv.paint
        paint2.shader = LinearGradient(
            0f,
            0f,
            paint2.measureText(holder.watchRewardTypeTv.text.toString()),
            0f,
            Color.parseColor("#E6FFDA2D"),
            Color.parseColor("#FFFF4300"),
            Shader.TileMode.CLAMP
        )
        // The total required duration uses integer division into whole minutes, so 90 seconds
        // shows as 1.
        holder.watchRewardConditionTv.text =
            holder.container.context.getString(R.string.bjy_base_watch_reward_condition, model.viewDuration / 60)
    }

    /**
     * The view is inflated without attaching it, because RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.bjy_base_item_reward_task, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Call this before setData or another refresh, because it triggers no redraw on its own.
     */
    fun setUseViewDuration(useViewDuration: Int) {
        this.useViewDuration = useViewDuration
    }

    /**
     * The rounded translucent background is built once per holder in init, not on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: View = itemView.findViewById(R.id.container)
        var watchRewardIv: ImageView = itemView.findViewById(R.id.watch_reward_iv)
        var watchRewardTv: TextView = itemView.findViewById(R.id.watch_reward_tv)
        var watchRewardConditionTv: TextView = itemView.findViewById(R.id.watch_reward_condition_tv)
        var watchRewardTypeTv: TextView = itemView.findViewById(R.id.watch_reward_type_tv)
        var watchRewardTypeIv: ImageView = itemView.findViewById(R.id.watch_reward_type_iv)
        var watchRewardConditionDescTv: TextView = itemView.findViewById(R.id.watch_reward_condition_desc_tv)

        init {
            container.background = DrawableBuilder()
                .solidColor(Color.parseColor("#1A9FA8B5"))
                .cornerRadius(8.getDp())
                .build()
        }
    }

    /**
     * This is invoked with the clicked row's model, and only if a listener has been set.
     */
    interface OnItemClickListener {
        fun onItemClick(rewardTaskModel: LPWatchRewardModel)
    }
}
