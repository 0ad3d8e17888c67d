/*
 * Shows a list of coupon cards in a RecyclerView, either as coupons waiting to be claimed or as
 * coupons already claimed, depending on a shared flag. setDatas swaps in the whole list and
 * redraws every row. getItemViewType and onCreateViewHolder pick one of two row layouts from the
 * coupon type's ordinal. onBindViewHolder fills each row in a fixed order: validity text, button
 * state, a style for each coupon type, then an expired override. The single button routes clicks
 * to the listener as either a claim or a use, based on the flag.
 */
package com.baijiayun.liveuibase.liveshow.coupon

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPCouponInfoModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.formatString

import java.text.DecimalFormat

/**
 * Lint is silenced because setDatas always redraws the whole list with notifyDataSetChanged
 * instead of sending per-item change events.
 */
@SuppressLint("NotifyDataSetChanged")
class CouponAdapter : RecyclerView.Adapter<CouponAdapter.ViewHolder>() {
    // 一般优惠券
    private var discountType = 0

    // 兑换码类型
    private val redeemType = 1

    /**
     * Callbacks for the row button. Only one of the two is called per click, chosen by
     * isWaitGainCoupon at the moment of the click.
     */
    interface OnItemClickListener {
        fun gainCoupon(coupon: LPCouponInfoModel)
        fun useCoupon(coupon: LPCouponInfoModel)
    }

    /**
     * Stays null until setOnItemClickListener is called. Clicks before then are ignored through
     * the safe calls in the click handler.
     */
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Holds the caller's list as given, without a copy. Every position passed in by RecyclerView
     * must be below its size, because getItemViewType and onBindViewHolder index it directly.
     */
    private var couponInfoList: List<LPCouponInfoModel> = ArrayList()

    /**
     * When true, buttons offer claiming and call gainCoupon. When false, they offer use and call
     * useCoupon. The flag also decides whether redeem-layout rows show a button at all.
     */
    private var isWaitGainCoupon = false // 等待领取优惠券

    /**
     * Does not notify the adapter. Button labels change only on the next bind, for example after
     * setDatas, while click routing reads the new value at once.
     */
    fun setWaitGainCoupon(isWaitGainCoupon: Boolean) {
        this.isWaitGainCoupon = isWaitGainCoupon
    }

    /**
     * Ordinals above 2 select the second layout. The same test is repeated at the end of
     * onBindViewHolder to hide the button on those rows in the claimed list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (couponInfoList[position].type.ordinal > 2)
            redeemType
        else
            discountType
    }

    /**
     * Replaces the whole list and rebinds every visible row. No diffing is done, so scroll
     * animations for single items do not occur.
     */
    fun setDatas(couponInfoModelList: List<LPCouponInfoModel>) {
        this.couponInfoList = couponInfoModelList
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Looks up each child view once per inflated row. Both layouts chosen in onCreateViewHolder
     * need every one of these IDs, since each result is assigned to a non-null property.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: View = itemView.findViewById(R.id.container)
        var couponTypeTv: TextView = itemView.findViewById(R.id.coupon_type_tv)
        var couponTypePreTv: TextView = itemView.findViewById(R.id.coupon_type_pre_tv)
        var couponContentTv: TextView = itemView.findViewById(R.id.coupon_content_tv)
        var couponConditionTv: TextView = itemView.findViewById(R.id.coupon_condition_tv)
        var couponTimeLimitTv: TextView = itemView.findViewById(R.id.coupon_time_limit_tv)
        var couponBtn: TextView = itemView.findViewById(R.id.coupon_btn)
        var viewDiv: View = itemView.findViewById(R.id.view_div)
        var couponExpireIv: ImageView = itemView.findViewById(R.id.coupon_expire_iv)
    }

