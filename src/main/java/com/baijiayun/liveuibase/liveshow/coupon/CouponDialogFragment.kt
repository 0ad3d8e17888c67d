/*
 * Shows a live-show coupon popup that switches between a full-size card and a collapsed strip, and
 * drives claiming and using the current coupon. Coupon-change events pick which coupon to show,
 * and handleCoupon resets every view for it. The claim button calls receiveCoupon, which asks the
 * live-show view model to grant the coupon and redraws the card from the result. The first
 * successful claim can start a countdown that collapses the card when it ends. The fields coupon,
 * couponStatus and hasShowTimer are shared by the click handlers and these methods, and the event
 * subscriptions end at ON_DESTROY.
 */
package com.baijiayun.liveuibase.liveshow.coupon

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.lifecycle.Lifecycle
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPCouponInfoModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseCouponDialogBinding
import com.baijiayun.liveuibase.utils.formatString
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Fragment hosting the coupon card; it has no own lifecycle logic beyond binding the layout and
 * clearing the countdown.
 */
class CouponDialogFragment : BasePadFragment() {
    /**
     * The countdown is the only subscription not bound to AutoDispose, so every path that hides
     * the timer view or leaves the view must dispose it by hand.
     */
    private var disposeOfTimer: Disposable? = null
    /**
     * Ensures the close countdown starts at most once per shown coupon; it is reset when the view
     * is created and whenever handleCoupon loads a new coupon.
     */
    private var hasShowTimer: Boolean = false

    /**
     * The coupon currently on screen; it is set by handleCoupon and set to null when an event
     * clears the popup, and the click handlers do nothing for it while it is null.
     */
    private var coupon: LPCouponInfoModel? = null

    /**
     * 0 未领取
     * 1 已领取
     * 2 没有中奖
     */
    private var couponStatus = 0

    /**
     * Backing field for the view binding; it stays null until init binds the inflated view.
     */
    private var _binding: BjyBaseCouponDialogBinding? = null
    /**
     * Throws if it is read before init has run, so no click handler or subscription may touch
     * views earlier than that.
     */
    private val binding: BjyBaseCouponDialogBinding
        get() = _binding!!

    override fun getLayoutId() = R.layout.bjy_base_coupon_dialog

