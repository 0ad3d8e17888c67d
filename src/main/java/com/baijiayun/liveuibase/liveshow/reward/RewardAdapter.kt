/*
 * Shows watch-time reward records in a RecyclerView, one row per LPWatchRewardModel. setDatas
 * swaps in a new list and rebinds every row. onBindViewHolder picks the reward text from the gift
 * type and coupon type, then fills in the way, time and status lines. Each gradient shader is
 * sized to its text's measured width, so it is set after that text. ViewHolder builds its rounded
 * backgrounds once, when the row is created.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.formatString

import java.text.DecimalFormat
import java.util.ArrayList

@SuppressLint("NotifyDataSetChanged")
class RewardAdapter : RecyclerView.Adapter<RewardAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setDatas is called.
     */
    private var list: List<LPWatchRewardModel> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Keeps the caller's list reference and redraws all rows, since no diff is computed.
     */
    fun setDatas(list: List<LPWatchRewardModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // A giftType of 1 renders a coupon line; any other value renders the point amount.
        if (item.giftType == 1) {
            if (item.couponInfo != null) {
                when (item.couponInfo.type) {
                    LPConstants.CouponType.IMMEDIATELY_REDUCE -> {
                        // money is scaled by 0.01, so 1500 shows as "减15.00元".
                        holder.rewardContentTv.text =
                            "优惠券：减${DecimalFormat("0.00").format(item.couponInfo.money * 0.01f)}元"
                    }
                    LPConstants.CouponType.FULFIL_REDUCE -> {
                        // The threshold goes through formatString, and the deduction uses the same
                        // 0.01 scaling as the case above.
                        holder.rewardContentTv.text =
                            "优惠券：满${
                                item.couponInfo.miniChargeMoney.formatString()
                            }元减${DecimalFormat("0.00").format(item.couponInfo.money * 0.01f)}元"
                    }
                    // These two coupon types show their title instead of an amount.
                    LPConstants.CouponType.VERIFICATION, LPConstants.CouponType.REDEEM -> {
                        holder.rewardContentTv.text = "优惠券：${item.couponInfo.couponTitle}"
                    }
                    else -> {
                        // Any other coupon type shows its discount with two decimals, so 8 becomes
                        // "8.00折".
                        holder.rewardContentTv.text =
                            "优惠券：${DecimalFormat("0.00").format(item.couponInfo.discount.toFloat())}折"
                    }
                }
            } else {
                // couponInfo is null in this branch, so only the prefix is shown.
                holder.rewardContentTv.text = "优惠券：${item.couponInfo?.couponTitle.orEmpty()}"
            }
        } else {
            holder.rewardContentTv.text = "+${item.point} 积分"
        }
        // viewDuration is divided by 60, so 1800 shows as 30 minutes.
        holder.rewardWayTv.text = "获得方式：观看时长 ≥ ${item.viewDuration / 60}分钟"
        holder.rewardTimeTv.text = "获得时间：${item.createTime}"
        // Status 0 maps to 未发放 and 1 to 发放中; any other value maps to 已发放.
        holder.rewardStatusTv.text = if (item.issueStatus == 0) "未发放" else if (item.issueStatus == 1) "发放中" else "已发放"

        // The gradient ends at the text's measured width, so it spans exactly the current text. It
        // must be set after the text above. CLAMP holds the end colour beyond that width.
        holder.rewardContentTv.paint.shader = LinearGradient(
            0f,
            0f,
            holder.rewardContentTv.paint.measureText(holder.rewardContentTv.text.toString()),
            0f,
            Color.parseColor("#E6FFDA2D"),
            Color.parseColor("#FFFF4300"),
            Shader.TileMode.CLAMP
        )
        holder.rewardStatusTv.paint.shader = LinearGradient(
            0f,
            0f,
            holder.rewardStatusTv.paint.measureText(holder.rewardStatusTv.text.toString()),
            0f,
            Color.parseColor("#E6FFDA2D"),
            Color.parseColor("#FFFF4300"),
            Shader.TileMode.CLAMP
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.bjy_base_item_reward, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: View = itemView.findViewById(R.id.container)
        var rewardContentTv: TextView = itemView.findViewById(R.id.reward_content_tv)
        var rewardWayTv: TextView = itemView.findViewById(R.id.reward_way_tv)
        var rewardTimeTv: TextView = itemView.findViewById(R.id.reward_time_tv)
        var rewardStatusTv: TextView = itemView.findViewById(R.id.reward_status_tv)

        init {
            // These backgrounds are built once per holder rather than on every bind. The status
            // badge rounds only its top-left and bottom-right corners.
            container.background = DrawableBuilder()
                .solidColor(Color.parseColor("#1A9FA8B5"))
                .cornerRadius(8.getDp()).build()
            rewardStatusTv.background = DrawableBuilder()
                .solidColor(Color.parseColor("#1AFF4300"))
                .topLeftRadius(8.getDp())
                .bottomRightRadius(8.getDp()).build()
        }
    }

}