    /**
     * Recycled holders keep the previous row's styling, so each step below resets the properties
     * it owns. The expired block runs last on purpose, because it overwrites backgrounds, colors
     * and button visibility set by the type branches.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lpCouponInfoModel = couponInfoList[position]

        // validityTimeType 0 means a fixed date range. Each timestamp keeps only the text before
        // its first space and turns hyphens into dots, so "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD".
        // Any other value shows a day count taken from drawValidityDay.
        if (lpCouponInfoModel.validityTimeType == 0) {
            val startTime =
                lpCouponInfoModel.validStartTime.split(" ")[0].replace("-", ".")
            val endTime =
                lpCouponInfoModel.validEndTime.split(" ")[0].replace("-", ".")
            holder.couponTimeLimitTv.text =
                holder.itemView.context.getString(
                    R.string.bjy_base_coupon_time_limit_1,
                    "$startTime-$endTime"
                )
        } else
            holder.couponTimeLimitTv.text = holder.itemView.context.getString(
                R.string.bjy_base_coupon_time_limit, lpCouponInfoModel.drawValidityDay
            )

        // Reset first because a recycled holder may have had the button hidden by the expired or
        // redeem checks further down.
        holder.couponBtn.visibility = View.VISIBLE
        // isEnabled set here drives the enabled and disabled colors of the ColorStateList
        // backgrounds built in the type branches. Sold-out and used coupons therefore get a faded
        // button.
        if (isWaitGainCoupon) {
            // 待领取的优惠券
            if (lpCouponInfoModel.unusedTotal > 0) {
                holder.couponBtn.text = "立即领取"
                holder.couponBtn.isEnabled = true
            } else {
                holder.couponBtn.text = "已抢光"
                holder.couponBtn.isEnabled = false
            }
        } else {
            // 已领取的优惠券
            if (lpCouponInfoModel.useState == 0) {
                holder.couponBtn.text = "立即使用"
                holder.couponBtn.isEnabled = true
            } else {
                holder.couponBtn.text = "已使用"
                holder.couponBtn.isEnabled = false
            }
        }
        // The listener is set anew on every bind. It captures this row's model, but reads
        // isWaitGainCoupon only when tapped.
        holder.couponBtn.setOnClickListener {
            if (isWaitGainCoupon)
                onItemClickListener?.gainCoupon(lpCouponInfoModel)
            else
                onItemClickListener?.useCoupon(lpCouponInfoModel)
        }

        // Each branch sets the label, prefix badge, content text and colors, button background,
        // card background and divider for one coupon type. The label's text color is not set here;
        // it is set after this block to white or grey.
        when (lpCouponInfoModel.type) {
            // Full-reduction coupon: shows the amount off, and a minimum spend when one exists.
            LPConstants.CouponType.FULFIL_REDUCE -> {// 满减
                holder.couponTypeTv.text = holder.couponTypeTv.context.getText(R.string.bjy_base_coupon_full_reduction)
                holder.couponTypeTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFF2424"))
                    .cornerRadii(8.dp, 0, 8.dp, 0)
                    .build()

                holder.couponTypePreTv.visibility = View.VISIBLE
                holder.couponTypePreTv.text = "减"
                holder.couponTypePreTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFF2424"))
                    .oval()
                    .build()

                // money is scaled by 0.01 and shown with two decimals. For example, 1050 becomes
                // "￥10.50元", which has 7 characters.
                val moneyStr = "￥" + DecimalFormat("0.00").format(lpCouponInfoModel.money.times(0.01f)) + "元"
                val spannableString = SpannableString(moneyStr)
                // Shrinks only the leading currency sign, at index 0, to 60% size.
                spannableString.setSpan(
                    RelativeSizeSpan(0.6f),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Shrinks only the last character, the unit "元", to half size. Any change to the
                // string's prefix or suffix must keep these span ranges in line.
                spannableString.setSpan(
                    RelativeSizeSpan(0.5f),
                    moneyStr.length - 1, moneyStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.couponContentTv.text = spannableString
                holder.couponContentTv.setTextColor(Color.parseColor("#FFFF2424"))

                // A positive miniChargeMoney fills a threshold into the use_limit_1 format. Zero
                // or negative values fall back to the plain use_limit text.
                holder.couponConditionTv.text =
                    if (lpCouponInfoModel.miniChargeMoney > 0)
                        holder.itemView.context.getString(
                            R.string.bjy_base_coupon_use_limit_1,
                            lpCouponInfoModel.miniChargeMoney.formatString()
                        )
                    else
                        holder.itemView.context.getString(R.string.bjy_base_coupon_use_limit)

                holder.couponConditionTv.setTextColor(Color.parseColor("#FFF95353"))

                holder.couponTimeLimitTv.setTextColor(Color.parseColor("#FFF95353"))

                // Index 0 matches the enabled state and index 1 the disabled state. The disabled
                // color has the same RGB with alpha 0x66, about 40% opacity.
                val couponBtnColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(Color.parseColor("#FFF95353"), Color.parseColor("#66F95353"))
                )

                holder.couponBtn.background = DrawableBuilder()
                    .solidColorStateList(couponBtnColor)
                    .cornerRadius(12.dp)
                    .build()

                holder.container.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFFEAEA"))
                    .cornerRadius(8.dp)
                    .build()

                // Dashed divider between card sections: 4dp dashes, 4dp gaps, 1dp stroke.
                holder.viewDiv.background = DrawableBuilder()
                    .line()
                    .strokeColor(Color.parseColor("#FFF95630"))
                    .dashWidth(4.dp)
                    .dashGap(4.dp)
                    .strokeWidth(1.dp)
                    .build()
            }
            // Same layout as the full-reduction branch, but with an orange palette. The condition
            // line always shows the plain use_limit text, with no minimum spend.
            LPConstants.CouponType.IMMEDIATELY_REDUCE -> { // 立减
                holder.couponTypeTv.text = holder.couponTypeTv.context.getText(R.string.bjy_base_coupon_direct_reduction)
                holder.couponTypeTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFF96901"))
                    .cornerRadii(8.dp, 0, 8.dp, 0)
                    .build()

                holder.couponTypePreTv.visibility = View.VISIBLE
                holder.couponTypePreTv.text = "减"
                holder.couponTypePreTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFF96901"))
                    .oval()
                    .build()

                val moneyStr = "￥" + DecimalFormat("0.00").format(lpCouponInfoModel.money.times(0.01f)) + "元"
                val spannableString = SpannableString(moneyStr)
                spannableString.setSpan(
                    RelativeSizeSpan(0.6f),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    RelativeSizeSpan(0.5f),
                    moneyStr.length - 1, moneyStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.couponContentTv.text = spannableString

                holder.couponContentTv.setTextColor(Color.parseColor("#FFF96901"))

                holder.couponConditionTv.text = holder.itemView.context.getString(R.string.bjy_base_coupon_use_limit)
                holder.couponConditionTv.setTextColor(Color.parseColor("#FFFF7A1B"))

                holder.couponTimeLimitTv.setTextColor(Color.parseColor("#FFFF7A1B"))
                val couponBtnColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(Color.parseColor("#FFFF7A1B"), Color.parseColor("#66FF7A1B"))
                )
                holder.couponBtn.background = DrawableBuilder()
                    .solidColorStateList(couponBtnColor)
                    .cornerRadius(12.dp)
                    .build()

                holder.container.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFFEBDC"))
                    .cornerRadius(8.dp)
                    .build()

                holder.viewDiv.background = DrawableBuilder()
                    .line()
                    .strokeColor(Color.parseColor("#FFF88431"))
                    .dashWidth(4.dp)
                    .dashGap(4.dp)
                    .strokeWidth(1.dp)
                    .build()
            }
            // Discount coupon: the prefix badge shows "折" and the content shows the discount value
            // instead of a money amount.
            LPConstants.CouponType.DISCOUNT -> { // 折扣
                holder.couponTypeTv.text = holder.couponTypeTv.context.getText(R.string.bjy_base_coupon_product_discount)
                holder.couponTypeTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFF2424"))
                    .cornerRadii(8.dp, 0, 8.dp, 0)
                    .build()
                holder.couponTypePreTv.visibility = View.VISIBLE
                holder.couponTypePreTv.text = "折"
                holder.couponTypePreTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFF2424"))
                    .oval()
                    .build()

                // discount is formatted with one decimal and no scaling. For example, 8 becomes
                // "8.0折", and only the trailing "折" is shrunk.
                val moneyStr = DecimalFormat("0.0").format(lpCouponInfoModel.discount.toFloat()) + "折"
                val spannableString = SpannableString(moneyStr)
                spannableString.setSpan(
                    RelativeSizeSpan(0.5f),
                    moneyStr.length - 1, moneyStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.couponContentTv.text = spannableString
                holder.couponContentTv.setTextColor(Color.parseColor("#FFFF2424"))

                holder.couponConditionTv.text = holder.itemView.context.getString(R.string.bjy_base_coupon_use_limit)
                holder.couponConditionTv.setTextColor(Color.parseColor("#FFF95353"))
                holder.couponTimeLimitTv.setTextColor(Color.parseColor("#FFF95353"))

                val couponBtnColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(Color.parseColor("#FFF95353"), Color.parseColor("#66F95353"))
                )

                holder.couponBtn.background = DrawableBuilder()
                    .solidColorStateList(couponBtnColor)
                    .cornerRadius(12.dp)
                    .build()

                holder.container.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFFEAEA"))
                    .cornerRadius(8.dp)
                    .build()

                holder.viewDiv.background = DrawableBuilder()
                    .line()
                    .strokeColor(Color.parseColor("#FFF95630"))
                    .dashWidth(4.dp)
                    .dashGap(4.dp)
                    .strokeWidth(1.dp)
                    .build()
            }
            // Verification coupon: the prefix badge is hidden, and the coupon title replaces the
            // amount.
            LPConstants.CouponType.VERIFICATION -> { // 核销
                holder.couponTypeTv.text = holder.couponTypeTv.context.getText(R.string.bjy_base_coupon_verification)
                holder.couponTypeTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFCD8B02"))
                    .cornerRadii(8.dp, 0, 8.dp, 0)
                    .build()
                holder.couponTypePreTv.visibility = View.GONE
                holder.couponContentTv.text = lpCouponInfoModel.couponTitle
                holder.couponContentTv.setTextColor(Color.parseColor("#FFAB4F00"))

                // The use_desc format string takes the whole use_limit_2 text as its argument.
                holder.couponConditionTv.text =
                    holder.itemView.context.getString(
                        R.string.bjy_base_coupon_use_desc,
                        holder.itemView.context.getString(R.string.bjy_base_coupon_use_limit_2)
                    )
                holder.couponConditionTv.setTextColor(Color.parseColor("#FFC27C42"))
                holder.couponTimeLimitTv.setTextColor(Color.parseColor("#FFC27C42"))
                val couponBtnColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(Color.parseColor("#FFC27C42"), Color.parseColor("#66C27C42"))
                )

                holder.couponBtn.background = DrawableBuilder()
                    .solidColorStateList(couponBtnColor)
                    .cornerRadius(12.dp)
                    .build()

                holder.container.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFFEBBB"))
                    .cornerRadius(8.dp)
                    .build()

                holder.viewDiv.background = DrawableBuilder()
                    .line()
                    .strokeColor(Color.parseColor("#FFC27C42"))
                    .dashWidth(4.dp)
                    .dashGap(4.dp)
                    .strokeWidth(1.dp)
                    .build()
            }
            else -> { // 兑换码
                // Fallback for every type not matched above. It mirrors the verification branch
                // but uses the redemption label and the use_limit_3 text.
                holder.couponTypeTv.text =
                    holder.couponTypeTv.context.getText(R.string.bjy_base_coupon_redemption)
                holder.couponTypeTv.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFCD8B02"))
                    .cornerRadii(8.dp, 0, 8.dp, 0)
                    .build()
                // The badge is hidden, so its text and background from earlier binds stay on the
                // view and are not visible.
                holder.couponTypePreTv.visibility = View.GONE
                holder.couponContentTv.text = lpCouponInfoModel.couponTitle
                holder.couponContentTv.setTextColor(Color.parseColor("#FFAB4F00"))

                holder.couponConditionTv.text =
                    holder.itemView.context.getString(
                        R.string.bjy_base_coupon_use_desc,
                        holder.itemView.context.getString(R.string.bjy_base_coupon_use_limit_3)
                    )
                holder.couponConditionTv.setTextColor(Color.parseColor("#FFC27C42"))
                holder.couponTimeLimitTv.setTextColor(Color.parseColor("#FFC27C42"))
                val couponBtnColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(Color.parseColor("#FFC27C42"), Color.parseColor("#66C27C42"))
                )
                holder.couponBtn.background = DrawableBuilder()
                    .solidColorStateList(couponBtnColor)
                    .cornerRadius(12.dp)
                    .build()

                holder.container.background = DrawableBuilder()
                    .solidColor(Color.parseColor("#FFFFEBBB"))
                    .cornerRadius(8.dp)
                    .build()

                holder.viewDiv.background = DrawableBuilder()
                    .line()
                    .strokeColor(Color.parseColor("#FFC27C42"))
                    .dashWidth(4.dp)
                    .dashGap(4.dp)
                    .strokeWidth(1.dp)
                    .build()
            }
        }

        // Expired coupons hide the button, show the expiry icon, and replace the type-specific
        // palette with one grey tone. This overrides the button state set earlier, whatever
        // isWaitGainCoupon is.
        if (lpCouponInfoModel.isExpired) { // 已过期
            holder.couponBtn.visibility = View.GONE
            holder.couponExpireIv.visibility = View.VISIBLE
            holder.container.background = DrawableBuilder()
                .solidColor(Color.parseColor("#339FA8B5"))
                .cornerRadius(8.dp)
                .build()
            holder.couponTypeTv.background = DrawableBuilder()
                .solidColor(Color.parseColor("#339FA8B5"))
                .cornerRadii(8.dp, 0, 8.dp, 0)
                .build()
            holder.couponTypeTv.setTextColor(Color.parseColor("#FF9FA8B5"))
            holder.couponContentTv.setTextColor(Color.parseColor("#FF9FA8B5"))
            holder.couponConditionTv.setTextColor(Color.parseColor("#FF9FA8B5"))
            holder.couponTimeLimitTv.setTextColor(Color.parseColor("#FF9FA8B5"))
            holder.viewDiv.background = DrawableBuilder()
                .line()
                .strokeColor(Color.parseColor("#FF9FA8B5"))
                .dashWidth(4.dp)
                .dashGap(4.dp)
                .strokeWidth(1.dp)
                .build()

            // The badge background is greyed even for types whose badge is GONE, so a later bind
            // that shows it again starts grey until a type branch repaints it.
            holder.couponTypePreTv.background = DrawableBuilder()
                .solidColor(Color.parseColor("#FF9FA8B5"))
                .oval()
                .build()
        } else {
            // Undo the expired state, because this holder may last have shown an expired coupon.
            holder.couponBtn.visibility = View.VISIBLE
            holder.couponExpireIv.visibility = View.GONE
            // White is the label color for all non-expired rows; the type branches rely on this
            // line to set it.
            holder.couponTypeTv.setTextColor(Color.WHITE)

            // In the claimed list, rows using the second layout (ordinal above 2) get no button,
            // even when not expired.
            if (lpCouponInfoModel.type.ordinal > 2 && !isWaitGainCoupon)
                holder.couponBtn.visibility = View.GONE
        }
    }

    /**
     * viewType comes from getItemViewType. Only an exact match with discountType inflates
     * bjy_base_item_coupon, and every other value inflates bjy_base_item_coupon_1. Rows are
     * inflated without attaching to parent so RecyclerView can add them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        var view = if (viewType == discountType)
            LayoutInflater.from(parent.context).inflate(R.layout.bjy_base_item_coupon, parent, false)
        else {
            LayoutInflater.from(parent.context).inflate(R.layout.bjy_base_item_coupon_1, parent, false)
        }
        holder = ViewHolder(view)
        return holder
    }

    /**
     * Reads the size of the list last passed to setDatas. The list starts empty, so nothing is
     * shown until setDatas is called.
     */
    override fun getItemCount(): Int {
        return couponInfoList.size
    }
}