    override fun init(view: View) {
        super.init(view)
        // Binds the generated view binding to the already inflated layout rather than inflating a
        // new one.
        _binding = BjyBaseCouponDialogBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its ticks cannot write into views that no longer exist; the other
        // subscriptions end on their own at ON_DESTROY.
        RxUtils.dispose(disposeOfTimer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view starts without a countdown even if one had run for the same coupon
        // before.
        hasShowTimer = false
        // Closing the big card only collapses it to the small strip and stops the countdown, so
        // the coupon can still be reopened with smallBtn.
        binding.closeIv.setOnClickListener {
            binding.bigContainer.visibility = View.GONE
            binding.smallContainer.visibility = View.VISIBLE

            binding.couponTimerContainer.visibility = View.GONE
            RxUtils.dispose(disposeOfTimer)
        }
        // Tapping the countdown badge does the same as the close icon: collapse early and drop the
        // timer.
        binding.couponTimerContainer.setOnClickListener {
            binding.bigContainer.visibility = View.GONE
            binding.smallContainer.visibility = View.VISIBLE

            binding.couponTimerContainer.visibility = View.GONE
            RxUtils.dispose(disposeOfTimer)
        }
        binding.smallBtn.setOnClickListener {
            binding.bigContainer.visibility = View.VISIBLE
            binding.smallContainer.visibility = View.GONE
        }
        // Hides the whole popup; it stays hidden until a coupon event calls handleCoupon, which
        // makes the root visible again.
        binding.smallCloseIv.setOnClickListener {
            binding.root.visibility = View.GONE
            binding.couponTimerContainer.visibility = View.GONE
            RxUtils.dispose(disposeOfTimer)
        }
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap cannot
        // send two claim requests.
        RxUtils.clicks(binding.btn).throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                receiveCoupon()
            }
        binding.negativeBtn.setOnClickListener {
            // When the partner config controls the coupon entry and the coupon icon is hidden, the
            // list cannot be opened, so the card stays as it is and a toast explains why.
            if (routerViewModel.liveRoom.partnerConfig.enableControlCouponEntry && !routerViewModel.liveRoom.liveShowVM.isCouponIconVisible) {
                ToastCompat.showToast(it.context, getString(R.string.bjy_base_reward_not_support))
                return@setOnClickListener
            }

            binding.bigContainer.visibility = View.GONE
            binding.smallContainer.visibility = View.VISIBLE

            // Collapses first, then asks the router to show the coupon list, passing false.
            routerViewModel.action2CouponList.setValue(false)
        }
        binding.positiveBtn.setOnClickListener {
            // Coupons of the verification and redeem types have no product to open, so the button
            // just closes both card views and the countdown.
            if (coupon?.type == LPConstants.CouponType.VERIFICATION || coupon?.type == LPConstants.CouponType.REDEEM) {
                binding.bigContainer.visibility = View.GONE
                binding.smallContainer.visibility = View.GONE

                binding.couponTimerContainer.visibility = View.GONE
                RxUtils.dispose(disposeOfTimer)
            } else {
                //判断商品是否上架
                if (!routerViewModel.liveRoom.liveShowVM.isProductVisible) {
                    routerViewModel.showToast(getString(R.string.bjy_base_product_not_shelf))
                    return@setOnClickListener
                }
                // For other types the use request is sent for the coupon batch; only after it
                // succeeds does the card collapse and the returned model go to action2ProductList
                // to open the product list.
                coupon?.let {
                    routerViewModel.liveRoom.liveShowVM.getObservableOfUseCoupon(it.couponBatchNo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe { model ->
                            binding.bigContainer.visibility = View.GONE
                            binding.smallContainer.visibility = View.VISIBLE

                            routerViewModel.action2ProductList.setValue(model)
                        }
                }
            }
        }
        // Same logic as positiveBtn; this button is the one shown in place of the gain panel when
        // the coupon entry is disabled.
        binding.useBtn.setOnClickListener {
            if (coupon?.type == LPConstants.CouponType.VERIFICATION || coupon?.type == LPConstants.CouponType.REDEEM) {
                binding.bigContainer.visibility = View.GONE
                binding.smallContainer.visibility = View.GONE

                binding.couponTimerContainer.visibility = View.GONE
                RxUtils.dispose(disposeOfTimer)
            } else {
                //判断商品是否上架
                if (!routerViewModel.liveRoom.liveShowVM.isProductVisible) {
                    routerViewModel.showToast(getString(R.string.bjy_base_product_not_shelf))
                    return@setOnClickListener
                }
                coupon?.let {
                    routerViewModel.liveRoom.liveShowVM.getObservableOfUseCoupon(it.couponBatchNo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe { model ->
                            binding.bigContainer.visibility = View.GONE
                            binding.smallContainer.visibility = View.VISIBLE

                            routerViewModel.action2ProductList.setValue(model)
                        }
                }
            }
        }
        // Gives the small strip button a rounded translucent background built in code, with a 12
        // dp corner radius.
        binding.smallBtn.background = DrawableBuilder().solidColor(Color.parseColor("#33ffffff")).cornerRadius(getDp(12)).build()
        routerViewModel.liveRoom.liveShowVM.observableOfCouponChange
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                // Cached events are ignored unless the partner config allows cached lucky bags to
                // be shown.
                if (!it.isFromCache || routerViewModel.liveRoom.partnerConfig.enableShowLuckybagCache) {
                    if (!TextUtils.isEmpty(it.popupCouponId)) {
                        // An event for the coupon already on screen is skipped so a repeat event
                        // does not reset a claimed card; if no coupon in couponAll matches the id,
                        // the screen also stays unchanged.
                        if (it.popupCouponId != coupon?.couponBatchNo) {
                            for (item in routerViewModel.liveRoom.liveShowVM.couponAll) {
                                if (item.couponBatchNo == it.popupCouponId) {
                                    handleCoupon(item)
                                    break
                                }
                            }
                        }
                    } else {
                        // An empty popup id means no coupon should be shown, so the current one is
                        // forgotten and the popup hidden.
                        coupon = null
                        binding.root.visibility = View.GONE
                    }
                }
            }
    }

    /**
     * Claims the current coupon and redraws the card from the server's answer; a null coupon does
     * nothing.
     */
    private fun receiveCoupon() {
        // Status 2 means the earlier attempt failed, and the button then reads as an
        // acknowledgement, so tapping it just collapses the card.
        if (couponStatus == 2) {
            binding.bigContainer.visibility = View.GONE
            binding.smallContainer.visibility = View.VISIBLE
        } else {
            coupon?.let { coupon ->
                routerViewModel.liveRoom.liveShowVM.gainCoupon(coupon.couponBatchNo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ model ->
                        handleCouponCloseTimer(routerViewModel.liveRoom.liveShowVM.getCouponCloseTime())
                        binding.useBtn.visibility = View.GONE
                        // A prize was granted: the claim button is hidden and either the gain
                        // panel or, with the entry disabled, the lone use button is shown,
                        // labelled by coupon type.
                        if (model.hasPrize == 1) {
                            binding.btn.visibility = View.GONE
                            binding.btn.text = getString(R.string.bjy_base_gain_coupon)
                            binding.btn.setBackgroundResource(R.drawable.bjy_show_ic_lucky_btn)
                            if (routerViewModel.liveRoom.partnerConfig.enableControlCouponEntry && !routerViewModel.liveRoom.liveShowVM.isCouponIconVisible) {
                                //禁用打赏入口的情况
                                binding.gainContainer.visibility = View.GONE
                                binding.useBtn.visibility = View.VISIBLE
                            } else {
                                binding.gainContainer.visibility = View.VISIBLE
                                binding.useBtn.visibility = View.GONE
                            }

                            if (coupon.type == LPConstants.CouponType.VERIFICATION || coupon.type == LPConstants.CouponType.REDEEM) {
                                binding.useBtn.text = getString(R.string.bjy_base_score_accept)
                                binding.positiveBtn.text = getString(R.string.bjy_base_score_accept)
                            } else {
                                binding.useBtn.text = getString(R.string.bjy_base_use_coupon)
                                binding.positiveBtn.text = getString(R.string.bjy_base_use_coupon)
                            }

                            binding.container.setBackgroundResource(R.drawable.bjy_show_ic_coupon_gain_success)
                            binding.smallBtn.text = getString(R.string.bjy_base_coupon_gain_success)
                            couponStatus = 1
                        } else {
                            // With no prize, the layout depends on errorType: 6 shows a disabled
                            // claim button and status 1; 0 and 7 are drawn exactly like a granted
                            // prize; any other value is treated as a failure.
                            when (model.errorType) {
                                6 -> {
                                    binding.btn.visibility = View.VISIBLE
                                    binding.btn.text = getString(R.string.bjy_base_gain_coupon_repeat)
                                    binding.btn.setBackgroundResource(R.drawable.bjy_show_ic_lucky_btn_disable)
                                    binding.btn.isEnabled = false

                                    binding.gainContainer.visibility = View.GONE
                                    binding.container.setBackgroundResource(R.drawable.bjy_show_ic_coupon_gain_repeat)
                                    binding.smallBtn.text = getString(R.string.bjy_base_coupon_gain_success)
                                    couponStatus = 1
                                }
                                0, 7 -> {
                                    binding.btn.visibility = View.GONE
                                    binding.btn.text = getString(R.string.bjy_base_gain_coupon)
                                    binding.btn.setBackgroundResource(R.drawable.bjy_show_ic_lucky_btn)
                                    if (routerViewModel.liveRoom.partnerConfig.enableControlCouponEntry && !routerViewModel.liveRoom.liveShowVM.isCouponIconVisible) {
                                        //禁用打赏入口的情况
                                        binding.gainContainer.visibility = View.GONE
                                        binding.useBtn.visibility = View.VISIBLE
                                    } else {
                                        binding.gainContainer.visibility = View.VISIBLE
                                        binding.useBtn.visibility = View.GONE
                                    }

                                    if (coupon.type == LPConstants.CouponType.VERIFICATION || coupon.type == LPConstants.CouponType.REDEEM) {
                                        binding.useBtn.text = getString(R.string.bjy_base_score_accept)
                                        binding.positiveBtn.text = getString(R.string.bjy_base_score_accept)
                                    } else {
                                        binding.useBtn.text = getString(R.string.bjy_base_use_coupon)
                                        binding.positiveBtn.text = getString(R.string.bjy_base_use_coupon)
                                    }

                                    binding.container.setBackgroundResource(R.drawable.bjy_show_ic_coupon_gain_success)
                                    binding.smallBtn.text = getString(R.string.bjy_base_coupon_gain_success)
                                    couponStatus = 1
                                }
                                else -> {
                                    // The failure layout hides the coupon text and turns the
                                    // button into an enabled acknowledgement; status 2 makes the
                                    // next tap only collapse the card.
                                    binding.btn.visibility = View.VISIBLE
                                    binding.btn.text = getString(R.string.base_has_know)
                                    binding.btn.isEnabled = true
                                    binding.btn.setBackgroundResource(R.drawable.bjy_show_ic_lucky_btn)

                                    binding.gainContainer.visibility = View.GONE
                                    binding.container.setBackgroundResource(R.drawable.bjy_show_ic_coupon_gain_fail)
                                    binding.smallBtn.text = getString(R.string.bjy_base_coupon_gain_fail)

                                    binding.titleTv.visibility = View.GONE
                                    binding.contentTv.visibility = View.GONE
                                    binding.descTv.visibility = View.GONE
                                    binding.limitDescTv.visibility = View.GONE
                                    couponStatus = 2
                                }
                            }
                        }
                    }, {
                        // A request error is logged and drawn with the same failure layout and
                        // status 2 as an unknown errorType.
                        LPLogger.e("coupon", it.message)
                        binding.btn.visibility = View.VISIBLE
                        binding.btn.text = getString(R.string.base_has_know)
                        binding.btn.isEnabled = true
                        binding.btn.setBackgroundResource(R.drawable.bjy_show_ic_lucky_btn)

                        binding.gainContainer.visibility = View.GONE
                        binding.container.setBackgroundResource(R.drawable.bjy_show_ic_coupon_gain_fail)
                        binding.smallBtn.text = getString(R.string.bjy_base_coupon_gain_fail)

                        binding.titleTv.visibility = View.GONE
                        binding.contentTv.visibility = View.GONE
                        binding.descTv.visibility = View.GONE
                        binding.limitDescTv.visibility = View.GONE
                        couponStatus = 2
                    })
            }
        }
    }

