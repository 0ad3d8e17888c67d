/*
 * Shows a card for the product currently being explained in a live-show room, driven by streams
 * from liveShowVM that are subscribed only after the router's actionNavigateToMain emits true. A
 * new product opens the card either in big mode, which counts down 15 seconds and then collapses,
 * or directly in small mode anchored at the bottom end. The price text is built by
 * showExplainProductPrice and may then be overwritten by handleFlashSale and handleVoucher.
 * handleInventory runs a one-second ticker that recomputes the displayed virtual stock from the
 * wall clock. The fields product and productInventoryModel are shared across all subscriptions,
 * and every disposable is released in onDestroyView.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.TimeUtilsKt.getDateFromSecond
import com.baijiayun.bjyutils.TimeUtilsKt.getSecondsBetweenCurrent
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPLiveProductInventoryModel
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseShopExplainFragmentBinding
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.widgets.RadiusImageView
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Renders and updates the explained-product card. All Rx callbacks are moved to the main thread
 * with observeOn before they touch views or binding.
 */
class ShopExplainFragment : BasePadFragment() {

    /**
     * The product on the card, or null when nothing is shown. The explain stream sets it, and it
     * is cleared on an empty id or when the product leaves the shelf.
     */
    private var product: LPLiveProductModel? = null
    /**
     * The latest inventory event. It is stored even while product is null, so a product explained
     * later can apply it at once.
     */
    private var productInventoryModel: LPLiveProductInventoryModel? = null
    /**
     * The handles below each own one subscription. Each is disposed before it is replaced, so only
     * one ticker writes a given view.
     */
    private var disposableOfExplain: Disposable? = null
    private var disposableOfProductUpdate: Disposable? = null
    private var disposableOfProductPriceUpdate: Disposable? = null
    private var disposableOfInventory: Disposable? = null
    private var disposableOfInventoryChange: Disposable? = null
    private var disposableOfFlashSaleInfo: Disposable? = null
    /**
     * Drives the 15-second auto-collapse countdown of big mode.
     */
    private var disposableOfTimer: Disposable? = null
    /**
     * Drives the flash-sale HH:mm:ss countdown.
     */
    private var disposableOfFlashSale: Disposable? = null
    /**
     * True once the small layout has been applied. switch2FullScreen uses it to recompute the
     * small card's end margin.
     */
    private var isShowSmallWindow = false

    override fun getLayoutId() = R.layout.bjy_base_shop_explain_fragment
    private var _binding: BjyBaseShopExplainFragmentBinding? = null
    /**
     * Throws if read after onDestroyView nulls _binding. Every subscription that reads it is
     * disposed there before the null assignment.
     */
    val binding get() = _binding!!

    companion object {
        fun newInstance() = ShopExplainFragment()
    }

