/*
 * Shows a centered popup for one watch reward, read from the serialized model that newInstance
 * puts in the arguments. When the view is created, the reward's gift type chooses what to show.
 * One choice is a coupon card, which handleCoupon fills according to the coupon type. The other is
 * a points card showing the point count. The points text then gets a horizontal gradient sized to
 * its measured width, and the close icon and both buttons all just dismiss the dialog.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPCouponInfoModel
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyShowRewardDialogBinding
import com.baijiayun.liveuibase.utils.formatString
import java.text.DecimalFormat

class RewardDialogFragment : BaseDialogFragment2<BjyShowRewardDialogBinding>() {

    companion object {
        /**
         * Argument key read back in onViewCreated; newInstance writes the same text as a literal,
         * so the two must stay identical.
         */
        const val WATCH_REWARD_MODEL = "watch_reward_model"

        /**
         * The model is stored as Serializable in the arguments bundle, so it comes back with the
         * bundle when the fragment is recreated.
         */
        fun newInstance(watchRewardModel: LPWatchRewardModel): RewardDialogFragment {
            return RewardDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("watch_reward_model", watchRewardModel)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleCoupon(model: LPCouponInfoModel) {
        when (model.type) {
            LPConstants.CouponType.FULFIL_REDUCE,
            LPConstants.CouponType.IMMEDIATELY_REDUCE -> {
                if (model.type == LPConstants.CouponType.FULFIL_REDUCE) {
                    binding.typeTv.text = getString(R.string.bjy_base_score_full_reduction)
                    // money is scaled by 0.01 and printed with two decimals, so money 1250 shows
                    // as 12.50 next to the formatted minimum charge.
                    val str = "满${model.miniChargeMoney.formatString()}元减${(DecimalFormat("0.00").format(
                        model.money * 0.01f))}元"
                    binding.contentTv.text = str
                    binding.conditionTv.visibility = View.GONE
                } else {
                    binding.typeTv.text = getString(R.string.bjy_base_score_direct_reduction)
                    val str = "减${(DecimalFormat("0.00").format(model.money * 0.01f))}元"
                    binding.contentTv.text=str
                    binding.conditionTv.text = getString(R.string.bjy_base_coupon_use_limit)
                    binding.conditionTv.visibility = View.VISIBLE
                }
                binding.descTv.text = getString(R.string.bjy_base_coupon_use_desc,getString(R.string.bjy_base_reward_valid_only_on_site))
            }

            LPConstants.CouponType.DISCOUNT -> {
                binding.typeTv.text = getString(R.string.bjy_base_score_product_discount)
                // Two decimals are formatted and then the unit character is appended, so 8.5
                // becomes 8.50 plus that character; the span below depends on the unit being
                // exactly the last character.
                val s = DecimalFormat("0.00").format(model.discount.toFloat()) + "折"
                val ss = SpannableString(s)
                // shrink the trailing unit character
                ss.setSpan(RelativeSizeSpan(0.5f), s.length - 1, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.contentTv.text = ss
                val miniChargeMoney = model.miniChargeMoney
                // A positive minimum charge gives the threshold condition text; zero or a negative
                // value falls back to the generic limit text.
                val des = if (miniChargeMoney > 0) {
                    getString(R.string.bjy_base_coupon_use_limit_1, miniChargeMoney.formatString())
                } else {
                    getString(R.string.bjy_base_coupon_use_limit)
                }
                binding.conditionTv.text = des
                binding.descTv.text = getString(R.string.bjy_base_coupon_use_desc,getString(R.string.bjy_base_reward_valid_only_on_site))
            }

            LPConstants.CouponType.VERIFICATION -> {
                binding.typeTv.text = getString(R.string.bjy_base_score_verification)
                // Titles longer than 12 characters drop to 14sp over at most two lines; shorter
                // ones use 20sp on a single line, and both ellipsize at the end.
                if (model.couponTitle.length > 12) {
                    binding.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    binding.contentTv.maxLines = 2
                    binding.contentTv.ellipsize = TextUtils.TruncateAt.END
                } else {
                    binding.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
                    binding.contentTv.setSingleLine()
                    binding.contentTv.ellipsize = TextUtils.TruncateAt.END
                }
                binding.contentTv.text = model.couponTitle
                // With validityTimeType 0 the condition shows a fixed range built from the start
                // and end times; any other value shows drawValidityDay instead.
                if (model.validityTimeType == 0) {
                    // Keeps only the text before the first space and swaps hyphens for dots, so a
                    // value shaped like Y-M-D h:m becomes Y.M.D.
                    val startDate = model.validStartTime.split(" ")[0].replace("-", ".")
                    val endDate = model.validEndTime.split(" ")[0].replace("-", ".")
                    val text = "$startDate-$endDate"
                    binding.conditionTv.text = getString(R.string.bjy_base_coupon_time_limit_1, text)
                } else {
                    binding.conditionTv.text =
                        getString(R.string.bjy_base_coupon_time_limit, model.drawValidityDay)
                }
                binding.descTv.text = getString(R.string.bjy_base_coupon_use_desc,getString(R.string.bjy_base_coupon_use_limit_2))
            }
            else -> {
                binding.typeTv.text = getString(R.string.bjy_base_score_redemption)
                if (model.couponTitle.length > 12) {
                    binding.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    binding.contentTv.maxLines = 2
                    binding.contentTv.ellipsize = TextUtils.TruncateAt.END
                } else {
                    binding.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20f)
                    binding.contentTv.setSingleLine()
                    binding.contentTv.ellipsize = TextUtils.TruncateAt.END
                }
                binding.contentTv.text = model.couponTitle
                if (model.validityTimeType == 0) {
                    val startDate = model.validStartTime.split(" ")[0].replace("-", ".")
                    val endDate = model.validEndTime.split(" ")[0].replace("-", ".")
                    val text = "$startDate-$endDate"
                    binding.conditionTv.text = getString(R.string.bjy_base_coupon_time_limit_1, text)
                } else {
                    binding.conditionTv.text =
                        getString(R.string.bjy_base_coupon_time_limit, model.drawValidityDay)
                }
                binding.descTv.text = getString(R.string.bjy_base_coupon_use_desc,getString(R.string.bjy_base_coupon_use_limit_3))
            }
        }
    }

    /**
     * Changes the window's existing attributes in place and returns them; the return inside apply
     * exits the whole method, so null comes back only when the dialog, window or attributes are
     * missing.
     */
    override fun generateWindowParams(): WindowManager.LayoutParams? {
        dialog?.window?.attributes?.apply {
            dimAmount = 0.3f
            width = 360.dp
            height = 350.dp
            gravity = Gravity.CENTER
            return this
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = arguments?.getSerializable(WATCH_REWARD_MODEL) as LPWatchRewardModel
        // giftType 1 selects the coupon card and every other value shows points; a coupon reward
        // with null couponInfo leaves the coupon views as inflated.
        if (model.giftType == 1) {
            binding.couponContainer.visibility = View.VISIBLE
            binding.scoreContainer.visibility = View.GONE
            val couponModel = model.couponInfo
            couponModel?.let { handleCoupon(it) }
        } else {
            binding.couponContainer.visibility = View.GONE
            binding.scoreContainer.visibility = View.VISIBLE
            binding.scoreTv.text = model.point.toString()
        }
        // This runs after the text is set, so the gradient ends at the measured width of the shown
        // text, and CLAMP keeps the end color past it. In the coupon case scoreTv keeps its layout
        // text, and that is what gets measured.
        binding.scoreTv.paint.shader = LinearGradient(
            0f,
            0f,
            binding.scoreTv.paint.measureText(binding.scoreTv.text.toString()),
            0f,
            Color.parseColor("#FFFA8A11"),
            Color.parseColor("#FFFDE872"),
            Shader.TileMode.CLAMP
        )
        // All three controls dismiss with state loss allowed, so a click that arrives after the
        // host has saved its state does not throw.
        binding.scoreBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.closeIv.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BjyShowRewardDialogBinding {
        return BjyShowRewardDialogBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