    /**
     * Makes the coupon current and resets every view to the unclaimed state, so nothing from a
     * previous coupon's claim result stays on screen.
     */
    private fun handleCoupon(coupon: LPCouponInfoModel) {
        this.coupon = coupon

        hasShowTimer = false
        binding.root.visibility = View.VISIBLE

        // Any countdown from the previous coupon is stopped and its badge hidden before the new
        // card is drawn.
        RxUtils.dispose(disposeOfTimer)
        binding.couponTimerContainer.visibility = View.GONE

        binding.bigContainer.visibility = View.VISIBLE
        binding.smallContainer.visibility = View.GONE

        binding.titleTv.visibility = View.VISIBLE
        binding.contentTv.visibility = View.VISIBLE
        binding.descTv.visibility = View.VISIBLE

        binding.useBtn.text = getString(R.string.bjy_base_use_coupon)
        binding.positiveBtn.text = getString(R.string.bjy_base_use_coupon)

        // Type 0 shows a fixed date range: each timestamp keeps the part before its first space
        // with hyphens turned into dots, so values shaped "YYYY-MM-DD hh:mm" become "YYYY.MM.DD".
        // Any other type shows drawValidityDay instead.
        if (coupon.validityTimeType == 0) {
            val startTime = coupon.validStartTime.split(" ")[0].replace("-", ".")
            val endTime = coupon.validEndTime.split(" ")[0].replace("-", ".")
            binding.descTv.text = getString(R.string.bjy_base_coupon_time_limit_1, "$startTime-$endTime")

            binding.smallDescTv.text = getString(R.string.bjy_base_coupon_time_limit_1, "$startTime-$endTime")
        } else {
            binding.descTv.text = getString(R.string.bjy_base_coupon_time_limit, coupon.drawValidityDay)
            binding.smallDescTv.text = getString(R.string.bjy_base_coupon_time_limit, coupon.drawValidityDay)
        }

        when (coupon.type) {
            LPConstants.CouponType.FULFIL_REDUCE, LPConstants.CouponType.IMMEDIATELY_REDUCE -> {
                binding.contentTv.visibility = View.VISIBLE
                binding.limitDescTv.visibility = View.GONE

                // A positive minimum spend shows the limit text with the formatted amount; zero or
                // less shows the other limit text.
                @Suppress("KotlinConstantConditions")
                val useLimit = if (coupon.miniChargeMoney > 0)
                    getString(R.string.bjy_base_coupon_use_limit_1, coupon.miniChargeMoney.formatString()) else
                    getString(R.string.bjy_base_coupon_use_limit)
                binding.contentTv.text = useLimit
                binding.smallContentTv.text = useLimit

                // money is multiplied by 0.01 and formatted with two decimals; Locale.US fixes the
                // decimal point so indexOf(".") below finds it. For example, 1250 becomes
                // "￥12.50".
                val format = "￥" + DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(0.01f * coupon.money)

                val builder = SpannableString(format)
                // Shrinks the currency sign to 60 % of the text size.
                builder.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Shrinks the decimal part, from the point to the end, to 60 %; for "￥12.50" that
                // is ".50" at indices 3 to 6.
                builder.setSpan(RelativeSizeSpan(0.6f), format.indexOf(".") + 0, format.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                binding.titleTv.text = builder
                binding.smallTitleTv.text = builder
            }
            LPConstants.CouponType.DISCOUNT -> {
                binding.contentTv.visibility = View.VISIBLE
                binding.limitDescTv.visibility = View.GONE

                @Suppress("KotlinConstantConditions")
                val useLimit = if (coupon.miniChargeMoney > 0)
                    getString(R.string.bjy_base_coupon_use_limit_1, coupon.miniChargeMoney.formatString()) else
                    getString(R.string.bjy_base_coupon_use_limit)
                binding.contentTv.text = useLimit
                binding.smallContentTv.text = useLimit

                // The discount gets one decimal place plus the trailing suffix character, for
                // example 8.5 gives "8.5折", and only that last character is shrunk to half size.
                // This DecimalFormat uses the default locale.
                val format = DecimalFormat("0.0").format(coupon.discount.toFloat()) + "折"

                val builder = SpannableString(format)
                builder.setSpan(RelativeSizeSpan(0.5f), format.length - 1, format.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                binding.titleTv.text = builder
                binding.smallTitleTv.text = builder
            }
            // Verification coupons show their own title and hide the content line behind the limit
            // view, but the small strip still uses smallContentTv.
            LPConstants.CouponType.VERIFICATION -> {
                binding.contentTv.visibility = View.GONE
                binding.limitDescTv.visibility = View.VISIBLE

                binding.contentTv.text = getString(R.string.bjy_base_coupon_use_limit_2)
                binding.smallContentTv.text = getString(R.string.bjy_base_coupon_use_limit_small_2)

                binding.titleTv.text = coupon.couponTitle
                binding.smallTitleTv.text = coupon.couponTitle
            }
            else -> {
                binding.contentTv.visibility = View.GONE
                binding.limitDescTv.visibility = View.VISIBLE

                binding.contentTv.text = getString(R.string.bjy_base_coupon_use_limit_3)
                binding.smallContentTv.text = getString(R.string.bjy_base_coupon_use_limit_small_3)

                binding.titleTv.text = coupon.couponTitle
                binding.smallTitleTv.text = coupon.couponTitle
            }
        }

        // Finally the claim button is re-enabled and the gain and use controls hidden, which puts
        // the card back to status 0.
        binding.btn.visibility = View.VISIBLE
        binding.btn.text = getString(R.string.bjy_base_gain_coupon)
        binding.btn.isEnabled = true
        binding.btn.setBackgroundResource(R.drawable.bjy_show_ic_lucky_btn)

        binding.gainContainer.visibility = View.GONE
        binding.useBtn.visibility = View.GONE
        binding.container.setBackgroundResource(R.drawable.bjy_show_ic_lucky_bg)
        binding.smallBtn.text = getString(R.string.bjy_base_coupon_not_gain)
        couponStatus = 0
    }

    /**
     * Starts the auto-close countdown once per coupon; ms is counted in one-second ticks, and zero
     * or negative values start nothing.
     */
    private fun handleCouponCloseTimer(ms: Long) {
        if (!hasShowTimer && ms > 0) {
            hasShowTimer = true
            RxUtils.dispose(disposeOfTimer)
            binding.couponTimerContainer.visibility = View.VISIBLE
            // The badge first shows the full count, before the first tick arrives one second
            // later.
            binding.couponTimerTv.text = getString(R.string.bjy_base_coupon_timer_close, ms)
            // take(ms) limits the interval to ms ticks numbered 0 to ms - 1; ticks are handled on
            // the main thread because they change views.
            disposeOfTimer = Observable.interval(1, TimeUnit.SECONDS).take(ms).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The last tick collapses the card and disposes the timer. With ms = 5 the
                    // badge reads 5, 4, 3, 2, 1, 0, and the collapse happens at tick 4.
                    if (it == ms - 1) {
                        binding.bigContainer.visibility = View.GONE
                        binding.smallContainer.visibility = View.VISIBLE

                        binding.couponTimerContainer.visibility = View.GONE
                        RxUtils.dispose(disposeOfTimer)
                    }

                    // This also runs on the last tick, after disposal, so the badge text ends at 0
                    // even though it is hidden.
                    binding.couponTimerTv.text = getString(R.string.bjy_base_coupon_timer_close, ms - it - 1)
                }
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments; the coupon comes later from coupon-change
         * events.
         */
        fun newInstance(): CouponDialogFragment = CouponDialogFragment()
    }
}