    /**
     * Hides both containers until a product arrives. Assigning the strike-through flag replaces
     * the paint's existing flags rather than adding to them.
     */
    override fun init(view: View) {
        super.init(view)
        _binding = BjyBaseShopExplainFragmentBinding.bind(view)
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Removal of navigateToMainObserver is required here because it was registered with
     * observeForever and has no lifecycle owner to detach it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfTimer)
        RxUtils.dispose(disposableOfExplain)
        RxUtils.dispose(disposableOfProductUpdate)
        RxUtils.dispose(disposableOfProductPriceUpdate)
        RxUtils.dispose(disposableOfInventory)
        RxUtils.dispose(disposableOfInventoryChange)
        RxUtils.dispose(disposableOfFlashSaleInfo)
        RxUtils.dispose(disposableOfFlashSale)
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        _binding = null
    }

    /**
     * observeForever keeps delivering regardless of lifecycle state. The matching removeObserver
     * call is in onDestroyView.
     */
    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Lazy, so the same Observer instance is used for both observeForever and removeObserver.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true){
                initSuccess()
            }
        }
    }

    /**
     * Opens the feature's subscriptions: five Rx streams plus the switch2FullScreen LiveData. Each
     * call assigns fresh disposables to the fields.
     */
    private fun initSuccess() {
        disposableOfExplain = routerViewModel.liveRoom.liveShowVM.observableOfProductExplain
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { model ->
                binding.liveShowSoldOutContainer.isVisible = false
                // An empty id signals that the explanation stopped: all three tickers are stopped,
                // every container is hidden and product is cleared.
                if (TextUtils.isEmpty(model.id)) {
                    RxUtils.dispose(disposableOfTimer)
                    RxUtils.dispose(disposableOfInventory)
                    RxUtils.dispose(disposableOfFlashSale)
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                    binding.liveShowSoldStockContainer.isVisible = false
                    binding.liveShowSoldOutContainer.isVisible = false
                    binding.liveShowFlashSaleStockContainer.isVisible = false
                    product = null
                } else {
                    // The same product was re-sent. Only its price, flash sale and inventory are
                    // refreshed, so the layout and the big-mode timer are not restarted.
                    // String.equals returns false when product is null.
                    if (model.id.equals(product?.id)) {
                        product = model
                        // showExplainProductPrice must run before handleFlashSale, because an
                        // active flash sale overwrites the price texts it sets.
                        showExplainProductPrice(product!!)
                        handleFlashSale(product!!)
                        if (productInventoryModel != null) {
                            handleInventory(product!!, productInventoryModel!!)
                        }
                        return@subscribe
                    }
                    // A new product rebuilds the card and picks big or small mode from partner
                    // config. Inventory is applied before the flash sale, again leaving flash-sale
                    // prices last.
                    product = model
                    initProduct(product!!)
                    if (routerViewModel.liveRoom.partnerConfig.enableLiveSellrecommendProductPopup) {
                        showExplainProductBig()
                    } else {
                        showExplainProductSmall()
                    }
                    if (productInventoryModel != null) {
                        handleInventory(product!!, productInventoryModel!!)
                    }
                    handleFlashSale(product!!)
                }
            }

        // The card stays only if the current product appears in the shelf list with isOnShelf.
        // Otherwise it is hidden and product cleared; when product is null no id matches, so it
        // hides again.
        this.disposableOfProductUpdate = routerViewModel.liveRoom.liveShowVM.observableOfSellProducts.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                for (item in it) {
                    if (item.id == product?.id && item.isOnShelf) {
                        return@subscribe
                    }
                }
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                product = null
            }
        // The small card's end margin depends on switch2FullScreen's first value, so the layout is
        // recomputed, but only while the small card is visible.
        routerViewModel.switch2FullScreen.observe(this) {
            it ?: return@observe
            if (isShowSmallWindow) {
                if (requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility == View.VISIBLE){
                    showExplainProductSmall()
                }
            }
        }
        // Applies only to students. The emitted value is ignored, and isProductPriceVisible is
        // read directly instead.
        this.disposableOfProductPriceUpdate =
            routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible.filter {
                routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
            }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility =
                    if (routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
            }
        // The filter stores every inventory event as a side effect on the emitting thread, then
        // passes it on only when a product is shown.
        this.disposableOfInventoryChange =
            routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange.filter {
                productInventoryModel = it
                product != null
            }.observeOn(AndroidSchedulers.mainThread()).subscribe { inventory ->
                product?.let { handleInventory(it, inventory) }
            }

        // Flash-sale stock changes apply only when goodsId matches the shown product's flash-sale
        // info.
        this.disposableOfFlashSaleInfo =
            routerViewModel.liveRoom.liveShowVM.observableOfFlashSaleCountChange.filter {
                product != null
            }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                product?.flashSaleInfo?.let { info ->
                    if (info.goodsId.equals(it.goodsId)) {
                        // Zero stock ends the flash-sale display early: the countdown stops and
                        // the normal price is restored.
                        if (it.stockCount == 0) {
                            RxUtils.dispose(disposableOfFlashSale)
                            binding.shopExplainFlashSaleTv.isVisible = false
                            binding.shopExplainingTv.isVisible = true
                            binding.liveShowFlashSaleStockContainer.isVisible = false
                            showExplainProductPrice(product!!)
                        } else {
                            binding.liveShowFlashSaleStockTv.text = "x${it.stockCount}"
                            // The count pulses to 1.2× over 300 ms, then returns to 1× over 200
                            // ms.
                            binding.liveShowFlashSaleStockTv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                                binding.liveShowFlashSaleStockTv.animate().scaleX(1f).scaleY(1f).setDuration(200)
                            }
                        }
                    }
                }
            }
    }

    /**
     * The click listener captures this product instance. A registered shopProductCallback takes
     * priority, and otherwise buyUrl opens in the in-page web view. Glide.with(this) ties the
     * image load to the fragment's lifecycle.
     */
    private fun initProduct(product: LPLiveProductModel) {
        this.product = product
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).setOnClickListener {
            if (CallbackManager.getInstance().shopProductCallback != null) {
                CallbackManager.getInstance().shopProductCallback?.onExplainProduct(contextReference, product)
            } else {
                openProductDetail(product.buyUrl)
            }
        }
        requireView().findViewById<TextView>(R.id.shop_explain_product_name).text = product.name
        Glide.with(this).asBitmap().load(product.imgUrl).into(requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon))
        showExplainProductPrice(product)
    }

    /**
     * The web view hides itself through its opt listener. The URL is reset before the view is made
     * visible.
     */
    private fun openProductDetail(url: String) {
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).setOnOptListener {
            requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.GONE
        }
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).resetUrl(url)
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.VISIBLE
    }

    /**
     * Small mode shows the close icon, which hides only the container and leaves product and the
     * tickers untouched. The width starts at 122dp and the height at 0, meaning it is resolved by
     * constraints.
     */
    private fun showExplainProductSmall() {
        isShowSmallWindow = true
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        val layoutParams = ConstraintLayout.LayoutParams(122.getDp(), 0)
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // For live show outside EE, the size is a fixed 124×154dp. The end margin is 60dp in full
        // screen, otherwise 60dp plus the main video width dimension.
        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            layoutParams.width = 124.getDp()
            layoutParams.height = 154.getDp()
            layoutParams.bottomMargin = 54.getDp()
            val d = routerViewModel.switch2FullScreen.value
            if (d?.first == true) {
                layoutParams.marginEnd = 60.getDp()
            } else {
                layoutParams.marginEnd = 60.getDp() + context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_main_video_width)
            }
        } else {
            // The "h" ratio computes height from width as width:height. For example, 122dp × 18/14
            // ≈ 157dp, or 122dp × 20/14 ≈ 174dp when a buy-button label is set.
            layoutParams.dimensionRatio = if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) "h, 14 : 18" else "h, 14 : 20"
            layoutParams.marginEnd = 8.getDp()
            layoutParams.bottomMargin = 83.getDp()
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = layoutParams
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
        // Small mode uses 4dp corners on the card and on the icon's top corners. Big mode uses
        // 15dp, and invalidate forces a redraw with the new radii.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background = DrawableBuilder()
            .rectangle()
            .solidColor(ContextCompat.getColor(context!!, R.color.base_white))
            .cornerRadius(4.getDp())
            .build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(4.getDp())
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(4.getDp())
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    /**
     * Big mode centers the card, shows the close container and starts the auto-collapse timer. Any
     * earlier timer is disposed first.
     */
    private fun showExplainProductBig() {
        isShowSmallWindow = false
        RxUtils.dispose(disposableOfTimer)
        // interval(0, 1s) emits 0 immediately, so the label counts 15, 14 … 0. At tick 15, about
        // 15 seconds later, the card collapses to small mode.
        this.disposableOfTimer = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<TextView>(R.id.shop_explain_time).text = "${15 - it}s后 关闭"
                if (it == 15L) {
                    RxUtils.dispose(disposableOfTimer)
                    showExplainProductSmall()
                }
            }
        // Tapping the close container collapses early. The timer must be stopped first, or it
        // would call showExplainProductSmall again later.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).setOnClickListener {
            RxUtils.dispose(disposableOfTimer)
            showExplainProductSmall()
        }
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.VISIBLE
        val layoutParams = ConstraintLayout.LayoutParams(0, 0)
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // Both side margins are 35dp. With width 0 outside live show, the card spans the parent
        // minus 70dp.
        layoutParams.marginStart = getDp(35f).toInt()
        layoutParams.marginEnd = getDp(35f).toInt()
        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            // Width is 60% of screen height in pixels and height is width × 1.15. For example,
            // 1080 px gives 648 × ~745 px.
            layoutParams.width = (DisplayUtils.getScreenHeightPixels(context!!) * 0.6).toInt()
            layoutParams.dimensionRatio = "h,1:1.15"
        } else {
            // Height is width × 319.47 / 296.
            layoutParams.dimensionRatio = "h, 296 : 319.47"
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = layoutParams
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background = DrawableBuilder()
            .rectangle()
            .solidColor(ContextCompat.getColor(context!!, R.color.base_white))
            .cornerRadius(15.getDp())
            .build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(15.getDp())
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(15.getDp())
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    /**
     * Builds the regular price display. The real-price and original-price texts are set only while
     * a context is attached.
     */
    @SuppressLint("SetTextI18n")
    private fun showExplainProductPrice(product: LPLiveProductModel) {
        context?.let {
            // A discount price at or below zero shows a fixed literal label. Otherwise the prefix
            // string is formatted with two decimals, so 9.5 becomes "9.50".
            if (product.discountPrice <= 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text = "免费"
            } else {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    String.format(it.getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice))
            }
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).text = DecimalFormat("0.00").format(product.price).toString()
        }
        // The buy button appears only with a non-empty productSpeakBtnText. In that case the price
        // container's background is also cleared and both price texts get fixed colors.
        if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).text = routerViewModel.liveRoom.partnerConfig.productSpeakBtnText
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).setBackground(null)
            requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).setTextColor(Color.parseColor("#FFF73D62"))
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).setTextColor(Color.parseColor("#66FE2C55"))
        }
        // For students, the whole price container follows the room's price-visibility flag.
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility =
                if (routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
        }
        // The struck-through original price is hidden when isDiscountPriceHide is set.
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = if (product.isDiscountPriceHide) View.GONE else View.VISIBLE
        // Exchange goods replace the real-price text. When both a coupon count and a score are
        // present, the text becomes coupon + score and the original price is hidden. Score alone
        // or coupon alone is appended to the discount price.
        if (product.goodType != 0) {
            if (product.exchangeVoucherNumber > 0 && product.exchangeVoucherScore > 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    getString(R.string.bjy_base_product_exchange_coupon, product.exchangeVoucherNumber) + " + " + getString(
                        R.string.bjy_base_product_exchange_score,
                        product.exchangeVoucherScore
                    )
            } else if (product.exchangeVoucherScore > 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    String.format(getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice)) + " + " + getString(
                        R.string.bjy_base_product_exchange_score,
                        product.exchangeVoucherScore
                    )
            } else if (product.exchangeVoucherNumber > 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    String.format(getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice)) + " + " + getString(
                        R.string.bjy_base_product_exchange_coupon,
                        product.exchangeVoucherNumber
                    )
            }
        }
    }

    /**
     * Repeats the exchange-goods branches of showExplainProductPrice, but hides the original price
     * in every branch. It runs after an active flash sale, so for goodType != 0 its text replaces
     * the flash-sale price just set.
     */
    private fun handleVoucher(product: LPLiveProductModel) {

        if (product.goodType != 0) {
            if (product.exchangeVoucherNumber > 0 && product.exchangeVoucherScore > 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    getString(R.string.bjy_base_product_exchange_coupon, product.exchangeVoucherNumber) + " + " + getString(
                        R.string.bjy_base_product_exchange_score,
                        product.exchangeVoucherScore
                    )
            } else if (product.exchangeVoucherScore > 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    String.format(getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice)) + " + " + getString(
                        R.string.bjy_base_product_exchange_score,
                        product.exchangeVoucherScore
                    )
            } else if (product.exchangeVoucherNumber > 0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    String.format(getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice)) + " + " + getString(
                        R.string.bjy_base_product_exchange_coupon,
                        product.exchangeVoucherNumber
                    )
            }
        }

    }

    /**
     * Merges inventory fields into product only when ids match (String vs model.id.toString()).
     * Later steps still run on product's own values either way.
     */
    @SuppressLint("SetTextI18n")
    private fun handleInventory(product: LPLiveProductModel, model: LPLiveProductInventoryModel) {
        if (product.id == model.id.toString()) {
            product.beginTime = model.beginTime
            product.isStopTask = model.isStopTask
            product.cleaningSeconds = model.cleaningSeconds
            product.duration = model.duration
            product.reducePercent = model.reducePercent
            product.virtualInventory = model.virtualInventory
            product.setVirtualInventoryIsOpen(model.virtualInventoryIsOpen())
        }
        // Clicks are re-enabled first, so only the sold-out branch leaves them disabled.
        binding.shopExplainProductContainer.isEnabled = true
        binding.shopExplainProductBuyBtn.isEnabled = true
        if (product.isVirtualInventoryIsOpen) {
            // Zero virtual stock shows sold out, disables the card and buy button, and stops the
            // ticker.
            if (product.virtualInventory == 0L) {
                binding.liveShowSoldStockContainer.visibility = View.GONE
                binding.liveShowSoldOutContainer.visibility = View.VISIBLE
                binding.shopExplainProductContainer.isEnabled = false
                binding.shopExplainProductBuyBtn.isEnabled = false
                disposableOfInventory?.dispose()
            } else {
                binding.liveShowSoldStockContainer.visibility = View.VISIBLE
                binding.liveShowSoldOutContainer.visibility = View.GONE
            }
        } else {
            disposableOfInventory?.dispose()
            binding.liveShowSoldStockContainer.visibility = View.GONE
            binding.liveShowSoldOutContainer.visibility = View.GONE
        }
        // stock drops linearly by reducePercent over duration seconds from beginTime
        if (!product.isStopTask && product.duration > 0 && product.reducePercent > 0f) {
            // Seconds left in the reduction window from beginTime to beginTime + duration.
            val seconds = product.beginTime + product.duration - System.currentTimeMillis() / 1000
            if (seconds < 0) {
                // After the window the final stock is shown. For example, 1000 at 30% gives 1000 ×
                // 70 / 100 = 700.
                val stock =
                    (product.virtualInventory * (100f - product.reducePercent) / 100f).toLong()
                binding.liveShowSoldStockTv.text = "x$stock"
            } else {
                // Linear drop in float arithmetic. For example, 1000 stock, 30%, 600 s duration
                // and 200 s elapsed gives 1000 − 1000 × 30 / 100 / 600 × 200 = 900.
                var stock = (product.virtualInventory -
                        product.virtualInventory * product.reducePercent / 100 /
                        product.duration *
                        (System.currentTimeMillis() / 1000 - product.beginTime)).roundToLong()
                binding.liveShowSoldStockTv.text = "x$stock"
                // take(seconds) ends the ticker at the window's end. Each tick recomputes from the
                // clock rather than decrementing, so a late tick does not drift.
                disposableOfInventory?.dispose()
                disposableOfInventory =
                    Observable.interval(1, TimeUnit.SECONDS).take(seconds)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val lastStock = stock
                            stock = (product.virtualInventory -
                                    product.virtualInventory * product.reducePercent / 100 /
                                    product.duration *
                                    (System.currentTimeMillis() / 1000 - product.beginTime)).roundToLong()
                            // The text updates and pulses only when the rounded value changed.
                            if (stock != lastStock) {
                                binding.liveShowSoldStockTv.text = "x$stock"
                                binding.liveShowSoldStockTv.animate()
                                    .scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                                        binding.liveShowSoldStockTv.animate()
                                            .scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    }
                            }
                        }
            }
        // stock drains to zero over cleaningSeconds from beginTime
        } else if (!product.isStopTask && product.cleaningSeconds > 0) {
            // Cleaning mode drains the stock to zero over cleaningSeconds from beginTime. A
            // negative remaining time means it has already drained, so x0 is shown.
            val seconds =
                product.beginTime + product.cleaningSeconds - System.currentTimeMillis() / 1000
            if (seconds < 0) {
                binding.liveShowSoldStockTv.text = "x0"
            } else {
                // Long arithmetic multiplies before dividing and truncates. For example, 500
                // stock, 300 s and 100 s elapsed gives 500 − 50000 / 300 = 500 − 166 = 334.
                var stock = product.virtualInventory - (System.currentTimeMillis() / 1000 - product.beginTime) * product.virtualInventory / product.cleaningSeconds
                binding.liveShowSoldStockTv.text = "x$stock"
                disposableOfInventory?.dispose()
                disposableOfInventory =
                    Observable.interval(1, TimeUnit.SECONDS).take(seconds)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val lastStock = stock
                            stock = product.virtualInventory - (System.currentTimeMillis() / 1000 - product.beginTime) * product.virtualInventory / product.cleaningSeconds
                            if (stock != lastStock) {
                                binding.liveShowSoldStockTv.text = "x$stock"
                                binding.liveShowSoldStockTv.animate()
                                    .scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                                        binding.liveShowSoldStockTv.animate()
                                            .scaleX(1.0f).scaleY(1.0f).setDuration(200)
                                    }
                            }
                        }
            }
        } else {
            // With the task stopped or no reduction configured, no ticker runs.
            disposableOfInventory?.dispose()
        }
    }


    /**
     * Overrides the price display while a flash sale is active.
     */
    @SuppressLint("SetTextI18n")
    private fun handleFlashSale(product: LPLiveProductModel) {
        // A missing flashSaleInfo yields 0 and falls to the inactive branch. Otherwise the value
        // from getSecondsBetweenCurrent on expireTime is used as the remaining time.
        val seconds = if (product.flashSaleInfo != null) getSecondsBetweenCurrent(product.flashSaleInfo.expireTime) else 0L
        // Active means status 1 and time left. The flash price takes the real-price slot, and the
        // regular discount price moves to the struck-through slot.
        if (product.flashSaleInfo?.status == 1 && seconds > 0) {
            if (product.flashSaleInfo.price <= 0) {
                binding.shopExplainProductRealPrice.text = getString(R.string.bjy_base_show_shop_free)
            } else {
                binding.shopExplainProductRealPrice.text =
                    String.format(getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.flashSaleInfo.price))
            }
            binding.shopExplainProductPrice.text = String.format(getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(product.discountPrice))
            binding.shopExplainProductPrice.visibility = View.VISIBLE
            binding.shopExplainProductRealPrice.visibility = View.VISIBLE
            binding.shopExplainFlashSaleTv.text = getDateFromSecond("HH:mm:ss", seconds)
            // The countdown and stock badge appear only while flash stock remains. Otherwise the
            // explaining label shows instead.
            if (product.flashSaleInfo.stockCount > 0) {
                binding.liveShowFlashSaleStockContainer.isVisible = true
                binding.shopExplainFlashSaleTv.isVisible = true
                binding.shopExplainingTv.isVisible = false
                binding.liveShowFlashSaleStockTv.text = "x" + product.flashSaleInfo.stockCount.toString()
            } else {
                binding.liveShowFlashSaleStockContainer.isVisible = false
                binding.shopExplainFlashSaleTv.isVisible = false
                binding.shopExplainingTv.isVisible = true
            }
            RxUtils.dispose(disposableOfFlashSale)
            // Ticks 0 … seconds−1 arrive one second apart. With seconds = 3, the label reads 03,
            // then 02, 01 and 00. On the last tick the normal price is restored.
            disposableOfFlashSale = Observable.interval(1, TimeUnit.SECONDS).take(seconds).observeOn(AndroidSchedulers.mainThread()).subscribe {
                binding.shopExplainFlashSaleTv.text = getDateFromSecond("HH:mm:ss", seconds - 1 - it)
                if (it == seconds - 1L) {
                    RxUtils.dispose(disposableOfFlashSale)
                    binding.shopExplainFlashSaleTv.isVisible = false
                    binding.shopExplainingTv.isVisible = true
                    binding.liveShowFlashSaleStockContainer.isVisible = false
                    showExplainProductPrice(product)
                }
            }
            handleVoucher(product)
        } else {
            // No active sale: the countdown stops and the flash views are hidden, leaving the
            // price text as set earlier.
            RxUtils.dispose(disposableOfFlashSale)
            binding.shopExplainFlashSaleTv.isVisible = false
            binding.shopExplainingTv.isVisible = true
            binding.liveShowFlashSaleStockContainer.isVisible = false
        }
    }
}
