/*
 * Shows the product currently being explained in a live-sell room as an overlay card, only for
 * users who are not teacher or assistant. Once the router signals navigation to main, initSuccess
 * subscribes to the explain stream and the sell-product stream. A new explained product fills the
 * card through initProduct, then shows either a large centred popup with a countdown or a small
 * corner card, as partner config decides. An empty explain id, or the product no longer being on
 * shelf, hides both containers and clears the shared product field. All three subscriptions and
 * the forever observer are released in onDestroy.
 */
package com.baijiayun.liveshow.ui.shop

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.bumptech.glide.Glide
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.widgets.RadiusImageView
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class ShopExplainFragment : LiveShowBaseFragment() {

    companion object {
        fun newInstance(): ShopExplainFragment {
            return ShopExplainFragment()
        }
    }

    /**
     * Countdown for the large popup; it is disposed before each restart so at most one timer
     * drives the label.
     */
    private var disposableOfTimer: Disposable? = null
    private var disposableOfExplain: Disposable? = null
    private var disposableOfProductUpdate: Disposable? = null
    /**
     * Product on display, or null when no card is shown; both streams compare incoming ids against
     * it.
     */
    private var product: LPLiveProductModel? = null
    override fun getLayoutId(): Int {
        return R.layout.bjy_show_shop_explain_fragment
    }

    override fun init(view: View) {
        super.init(view)
        // Both containers stay hidden until the first explain event arrives.
        requireView<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        requireView<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        // The original price is drawn struck through, beside the discounted real price.
        requireView<TextView>(R.id.shop_explain_product_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(disposableOfTimer)
        RxUtils.dispose(disposableOfExplain)
        RxUtils.dispose(disposableOfProductUpdate)
        // observeForever is not tied to a lifecycle, so the observer must be removed by hand or it
        // would keep firing after destruction.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer<Boolean> {
            // Only an explicit true starts the subscriptions; false and null are ignored.
            if (it == true) {
                initSuccess()
            }
        }
    }

    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }


    private fun initProduct(product: LPLiveProductModel) {
        this.product = product
        // The listener captures this call's product and is replaced on every initProduct call.
        requireView<ConstraintLayout>(R.id.shop_explain_product_container).setOnClickListener {
            // A registered shop callback takes precedence over the built-in web view.
            if (CallbackManager.getInstance().shopProductCallback != null) {
                CallbackManager.getInstance().shopProductCallback?.onExplainProduct(contextReference, requireView<ControllerWebView>(R.id.shop_explain_product_detail_webview), product)
            } else {
                openProductDetail(product.buyUrl)
            }
        }
        requireView<TextView>(R.id.shop_explain_product_name).text = product.name
        // Without an attached context only the name and click handler are set; prices and image
        // are skipped.
        if (null != context) {
            // A discount price of zero or less shows the free label; otherwise, for example, 12.5
            // is formatted as "12.50" into the price prefix string.
            if (product.discountPrice <= 0F) {
                requireView<TextView>(R.id.shop_explain_product_real_price).text = "免费"
            } else {
                requireView<TextView>(R.id.shop_explain_product_real_price).text = String.format(
                    context!!.getString(R.string.live_show_sell_price_prefix),
                    DecimalFormat("0.00").format(product.discountPrice)
                )
            }
            requireView<TextView>(R.id.shop_explain_product_price).text = String.format(
                context!!.getString(R.string.live_show_sell_price_prefix),
                DecimalFormat("0.00").format(product.price)
            )
            Glide.with(context!!).asBitmap().load(product.imgUrl)
                .into(requireView<RadiusImageView>(R.id.shop_explain_product_icon))
        }
    }

    private fun initSuccess() {
        // Events are handled on the main thread, and the filter drops every one when the user is
        // teacher or assistant.
        disposableOfExplain = routerViewModel.liveRoom.liveShowVM.observableOfProductExplain.observeOn(AndroidSchedulers.mainThread())
            .filter { !routerViewModel.liveRoom.isTeacherOrAssistant }
            .subscribe { model  ->
                if (TextUtils.isEmpty(model.id)) {
                    // An empty id ends the explanation: stop the countdown, hide both containers
                    // and clear the product.
                    RxUtils.dispose(disposableOfTimer)
                    requireView<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                    requireView<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                    product = null
                    return@subscribe
                }
                // Repeated events for the same product are ignored, so the timer and layout are
                // not reset.
                if (model.id == product?.id) {
                    return@subscribe
                }
                this.product = model
                initProduct(product!!)
                // Config only picks the starting size; the big popup later collapses to small.
                if (routerViewModel.liveRoom.partnerConfig.enableLiveSellrecommendProductPopup) {
                    showExplainProductBig()
                } else {
                    showExplainProductSmall()
                }
            }
        // On each list update the card stays only if the current product appears and is on shelf;
        // otherwise it is hidden. With no product set, nothing matches and the hide runs again
        // harmlessly.
        disposableOfProductUpdate = routerViewModel.liveRoom.liveShowVM.observableOfSellProducts.observeOn(AndroidSchedulers.mainThread())
            .subscribe { list  ->
                    for (item in list) {
                        if (item.id == product?.id && item.isOnShelf) {
                            return@subscribe
                        }
                    }
                    requireView<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                    requireView<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                    product = null
                }
    }

    private fun openProductDetail(url: String) {
        // Closing the page re-enables drag-to-clear-screen, which is turned off while the page is
        // open.
        requireView<ControllerWebView>(R.id.shop_explain_product_detail_webview).setOnOptListener {
            liveShowRouterViewModel.enableDragClearScreen.value = true
            requireView<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.GONE
        }
        requireView<ControllerWebView>(R.id.shop_explain_product_detail_webview).resetUrl(url)
        requireView<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.VISIBLE
        liveShowRouterViewModel.enableDragClearScreen.value = false
    }

    private fun showExplainProductBig() {
        RxUtils.dispose(disposableOfTimer)
        // The interval emits 0 at once, then one value per second, so the label counts from 15s
        // down to 0s; at tick 15 the timer is disposed and the card shrinks.
        disposableOfTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { time  ->
                    requireView<TextView>(R.id.shop_explain_time).text = ("${15 - time}s后 关闭")
                    if (time == 15L) {
                        RxUtils.dispose(disposableOfTimer)
                        showExplainProductSmall()
                    }
                }
        // Tapping close skips the rest of the countdown.
        requireView<ConstraintLayout>(R.id.shop_explain_close_container).setOnClickListener {
            RxUtils.dispose(disposableOfTimer)
            showExplainProductSmall()
        }
        requireView<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.GONE
        requireView<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.VISIBLE
        // A zero-by-zero size with all four parent constraints makes the width fill the space
        // between the 35dp margins, with height taken from the ratio.
        val lp = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            dimensionRatio = "h, 296 : 319.47"
            marginStart = getDp(35f).toInt()
            marginEnd = getDp(35f).toInt()
        }
        requireView<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = lp
        requireView<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
    }

    private fun showExplainProductSmall() {
        requireView<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.VISIBLE
        // This close only hides the container; the product stays set, so the same id will not show
        // it again, but a new id will.
        requireView<AppCompatImageView>(R.id.shop_explain_close_small).setOnClickListener {
            requireView<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        }
        requireView<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        // A fixed 122dp width with height from the ratio, pinned to the bottom end with an 8dp end
        // margin and an 83dp bottom margin.
        val lp = ConstraintLayout.LayoutParams(getDp(122), 0).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            dimensionRatio = "h, 120 : 152"
            marginEnd = getDp(8)
            bottomMargin = getDp(83)
        }
        requireView<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = lp
        requireView<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
    }
}
