/*
 * Renders the live-show product list as RecyclerView rows in four modes chosen by getItemViewType:
 * sort rows, on-shelf and off-shelf management rows for teachers and assistants, and a buy row for
 * everyone else. onCreateViewHolder fixes each mode's buttons once. onBindViewHolder fills name,
 * order, prices, sold count and image, runs the inventory and flash-sale countdowns, and then
 * wires the mode-specific clicks. productList is shared state that the update methods and sort
 * buttons change in place. Per-product timers live in disposeMap and one flash-sale timer in
 * disposableOfFlashSale, and all of them are disposed on detach.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.TimeUtilsKt.getDateFromSecond
import com.baijiayun.bjyutils.TimeUtilsKt.getSecondsBetweenCurrent
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductInventoryModel
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import androidx.core.content.res.ResourcesCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import androidx.core.content.ContextCompat.getColor
import java.text.DecimalFormat
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Row state is keyed by product id: the explained product in liveShowVM, the cached updates and
 * the countdown timers. isSorting is fixed at construction and puts every row in sort mode
 * regardless of role. isMultiClass only changes the row background set in onCreateViewHolder.
 */
class ProductAdapter(
    val context: Context,
    val liveRoom: LiveRoom,
    private val isSorting: Boolean,
    val callback: ProductCallback,
    private val isMultiClass: Boolean
) :
    RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
    /**
     * Holds the countdown subscriptions from handleInventory, one per product id. A new bind of
     * the same product disposes the old entry before storing a new one, so at most one inventory
     * timer runs per id.
     */
    private val disposeMap = HashMap<String, Disposable>()
    /**
     * Holds the last sold-count update received. It is kept even when no list is loaded yet, so
     * setData can apply it to the next list.
     */
    private var productModel: LPLiveProductModel? = null
    /**
     * Holds the last inventory update received, which setData replays the same way. Only the
     * latest one is kept, so earlier updates for other products are not replayed.
     */
    private var productInventoryModel: LPLiveProductInventoryModel? = null

    /**
     * Only setData replaces this reference. The update methods write into its elements and the
     * sort actions reorder it in place, so the list object passed to setData carries those
     * changes.
     */
    var productList: List<LPLiveProductModel>? = null
        private set
    /**
     * One flash-sale countdown is shared by all rows. Starting one for any row first disposes
     * whatever was running, so only one row's flash-sale clock ticks at a time.
     */
    private var disposableOfFlashSale: Disposable? = null

    /**
     * Sort mode wins over role. Teacher and assistant rows split by isOnShelf into ON_SALE and
     * NO_SHELF, and everyone else gets ON_SALE_STUDENT. A row whose isOnShelf changes takes the
     * other layout on its next bind.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isSorting -> SORT_DRAG
            liveRoom.isTeacherOrAssistant -> {
                // With no list, teacher and assistant rows fall back to NO_SHELF instead of
                // indexing into null.
                if (productList == null) {
                    return NO_SHELF
                }
                if (productList!![position].isOnShelf) ON_SALE else NO_SHELF
            }
            else -> ON_SALE_STUDENT
        }
    }

    /**
     * Exchanges the two entries and tells RecyclerView that one moved. For neighbouring positions
     * such as 2 and 3, a swap and a move give the same order. The list must support set, or
     * Collections.swap throws.
     */
    fun itemMove(fromPosition: Int, toPosition: Int) {
        productList?.let {
            Collections.swap(it, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Stops every countdown once the list leaves the RecyclerView, because their ticks write into
     * this adapter's holders.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for ((_, value) in this.disposeMap) {
            value.dispose()
        }
        // The map is cleared so a later reattach starts with no stale entries.
        this.disposeMap.clear()
        RxUtils.dispose(disposableOfFlashSale)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(productList: List<LPLiveProductModel>?) {
        this.productList = productList
        productModel?.let {
            updateSoldCountChange(it)
        }
        productInventoryModel?.let {
            updateSoldInventoryChange(it, false)
        }
        notifyDataSetChanged()
    }

    /**
     * Copies the new stock count onto every product whose flash-sale goodsId matches and redraws
     * each such row. Unlike the sold and inventory updates, it does not stop at the first match
     * and caches nothing for setData.
     */
    fun updateFlashSaleCountChange(flashSaleInfo: LPLiveProductModel.FlashSaleInfo) {
        if (productList == null) {
            return
        }
        productList!!.forEachIndexed { position, current ->
            val currentFlashSaleInfo = current.flashSaleInfo
            if (currentFlashSaleInfo != null && currentFlashSaleInfo.goodsId.equals(flashSaleInfo.goodsId)) {
                current.flashSaleInfo.stockCount = flashSaleInfo.stockCount
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Copies the three sale counters onto the first product with the same id, and onBindViewHolder
     * combines them into the sold label. Passing isSync2Sever false writes the values without
     * redrawing, which leaves the refresh to the caller.
     */
    fun updateSoldCountChange(liveProductModel: LPLiveProductModel, isSync2Sever: Boolean = true) {
        // The update is cached before the null check, so one that arrives before any list exists
        // is still applied by setData.
        this.productModel = liveProductModel
        if (productList == null) {
            return
        }
        productList!!.forEachIndexed { position, current ->
            if (current.id == liveProductModel.id) {
                current.totalSaleCount = liveProductModel.totalSaleCount
                current.virtualSaleCount = liveProductModel.virtualSaleCount
                current.roomSaleCount = liveProductModel.roomSaleCount
                if (isSync2Sever) {
                    notifyItemChanged(position)
                }
                return
            }
        }
    }

    /**
     * Copies the timing fields that drive handleInventory's countdowns onto the first product
     * whose id equals the inventory id as a string. A running timer holds these same element
     * objects, so it sees the new values on its next tick.
     */
    fun updateSoldInventoryChange(
        lpLiveProductInventoryModel: LPLiveProductInventoryModel,
        isSync2Sever: Boolean = true
    ) {
        this.productInventoryModel = lpLiveProductInventoryModel
        if (productList == null) {
            return
        }
        productList!!.forEachIndexed { position, current ->
            if (current.id == lpLiveProductInventoryModel.id.toString()) {
                current.beginTime = lpLiveProductInventoryModel.beginTime
                current.isStopTask = lpLiveProductInventoryModel.isStopTask
                current.cleaningSeconds = lpLiveProductInventoryModel.cleaningSeconds
                current.duration = lpLiveProductInventoryModel.duration
                current.reducePercent = lpLiveProductInventoryModel.reducePercent
                current.virtualInventory = lpLiveProductInventoryModel.virtualInventory
                current.setVirtualInventoryIsOpen(lpLiveProductInventoryModel.virtualInventoryIsOpen())
                if (isSync2Sever) {
                    notifyItemChanged(position)
                }
                return
            }
        }
    }

    /**
     * Binding order matters here. showProductPrice writes the regular prices first and
     * handleFlashSale may overwrite them afterwards. handleInventory resets the buy button before
     * the mode-specific wiring. productList is non-null because getItemCount returns 0 without a
     * list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = productList!![position]
        holder.tvProductName.text = model.name
        holder.tvOrder.text = initOrder(model.serialNumber)
        showProductPrice(holder, model)
        // Highlights the row for the product liveShowVM is currently explaining. Both views are
        // reset in the other case because holders are reused.
        if (model.id.equals(liveRoom.liveShowVM.explainProduct.id)) {
            holder.tvExplainLabel.visibility = View.VISIBLE
            holder.explainLayer.visibility = View.VISIBLE
        } else {
            holder.tvExplainLabel.visibility = View.GONE
            holder.explainLayer.visibility = View.GONE
        }
        if (model.showSold) {
            // Virtual sales are always added to the chosen real counter. For example, with
            // ROOM_SALE_COUNT, roomSaleCount 12 plus virtualSaleCount 30 shows 42; any other type
            // uses totalSaleCount instead.
            val saleCount =
                if (model.soldCountType == LPConstants.LiveSoldCountType.ROOM_SALE_COUNT) {
                    (model.roomSaleCount + model.virtualSaleCount)
                } else {
                    (model.totalSaleCount + model.virtualSaleCount)
                }
            holder.tvProductSellCount.visibility = View.VISIBLE
            holder.tvProductSellCount.text =
                holder.tvProductSellCount.context.getString(R.string.bjy_base_sold_count, saleCount)
        } else {
            holder.tvProductSellCount.visibility = View.GONE
        }
        // Center-crops and then rounds the corners by 4 dp, in that order so the rounding applies
        // to the cropped image. The placeholder shows while the image loads.
        val options = RequestOptions.bitmapTransform(
            MultiTransformation(
                CenterCrop(),
                RoundedCorners(getDp(4))
            )
        ).placeholder(R.drawable.live_show_ic_empty_sell_list)
        Glide.with(context).asBitmap().load(model.imgUrl).apply(options).into(holder.ivIcon)
        handleInventory(holder, model)
        handleFlashSale(holder, model)
        // Click listeners are set on every bind because the holder may now show a different
        // product. Each mode wires only the buttons its layout shows.
        when (holder.itemViewType) {
            ON_SALE -> {
                bindOnSale(holder, model)
            }
            ON_SALE_STUDENT -> {
                holder.tvBuy.setOnClickListener { callback.onOpenBrowserToBuy(model) }
            }
            NO_SHELF -> {
                // An off-shelf row's first button puts the product on sale. The request goes to
                // liveShowVM, and the callback is told the new state true straight after the call.
                holder.tvChangeShelfStateOrTop.setOnClickListener {
                    liveRoom.liveShowVM.requestChangeSaleState(
                        model.id,
                        true
                    )
                    callback.onProductShelfStateChanged(model, true)
                }
                holder.tvDetailOrDown.setOnClickListener {
                    callback.onOpenProductDetail(model)
                }
            }
            SORT_DRAG -> {
                bindSortDrag(holder)
            }
        }
    }

    /**
     * Shows the row's virtual stock and, when a timed mode is active, starts a one-second
     * countdown that recomputes it. The reduce-percent mode is checked first and returns from both
     * of its branches, so the cleaning mode runs only when the first mode does not apply.
     */
    @SuppressLint("SetTextI18n")
    private fun handleInventory(holder: ViewHolder, model: LPLiveProductModel) {
        // 倒计时变动的库存
        holder.tvBuy.isEnabled = true
        // The buy button was re-enabled just above because a reused holder may still carry a
        // sold-out state. With virtual inventory on, zero stock shows the sold-out badge and
        // disables buying; otherwise the count is shown as x followed by the number.
        if (model.isVirtualInventoryIsOpen) {
            if (model.virtualInventory == 0L) {
                holder.stockContainer.visibility = View.GONE
                holder.soldOutContainer.visibility = View.VISIBLE
                holder.tvBuy.isEnabled = false
                // No countdown is needed once stock is zero, so any running timer for this product
                // stops. The timed branches below can still start a new one.
                disposeMap[model.id]?.dispose()
            } else {
                holder.stockContainer.visibility = View.VISIBLE
                holder.soldOutContainer.visibility = View.GONE
                val stock = model.virtualInventory
                holder.stockTv.text = "x$stock"
            }
        } else {
            // With virtual inventory off, both stock views are hidden and this product's timer is
            // stopped.
            disposeMap[model.id]?.dispose()
            holder.stockContainer.visibility = View.GONE
            holder.soldOutContainer.visibility = View.GONE
        }
        // The timer lambda captures this value and updates it on each tick. It holds the last
        // number shown, which lets a tick skip redraws when nothing changed.
        var initStockNum = 0L
        // Reduce-percent mode: over duration seconds from beginTime, the stock falls linearly by
        // reducePercent percent of virtualInventory. Setting isStopTask turns off both timed
        // modes.
        if (!model.isStopTask && model.duration > 0L && model.reducePercent > 0) {
            val expireTime = model.duration + model.beginTime
            val leftSeconds = expireTime - (System.currentTimeMillis() / 1000)
            // 已结束库存就不再变动
            if (leftSeconds < 0) {
                // After the period ends, the final stock is shown. For example, 200 with
                // reducePercent 30 gives 200 * 70 / 100 = 140. The return skips the cleaning-mode
                // branch.
                val stock = model.virtualInventory * (100 - model.reducePercent) / 100F
                holder.stockTv.text = "x${stock.toLong()}"
                return
            } else {
                // roundToLong shows this is computed in floating point and rounded to the nearest
                // whole number. Example: virtualInventory 200, reducePercent 30, duration 60 and
                // 30 seconds after beginTime give 200 * 30 / 100 / 60 * 30 = 30, so x170 is shown.
                initStockNum = (model.virtualInventory -
                    model.virtualInventory * model.reducePercent / 100 /
                    model.duration * (System.currentTimeMillis() / 1000 - model.beginTime)).roundToLong()
                holder.stockTv.text = "x$initStockNum"
                // Replaces any timer for this product, so rebinding does not stack countdowns on
                // the same id.
                disposeMap[model.id]?.dispose()
                // Emits once a second and completes after leftSeconds ticks, about when the period
                // ends. Results are applied on the main thread because they touch views.
                val subscribe = Observable.interval(1, TimeUnit.SECONDS).take(leftSeconds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The holder may have been rebound to another product; its row is left
                        // alone then.
                        if (productList?.getOrNull(holder.bindingAdapterPosition)?.id != model.id) {
                            return@subscribe
                        }
                        // An inventory update may set duration to 0 on this same model object. The
                        // timer then stops instead of reaching the division.
                        if (model.duration == 0L) {
                            disposeMap[model.id]?.dispose()
                            return@subscribe
                        }
                        // Only a changed value is redrawn and pulsed, so most ticks of a slow
                        // decline do nothing visible.
                        val oldNum = initStockNum
                        initStockNum = (model.virtualInventory -
                            model.virtualInventory * model.reducePercent / 100 /
                            model.duration * (System.currentTimeMillis() / 1000 - model.beginTime)).roundToLong()
                        if (initStockNum != oldNum) {
                            holder.stockTv.text = "x$initStockNum"
                            // The pulse scales the count to 1.2 over 300 ms, and the end action
                            // scales it back to 1.0 over 200 ms.
                            val anim = holder.stockTv.animate()
                                .scaleX(1.2F)
                                .scaleY(1.2F)
                                .setDuration(300L)
                            anim.withEndAction {
                                holder.stockTv.animate()
                                    .scaleX(1.0F)
                                    .scaleY(1.0F)
                                    .setDuration(200L)
                            }
                        }
                    }
                // Stored so that the next bind of this product, a zero-stock bind or
                // onDetachedFromRecyclerView can dispose it.
                disposeMap[model.id] = subscribe
                return
            }
        }

        // Cleaning mode: the stock falls linearly from virtualInventory to zero over
        // cleaningSeconds from beginTime.
        if (!model.isStopTask && model.cleaningSeconds > 0) {
            val expireTime = model.cleaningSeconds + model.beginTime
            val leftSeconds = expireTime - (System.currentTimeMillis() / 1000)
            // 已结束库存就不再变动
            if (leftSeconds < 0) {
                // Once the period is over, the stock is shown as x0.
                holder.stockTv.text = "x0"
                return
            } else {
                // The result goes into a Long without rounding, so this is whole-number
                // arithmetic. Multiplying before dividing keeps precision, and the division
                // truncates. Example: virtualInventory 100, cleaningSeconds 400 and 130 seconds
                // elapsed give 130 * 100 / 400 = 32, shown as x68.
                initStockNum = model.virtualInventory - (
                    (
                        System.currentTimeMillis() / 1000 - model
                            .beginTime
                        ) * model.virtualInventory / model.cleaningSeconds
                    )
                holder.stockTv.text = "x$initStockNum"
                disposeMap[model.id]?.dispose()
                val subscribe = Observable.interval(1, TimeUnit.SECONDS).take(leftSeconds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (productList?.getOrNull(holder.bindingAdapterPosition)?.id != model.id) {
                            return@subscribe
                        }
                        // An update that zeroes cleaningSeconds on this model stops the countdown
                        // before the division is reached.
                        if (model.cleaningSeconds == 0) {
                            disposeMap[model.id]?.dispose()
                            return@subscribe
                        }
                        val oldNum = initStockNum
                        initStockNum = model.virtualInventory - (
                            (
                                System
                                    .currentTimeMillis() / 1000 - model.beginTime
                                ) * model.virtualInventory / model.cleaningSeconds
                            )
                        if (initStockNum != oldNum) {
                            holder.stockTv.text = "x$initStockNum"
                            val anim = holder.stockTv.animate()
                                .scaleX(1.2F)
                                .scaleY(1.2F)
                                .setDuration(300L)
                            anim.withEndAction {
                                holder.stockTv.animate()
                                    .scaleX(1.0F)
                                    .scaleY(1.0F)
                                    .setDuration(200L)
                            }
                        }
                    }
                disposeMap[model.id] = subscribe
                return
            }
        }
        // Neither timed mode applies, so any countdown left for this product from an earlier bind
        // is stopped.
        disposeMap[model.id]?.dispose()
    }

    /**
     * Negative serial numbers are shown as 0: -1 shows 0, while 7 shows 7.
     */
    private fun initOrder(order: Int): String {
        return if (order < 0) "0" else order.toString()
    }

    /**
     * Sets the regular price texts and their visibility. goodType 0 takes the cash layout, and any
     * other value takes the exchange layout, where exchangeVoucherNumber and exchangeVoucherScore
     * pick one of four cases. handleFlashSale may overwrite these texts afterwards and calls this
     * again when a flash sale ends.
     */
    @SuppressLint("SetTextI18n")
    private fun showProductPrice(holder: ViewHolder, model: LPLiveProductModel) {
        when (model.goodType) {
            0 -> {
                // Both prices start visible; for students they may then be hidden below.
                holder.tvProductPriceScore.visibility = View.GONE
                holder.tvProductPrice.visibility = View.VISIBLE
                holder.tvRealPrice.visibility = View.VISIBLE
                // Only students are subject to liveShowVM's price switch; other user types keep
                // both prices visible.
                if (liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
                    if (liveRoom.liveShowVM.isProductPriceVisible) {
                        holder.tvProductPrice.visibility = View.VISIBLE
                        holder.tvRealPrice.visibility = View.VISIBLE
                        // isDiscountPriceHide hides only tvProductPrice, the struck-through
                        // original price. The price actually charged stays visible.
                        if (model.isDiscountPriceHide) {
                            holder.tvProductPrice.visibility = View.GONE
                        }
                    } else {
                        holder.tvProductPrice.visibility = View.GONE
                        holder.tvRealPrice.visibility = View.GONE
                    }
                }
                // A discount price of zero or below is shown as the free text rather than as 0.00.
                if (model.discountPrice <= 0) {
                    holder.tvRealPrice.text = context.getString(R.string.bjy_base_show_shop_free)
                } else {
                    // Prices always get two decimals: 12.5 formats as 12.50 and 3 as 3.00, and the
                    // result goes into the price prefix string.
                    holder.tvRealPrice.text = String.format(
                        context.getString(R.string.bjy_base_sell_price_prefix),
                        DecimalFormat("0.00").format(model.discountPrice)
                    )
                }
                // The original price is always formatted, even when hidden, and the ViewHolder's
                // paint flag shows it struck through.
                holder.tvProductPrice.text = String.format(
                    context.getString(R.string.bjy_base_sell_price_prefix),
                    DecimalFormat("0.00").format(model.price)

                )
            }
            else -> {
                // INVISIBLE keeps the space of the original-price slot while the exchange text
                // uses the score line.
                holder.tvProductPrice.visibility = View.INVISIBLE
                holder.tvRealPrice.visibility = View.VISIBLE
                holder.tvProductPriceScore.visibility = View.VISIBLE
                // With neither vouchers nor score, this case lays out exactly like goodType 0.
                if (model.exchangeVoucherNumber <= 0 && model.exchangeVoucherScore <= 0) {
                    holder.tvProductPriceScore.visibility = View.GONE
                    holder.tvProductPrice.visibility = View.VISIBLE
                    if (liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
                        if (liveRoom.liveShowVM.isProductPriceVisible) {
                            holder.tvProductPrice.visibility = View.VISIBLE
                            holder.tvRealPrice.visibility = View.VISIBLE
                            if (model.isDiscountPriceHide) {
                                holder.tvProductPrice.visibility = View.GONE
                            }
                        } else {
                            holder.tvProductPrice.visibility = View.GONE
                            holder.tvRealPrice.visibility = View.GONE
                        }
                    }
                    if (model.discountPrice <= 0) {
                        holder.tvRealPrice.text = context.getString(R.string.bjy_base_show_shop_free)
                    } else {
                        holder.tvRealPrice.text = String.format(
                            context.getString(R.string.bjy_base_sell_price_prefix),
                            DecimalFormat("0.00").format(model.discountPrice)
                        )
                    }
                    holder.tvProductPrice.text = String.format(
                        context.getString(R.string.bjy_base_sell_price_prefix),
                        DecimalFormat("0.00").format(model.price)

                    )
                } else if (model.exchangeVoucherNumber <= 0) {
                    if (model.discountPrice <= 0) {
                        holder.tvRealPrice.text = ""
                        holder.tvProductPriceScore.text = context.getString(
                            R.string.bjy_base_product_exchange_score,
                            model.exchangeVoucherScore
                        )
                    } else {
                        holder.tvRealPrice.text = String.format(
                            context.getString(R.string.bjy_base_sell_price_prefix),
                            DecimalFormat("0.00").format(model.discountPrice)
                        )
                        holder.tvProductPriceScore.text = "+ ${context.getString(R.string.bjy_base_product_exchange_score, model.exchangeVoucherScore)}"
                    }
                } else if (model.exchangeVoucherScore <= 0) {
                    if (model.discountPrice <= 0) {
                        holder.tvRealPrice.text = ""
                        holder.tvProductPriceScore.text = context.getString(
                            R.string.bjy_base_product_exchange_coupon,
                            model.exchangeVoucherNumber
                        )
                    } else {
                        holder.tvRealPrice.text = String.format(
                            context.getString(R.string.bjy_base_sell_price_prefix),
                            DecimalFormat("0.00").format(model.discountPrice)
                        )
                        holder.tvProductPriceScore.text = "+ ${context.getString(R.string.bjy_base_product_exchange_coupon, model.exchangeVoucherNumber)}"
                    }
                } else {
                    holder.tvRealPrice.text = context.getString(
                        R.string.bjy_base_product_exchange_coupon,
                        model.exchangeVoucherNumber
                    )
                    holder.tvProductPriceScore.text = "+ ${context.getString(R.string.bjy_base_product_exchange_score, model.exchangeVoucherScore)}"
                }
            }
        }
    }

    /**
     * Applies an active flash sale on top of showProductPrice's output. The flash price becomes
     * the charged price and discountPrice moves to the struck-through slot. It acts only when
     * flashSaleInfo is present, status is 1 and time remains; rows without flashSaleInfo are left
     * untouched.
     */
    @SuppressLint("SetTextI18n")
    private fun handleFlashSale(holder: ViewHolder, model: LPLiveProductModel) {
        val flashSaleInfo = model.flashSaleInfo
        if (flashSaleInfo != null) {
            val expireTime = flashSaleInfo.expireTime
            // leftSeconds both gates the flash-sale display and bounds the countdown below.
            val leftSeconds = getSecondsBetweenCurrent(expireTime)
            if (model.flashSaleInfo.status == 1 && leftSeconds > 0) {
                holder.flashSaleTv.visibility = View.VISIBLE
                // For cash goods, a flash price of zero or below shows the free text.
                if (model.goodType == 0) {
                    if (model.flashSaleInfo.price <= 0) {
                        holder.tvRealPrice.text = context.getString(R.string.bjy_base_show_shop_free)
                    } else {
                        holder.tvRealPrice.text = String.format(
                            context.getString(R.string.bjy_base_sell_price_prefix),
                            DecimalFormat("0.00").format(model.flashSaleInfo.price)

                        )
                    }
                    holder.tvProductPrice.text = String.format(
                        context.getString(R.string.bjy_base_sell_price_prefix),
                        DecimalFormat("0.00").format(model.discountPrice)
                    )
                    holder.tvProductPrice.visibility = View.VISIBLE
                    holder.tvRealPrice.visibility = View.VISIBLE
                    holder.tvProductPriceScore.visibility = View.GONE
                } else {
                    // Exchange goods follow the same four cases as showProductPrice, with
                    // flashSaleInfo.price in place of discountPrice wherever a cash part is shown.
                    holder.tvProductPrice.visibility = View.INVISIBLE
                    holder.tvRealPrice.visibility = View.VISIBLE
                    holder.tvProductPriceScore.visibility = View.VISIBLE
                    // With neither vouchers nor score, the row is laid out as a cash item: the
                    // flash price over the struck-through discount price.
                    if (model.exchangeVoucherNumber <= 0 && model.exchangeVoucherScore <= 0) {
                        if (model.flashSaleInfo.price <= 0) {
                            holder.tvRealPrice.text = context.getString(R.string.bjy_base_show_shop_free)
                        } else {
                            holder.tvRealPrice.text = String.format(
                                context.getString(R.string.bjy_base_sell_price_prefix),
                                DecimalFormat("0.00").format(model.flashSaleInfo.price)

                            )
                        }
                        holder.tvProductPrice.text = String.format(
                            context.getString(R.string.bjy_base_sell_price_prefix),
                            DecimalFormat("0.00").format(model.discountPrice)
                        )
                        holder.tvProductPrice.visibility = View.VISIBLE
                        holder.tvRealPrice.visibility = View.VISIBLE
                        holder.tvProductPriceScore.visibility = View.GONE
                    } else if (model.exchangeVoucherNumber <= 0) {
                        if (model.flashSaleInfo.price <= 0) {
                            holder.tvRealPrice.text = ""
                            holder.tvProductPriceScore.text = context.getString(
                                R.string.bjy_base_product_exchange_score,
                                model.exchangeVoucherScore
                            )
                        } else {
                            holder.tvRealPrice.text = String.format(
                                context.getString(R.string.bjy_base_sell_price_prefix),
                                DecimalFormat("0.00").format(model.flashSaleInfo.price)
                            )
                            holder.tvProductPriceScore.text = "+ ${context.getString(R.string.bjy_base_product_exchange_score, model.exchangeVoucherScore)}"
                        }
                    } else if (model.exchangeVoucherScore <= 0) {
                        if (model.flashSaleInfo.price <= 0) {
                            holder.tvRealPrice.text = ""
                            holder.tvProductPriceScore.text = context.getString(
                                R.string.bjy_base_product_exchange_coupon,
                                model.exchangeVoucherNumber
                            )
                        } else {
                            holder.tvRealPrice.text = String.format(
                                context.getString(R.string.bjy_base_sell_price_prefix),
                                DecimalFormat("0.00").format(model.flashSaleInfo.price)
                            )
                            holder.tvProductPriceScore.text = "+ ${context.getString(R.string.bjy_base_product_exchange_coupon, model.exchangeVoucherNumber)}"
                        }
                    } else {
                        holder.tvRealPrice.text = context.getString(
                            R.string.bjy_base_product_exchange_coupon,
                            model.exchangeVoucherNumber
                        )
                        holder.tvProductPriceScore.text = "+ ${context.getString(R.string.bjy_base_product_exchange_score, model.exchangeVoucherScore)}"
                    }
                }
                // Shows the remaining time immediately, before the first tick arrives one second
                // later.
                holder.flashSaleTv.text = getDateFromSecond("HH:mm:ss", leftSeconds)
                // The countdown runs only while flash-sale stock remains. With none left, the row
                // drops back to the regular price.
                if (model.flashSaleInfo.stockCount > 0) {
                    // Disposing first means that binding this row stops any other row's flash-sale
                    // countdown.
                    RxUtils.dispose(disposableOfFlashSale)
                    disposableOfFlashSale = Observable.interval(1, TimeUnit.SECONDS).take(leftSeconds)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The tick counter it starts at 0, so with leftSeconds 90 the first
                            // tick shows 89 seconds and tick 89 shows 0.
                            holder.flashSaleTv.text =
                                getDateFromSecond("HH:mm:ss", leftSeconds - 1 - it)
                            // On the last tick the sale has ended, so the flash views are hidden
                            // and showProductPrice restores the regular prices.
                            if (it == leftSeconds - 1) {
                                RxUtils.dispose(disposableOfFlashSale)
                                holder.flashSaleTv.visibility = View.GONE
                                holder.flashSaleStockContainer.visibility = View.GONE
                                showProductPrice(holder, model)
                            }
                        }
                    // Flash stock shows as x followed by stockCount, which
                    // updateFlashSaleCountChange keeps current.
                    holder.flashSaleStockContainer.visibility = View.VISIBLE
                    holder.flashSaleStockTv.text = "x${model.flashSaleInfo.stockCount}"
                } else {
                    RxUtils.dispose(disposableOfFlashSale)
                    holder.flashSaleTv.visibility = View.GONE
                    holder.flashSaleStockContainer.visibility = View.GONE
                    showProductPrice(holder, model)
                }
            } else {
                // For an inactive or expired sale, the flash views are hidden and the shared timer
                // is stopped. The regular prices from showProductPrice stay.
                RxUtils.dispose(disposableOfFlashSale)
                holder.flashSaleTv.visibility = View.GONE
                holder.flashSaleStockContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Wires an on-shelf row for teachers and assistants. The product being explained cannot be
     * taken off shelf: its shelf button is disabled and greyed, and its explain button switches to
     * the cancel text.
     */
    private fun bindOnSale(holder: ViewHolder, model: LPLiveProductModel) {
        // With nothing explained (an empty id), every row's shelf button is enabled. With product
        // A explained, only A's button is disabled.
        holder.tvChangeShelfStateOrTop.isEnabled =
            TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) ||
            model.id != liveRoom.liveShowVM.explainProduct.id
        holder.tvChangeShelfStateOrTop.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) &&
                    model.id == liveRoom.liveShowVM.explainProduct.id
                ) {
                    R.color.base_assistant_text_color
                } else {
                    R.color.base_white
                },
                null
            )
        )
        if (TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id)) {
            // Falls back to the word 商品 when partnerConfig has no custom product name.
            holder.tvProductExplain.text = context.getString(
                R.string.bjy_base_show_shop_explain,
                if (!TextUtils.isEmpty(liveRoom.partnerConfig.productCustomRename))
                    liveRoom.partnerConfig.productCustomRename else "商品"
            )
        } else {
            if (model.id == liveRoom.liveShowVM.explainProduct.id) {
                holder.tvProductExplain.text =
                    context.getString(R.string.bjy_base_show_shop_cancel_explain)
            } else {
                holder.tvProductExplain.text = context.getString(
                    R.string.bjy_base_show_shop_explain,
                    if (!TextUtils.isEmpty(liveRoom.partnerConfig.productCustomRename))
                        liveRoom.partnerConfig.productCustomRename else "商品"
                )
            }
        }
        // Takes the product off shelf. The request goes to liveShowVM, and the callback hears
        // false straight after the call.
        holder.tvChangeShelfStateOrTop.setOnClickListener {
            liveRoom.liveShowVM.requestChangeSaleState(model.id, false)
            callback.onProductShelfStateChanged(model, false)
        }
        holder.tvDetailOrDown.setOnClickListener {
            callback.onOpenProductDetail(model)
        }
        holder.tvProductExplain.setOnClickListener {
            // Explaining requires liveShowVM.isProductVisible. Without it, a short toast is shown
            // and nothing is requested.
            if (!this.liveRoom.liveShowVM.isProductVisible) {
                ToastCompat.showToast(
                    this.context,
                    this.context.getString(R.string.bjy_base_show_shop_explain_before),
                    Toast.LENGTH_SHORT
                )
                return@setOnClickListener
            }
            // Tapping the product already being explained sends an empty id to stop explaining;
            // tapping any other product replaces the current one. The row texts change only when a
            // later bind reads the new explainProduct.
            if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) && TextUtils.equals(
                    model.id,
                    liveRoom.liveShowVM.explainProduct.id
                )
            ) {
                liveRoom.liveShowVM.requestExplainProduct("")
            } else {
                liveRoom.liveShowVM.requestExplainProduct(model.id)
            }
        }
    }

    /**
     * Sort rows move a product to the top or the bottom. bindingAdapterPosition is read at click
     * time, so the current position is used even after earlier moves.
     */
    private fun bindSortDrag(holder: ViewHolder) {
        holder.tvChangeShelfStateOrTop.setOnClickListener {
            topFirst(productList as ArrayList<LPLiveProductModel>, holder.bindingAdapterPosition)
            // A full refresh is needed because many positions and every row's order-dependent
            // button state change at once.
            notifyDataSetChanged()
        }
        holder.tvDetailOrDown.setOnClickListener {
            downLast(productList as ArrayList<LPLiveProductModel>, holder.bindingAdapterPosition)
            notifyDataSetChanged()
        }
        // Button states come from the position. A single row can move nowhere; otherwise the first
        // row cannot go up and the last cannot go down. With 5 rows, row 0 has only the bottom
        // button enabled, row 4 only the top, and rows 1 to 3 both.
        if (itemCount == 1) {
            holder.tvChangeShelfStateOrTop.isEnabled = false
            holder.tvChangeShelfStateOrTop.setTextColor(getColor(context, R.color.base_assistant_text_color))
            holder.tvDetailOrDown.isEnabled = false
            holder.tvDetailOrDown.setTextColor(getColor(context, R.color.base_assistant_text_color))
        } else {
            when (holder.bindingAdapterPosition) {
                0 -> {
                    holder.tvChangeShelfStateOrTop.isEnabled = false
                    holder.tvChangeShelfStateOrTop.setTextColor(getColor(context, R.color.base_assistant_text_color))
                    holder.tvDetailOrDown.isEnabled = true
                    holder.tvDetailOrDown.setTextColor(getColor(context, R.color.base_white))
                }
                itemCount - 1 -> {
                    holder.tvChangeShelfStateOrTop.isEnabled = true
                    holder.tvChangeShelfStateOrTop.setTextColor(getColor(context, R.color.base_white))
                    holder.tvDetailOrDown.isEnabled = false
                    holder.tvDetailOrDown.setTextColor(getColor(context, R.color.base_assistant_text_color))
                }
                else -> {
                    holder.tvChangeShelfStateOrTop.isEnabled = true
                    holder.tvChangeShelfStateOrTop.setTextColor(getColor(context, R.color.base_white))
                    holder.tvDetailOrDown.isEnabled = true
                    holder.tvDetailOrDown.setTextColor(getColor(context, R.color.base_white))
                }
            }
        }
    }

    /**
     * Moves one item to the end: [A, B, C] with fromPosition 0 becomes [B, C, A].
     */
    private fun downLast(dataList: ArrayList<LPLiveProductModel>, fromPosition: Int) {
        val item = dataList.removeAt(fromPosition)
        dataList.add(item)
    }

    /**
     * Moves one item to the front: [A, B, C] with fromPosition 2 becomes [C, A, B].
     */
    private fun topFirst(dataList: ArrayList<LPLiveProductModel>, fromPosition: Int) {
        val item = dataList.removeAt(fromPosition)
        dataList.add(0, item)
    }

    /**
     * RecyclerView reuses a holder only for the same view type. So the per-mode texts, backgrounds
     * and fixed visibility are set once here, and onBindViewHolder only fills data and listeners.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.bjy_base_show_item_product,
            parent,
            false
        )
        val viewHolder = ViewHolder(itemView)
        // Multi-class rooms get a solid background in the theme's window color.
        if (isMultiClass) {
            viewHolder.container.background = DrawableBuilder()
                .solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        viewHolder.container.context,
                        R.attr.base_theme_window_bg_color
                    )
                )
                .build()
        }
        when (viewType) {
            ON_SALE -> {
                viewHolder.optContainer.visibility = View.VISIBLE
                viewHolder.tvBuy.visibility = View.GONE
                viewHolder.tvProductExplain.visibility = View.VISIBLE
                viewHolder.tvDragTip.visibility = View.GONE
                viewHolder.tvChangeShelfStateOrTop.text =
                    context.getString(R.string.bjy_base_show_shop_turn_to_not_on_sale)
                viewHolder.tvChangeShelfStateOrTop.setTextColor(
                    getColor(
                        context,
                        R.color.base_white
                    )
                )
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                viewHolder.tvDetailOrDown.text =
                    context.getString(R.string.bjy_base_show_shop_turn_to_detail)
            }
            // Student rows show only the buy button; the management container is hidden.
            ON_SALE_STUDENT -> {
                viewHolder.optContainer.visibility = View.GONE
                viewHolder.tvBuy.visibility = View.VISIBLE
            }
            NO_SHELF -> {
                viewHolder.optContainer.visibility = View.VISIBLE
                viewHolder.tvBuy.visibility = View.GONE
                viewHolder.tvProductExplain.visibility = View.GONE
                viewHolder.tvDragTip.visibility = View.GONE
                viewHolder.tvChangeShelfStateOrTop.text =
                    context.getString(R.string.bjy_base_show_shop_turn_to_on_sale)
                viewHolder.tvChangeShelfStateOrTop.setTextColor(
                    getColor(
                        context,
                        R.color.base_white
                    )
                )
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.bjy_show_bg_enable_on_sale)
                // Enabled explicitly here. ON_SALE rows instead get their enabled state from
                // bindOnSale on every bind.
                viewHolder.tvChangeShelfStateOrTop.isEnabled = true
                viewHolder.tvDetailOrDown.text =
                    context.getString(R.string.bjy_base_show_shop_turn_to_detail)
            }
            SORT_DRAG -> {
                viewHolder.optContainer.visibility = View.VISIBLE
                viewHolder.tvBuy.visibility = View.GONE
                viewHolder.tvProductExplain.visibility = View.GONE
                viewHolder.tvDragTip.visibility = View.VISIBLE
                viewHolder.tvChangeShelfStateOrTop.text =
                    context.getString(R.string.bjy_base_show_shop_sort_top)
                viewHolder.tvChangeShelfStateOrTop.setTextColor(getColor(context, R.color.base_white))
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                viewHolder.tvDetailOrDown.text =
                    context.getString(R.string.bjy_base_show_shop_sort_bottom)
            }
        }
        return viewHolder
    }

    /**
     * Returns zero when there is no list, which keeps onBindViewHolder's non-null read valid.
     */
    override fun getItemCount(): Int {
        return productList?.size ?: 0
    }

    /**
     * An inner class, so it can reach the adapter. All views are looked up once when the holder is
     * created.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView = itemView.findViewById(R.id.live_show_product_icon)
        var tvOrder: TextView = itemView.findViewById(R.id.live_show_product_order)
        var tvProductName: TextView = itemView.findViewById(R.id.live_show_product_name)
        var tvProductSellCount: TextView = itemView.findViewById(R.id.live_show_product_sell_count)
        var tvBuy: TextView = itemView.findViewById(R.id.live_show_product_buy)
        var tvRealPrice: TextView = itemView.findViewById(R.id.live_show_product_real_price)
        var tvProductPrice: TextView = itemView.findViewById(R.id.live_show_product_price)
        var optContainer: RelativeLayout = itemView.findViewById(R.id.live_show_product_opt_container)
        var tvDetailOrDown: TextView = itemView.findViewById(R.id.live_show_product_check_detail_or_down)
        var tvChangeShelfStateOrTop: TextView = itemView.findViewById(R.id.live_show_product_change_shelf_state_or_top)
        var tvProductExplain: TextView = itemView.findViewById(R.id.live_show_product_explain)
        var tvDragTip: TextView = itemView.findViewById(R.id.tv_drag_tip)
        var tvExplainLabel: TextView = itemView.findViewById(R.id.live_show_explain_label)
        var explainLayer: View = itemView.findViewById(R.id.live_show_explain_layer)
        var container: View = itemView.findViewById(R.id.container)
        var stockContainer: View = itemView.findViewById(R.id.live_show_sold_stock_container)
        var soldOutContainer: View = itemView.findViewById(R.id.live_show_sold_out_container)
        var stockTv: TextView = itemView.findViewById(R.id.live_show_sold_stock_tv)
        var flashSaleTv: TextView = itemView.findViewById(R.id.live_show_flash_sale_tv)
        var flashSaleStockTv: TextView =
            itemView.findViewById(R.id.live_show_flash_sale_stock_tv)
        var flashSaleStockContainer: View =
            itemView.findViewById(R.id.live_show_flash_sale_stock_container)
        var tvProductPriceScore: TextView = itemView.findViewById(R.id.live_show_product_price_score)

        init {
            // The original price always renders struck through; the charged price goes in
            // tvRealPrice.
            tvProductPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Defines the actions the adapter hands back to its host. Shelf changes are reported straight
     * after requestChangeSaleState is called.
     */
    interface ProductCallback {
        /**
         * 打开浏览器购买
         */
        fun onOpenBrowserToBuy(productModel: LPLiveProductModel?)

        /**
         * 打开商品详情
         */
        fun onOpenProductDetail(productModel: LPLiveProductModel?)

        /**
         * 讲解
         */
        fun onExplainProduct(productModel: LPLiveProductModel?)

        /**
         * 商品状态修改
         */
        fun onProductShelfStateChanged(productModel: LPLiveProductModel?, isOnShelf: Boolean)

        /**
         * 购物结束，返回购物车
         */
        fun onBackToShop(buyFragment: Fragment)
    }

    /**
     * View type ids that getItemViewType returns and that onCreateViewHolder and onBindViewHolder
     * read back.
     */
    companion object {
        /**
         * 默认在售列表
         */
        private const val ON_SALE = 0

        /**
         * 在售列表，学生视角
         */
        private const val ON_SALE_STUDENT = 1

        /**
         * 未上架列表
         */
        private const val NO_SHELF = 2
        /**
         * Sort row, used for every row while isSorting is set.
         */
        private const val SORT_DRAG = 3
    }
}
