/*
 * Shows the live-show product cards in a RecyclerView and picks one of four card layouts per row
 * from the sorting flag, the viewer's role and the product's shelf state. onCreateViewHolder sets
 * up the parts of a card that are fixed for its view type. onBindViewHolder fills in the name,
 * prices, image and explaining badge, then attaches the click handlers for that type. Every bind
 * reads the explained product id from liveRoom.liveShowVM, so a refresh is needed to show changes
 * to it. In sorting mode the rows reorder the list passed to setData in place.
 */
package com.baijiayun.liveshow.ui.shop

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
import com.baijiayun.bjyutils.toast.ToastCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveshow.ui.R
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections

/**
 * isSorting is fixed for the adapter's lifetime and, when true, overrides role and shelf state for
 * every row; callback receives the card actions that the adapter does not handle itself.
 */
class ProductAdapter(val context: Context, val liveRoom: LiveRoom,
                     private val isSorting: Boolean,
                     val callback: ProductCallback) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {


    companion object {
        // 上架且未被设置为讲解中 || 上架且被设置为讲解中
        private const val ON_SALE = 0
        // 老师查看下架状态商品
        private const val NO_SHELF = 2
        // 学生查看商品
        private const val ON_SALE_STUDENT = 1
        /**
         * Returned for every row whenever isSorting is set, whether or not the product is on the
         * shelf.
         */
        private const val SORT_DRAG = 3
    }

    /**
     * Holds the same list object given to setData, and itemMove, topFirst and downLast reorder
     * that object directly rather than a copy.
     */
    var productList: List<LPLiveProductModel>? = null
        private set

    interface ProductCallback {
        fun onOpenProductDetail(product: LPLiveProductModel?)

        /**
         * onShelf is the state just requested, for example false after a teacher taps take-down,
         * and it is called right after the view-model request is sent.
         */
        fun onProductShelfStateChanged(product: LPLiveProductModel?, onShelf: Boolean)

        fun onOpenBrowserToBuy(product: LPLiveProductModel?)

        fun onBackToShop(fragment: Fragment)

        fun onExplainProduct(product: LPLiveProductModel?)
    }


    /**
     * Configures a teacher's on-shelf card: the product being explained cannot be taken down, and
     * the explain button toggles between explain and cancel. For example, if the explained id is
     * "A", card A gets a grey disabled shelf button and cancel text, while card B stays white,
     * enabled and offers explain.
     */
    private fun bindOnSale(holder: ViewHolder, product: LPLiveProductModel) {
        // 讲解中的商品，上下架都是灰色的
        holder.tvChangeShelfStateOrTop.isEnabled = TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) || product.id != liveRoom.liveShowVM.explainProduct.id
        holder.tvChangeShelfStateOrTop.setTextColor(ResourcesCompat.getColor(context.resources, if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) && product.id == liveRoom.liveShowVM.explainProduct.id) R.color.base_assistant_text_color else R.color.live_white, null))
        // 讲解按钮文案
        if (TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id)) {
            // With no product being explained, every card offers explain, using the partner's
            // custom product name when it is non-empty and the literal default otherwise.
            holder.tvProductExplain.text = context.getString(R.string.bjy_show_shop_explain,
                    if (!TextUtils.isEmpty(liveRoom.partnerConfig.productCustomRename)) liveRoom.partnerConfig.productCustomRename else "商品")
        } else {
            holder.tvProductExplain.text = if (product.id == liveRoom.liveShowVM.explainProduct.id) context.getString(R.string.bjy_show_shop_cancel_explain) else context.getString(R.string.bjy_show_shop_explain,
                    if (!TextUtils.isEmpty(liveRoom.partnerConfig.productCustomRename)) liveRoom.partnerConfig.productCustomRename else "商品")
        }
        // 下架
        holder.tvChangeShelfStateOrTop.setOnClickListener {
            liveRoom.liveShowVM.requestChangeSaleState(product.id, false)
            callback.onProductShelfStateChanged(product, false)
        }
        // 商品详情
        holder.tvDetailOrDown.setOnClickListener { callback.onOpenProductDetail(product) }
        // 讲解
        holder.tvProductExplain.setOnClickListener {
            // Explaining is refused with a toast while the product list is hidden from viewers,
            // and no request is sent.
            if (!liveRoom.liveShowVM.isProductVisible) {
                ToastCompat.showToast(context, context.getString(R.string.bjy_show_shop_explain_before), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // Tapping the card already being explained sends an empty id to clear it; tapping any
            // other card asks to explain that product instead.
            if (!TextUtils.isEmpty(liveRoom.liveShowVM.explainProduct.id) && TextUtils.equals(product.id, liveRoom.liveShowVM.explainProduct.id)) {
                liveRoom.liveShowVM.requestExplainProduct("")
            } else {
                liveRoom.liveShowVM.requestExplainProduct(product.id)
            }
        }
    }

    /**
     * Wires the move-to-top and move-to-bottom buttons and enables them by row position. For 3
     * items, row 0 gets top disabled and bottom enabled, row 2 gets top enabled and bottom
     * disabled, and row 1 gets both enabled.
     */
    private fun bindSortDrag(holder: ViewHolder) {
        holder.tvChangeShelfStateOrTop.setOnClickListener {
            // The position is read at click time, so it reflects earlier moves; the cast needs
            // setData to have received an ArrayList, or the click throws ClassCastException.
            topFirst(productList as ArrayList<LPLiveProductModel>, holder.bindingAdapterPosition)
            // A full refresh is used because a move shifts every row between the two ends, which
            // changes both the order and which buttons are enabled.
            notifyDataSetChanged()
        }

        holder.tvDetailOrDown.setOnClickListener {
            downLast(productList as ArrayList<LPLiveProductModel>, holder.bindingAdapterPosition)
            notifyDataSetChanged()
        }

        when {
            // This check must come first because a single row is both position 0 and the last
            // position, so both buttons are disabled.
            itemCount == 1 -> {
                holder.tvChangeShelfStateOrTop.isEnabled = false
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
                holder.tvDetailOrDown.isEnabled = false
                holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
            }
            holder.bindingAdapterPosition == 0 -> {
                holder.tvChangeShelfStateOrTop.isEnabled = false
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
                holder.tvDetailOrDown.isEnabled = true
                holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.live_white))
            }
            holder.bindingAdapterPosition == itemCount - 1 -> {
                holder.tvChangeShelfStateOrTop.isEnabled = true
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.live_white))
                holder.tvDetailOrDown.isEnabled = false
                holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.base_assistant_text_color))
            }
            else -> {
                holder.tvChangeShelfStateOrTop.isEnabled = true
                holder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.live_white))
                holder.tvDetailOrDown.isEnabled = true
                holder.tvDetailOrDown.setTextColor(ContextCompat.getColor(context, R.color.live_white))
            }
        }
    }

    /**
     * Sorting takes precedence over role. Teachers and assistants see an on-shelf or off-shelf
     * layout, with a null shelf flag counting as off-shelf, and every other viewer gets the buy
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isSorting -> SORT_DRAG
            liveRoom.isTeacherOrAssistant -> {
                when (productList?.get(position)?.isOnShelf) {
                    true -> ON_SALE
                    else -> NO_SHELF
                }
            }
            else -> ON_SALE_STUDENT
        }
    }

    /**
     * Swaps the two entries in place and animates the change without rebinding, so the top and
     * bottom button states keep their old positions until the next full refresh; it does nothing
     * while the list is null.
     */
    fun itemMove(fromPosition: Int, toPosition: Int) {
        productList?.let {
            Collections.swap(it, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Keeps the reference rather than copying it and redraws every row.
     */
    fun setData(productList: List<LPLiveProductModel>?) {
        this.productList = productList
        notifyDataSetChanged()
    }

    /**
     * The non-null assertion holds because getItemCount reports 0 for a null list, so no row is
     * bound then.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        productList!!.let {
            val product = it[position]
            holder.tvProductName.text = product.name
            // Negative serial numbers are shown as "0".
            holder.tvOrder.text = initOrder(product.serialNumber)
            //设置价格
            if (product.discountPrice <= 0) {
                holder.tvRealPrice.text = context.getString(R.string.bjy_show_shop_free)
            } else {
                holder.tvRealPrice.text = String.format(context.getString(R.string.live_show_sell_price_prefix),
                        DecimalFormat("0.00").format(product.discountPrice.toDouble()))
            }
            // The list price is always shown, and the ViewHolder draws it struck through.
            holder.tvProductPrice.text = String.format(context.getString(R.string.live_show_sell_price_prefix),
                    DecimalFormat("0.00").format(product.price.toDouble()))
            /**
             * 设置是否显示讲解标识
             */
            if (product.id.equals(liveRoom.liveShowVM.explainProduct.id)) {
                // The badge and overlay are set both ways on every bind because recycled holders
                // may still show them from a previous product.
                holder.tvExplainLabel.visibility = View.VISIBLE
                holder.explainLayer.visibility = View.VISIBLE
            } else {
                holder.tvExplainLabel.visibility = View.GONE
                holder.explainLayer.visibility = View.GONE
            }
            /**
             * 设置商品图标
             */
            val options: RequestOptions = RequestOptions()
                    .placeholder(R.drawable.live_show_ic_empty_sell_list)


            // The placeholder drawable shows in the icon until Glide has loaded the image.
            Glide.with(context)
                    .asBitmap()
                    .load(product.imgUrl)
                    .apply(options)
                    .into(holder.ivIcon)
            // Click handlers are replaced on every bind so that a recycled holder never acts on
            // its previous product.
            when (holder.itemViewType) {
                ON_SALE -> {
                    bindOnSale(holder, product)
                }
                NO_SHELF -> {
                    // 上架
                    holder.tvChangeShelfStateOrTop.setOnClickListener {
                        liveRoom.liveShowVM.requestChangeSaleState(product.id, true)
                        callback.onProductShelfStateChanged(product, true)
                    }
                    // 商品详情
                    holder.tvDetailOrDown.setOnClickListener {
                        callback.onOpenProductDetail(product)
                    }
                }
                ON_SALE_STUDENT -> {
                    holder.tvBuy.setOnClickListener { callback.onOpenBrowserToBuy(product) }
                }
                SORT_DRAG -> {
                    bindSortDrag(holder)
                }
            }
        }
    }

    /**
     * RecyclerView reuses a holder only for the same view type, so the visibility, text and
     * backgrounds set here per type stay valid for the holder's whole life; the student layout
     * hides the teacher operation row entirely.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.live_show_item_product, viewGroup, false)
        val viewHolder = ViewHolder(view)
        when (viewType) {
            ON_SALE -> {
                viewHolder.optContainer.visibility = View.VISIBLE
                viewHolder.tvBuy.visibility = View.GONE
                viewHolder.tvProductExplain.visibility = View.VISIBLE
                viewHolder.tvDragTip.visibility = View.GONE
                viewHolder.tvChangeShelfStateOrTop.text = context.getString(R.string.bjy_show_shop_turn_to_not_on_sale)
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.live_white))
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                viewHolder.tvDetailOrDown.text = context.getString(R.string.bjy_show_shop_turn_to_detail)
            }
            ON_SALE_STUDENT -> {
                viewHolder.optContainer.visibility = View.GONE
                viewHolder.tvBuy.visibility = View.VISIBLE
            }
            NO_SHELF -> {
                viewHolder.optContainer.visibility = View.VISIBLE
                viewHolder.tvBuy.visibility = View.GONE
                viewHolder.tvProductExplain.visibility = View.GONE
                viewHolder.tvDragTip.visibility = View.GONE
                viewHolder.tvChangeShelfStateOrTop.text = context.getString(R.string.bjy_show_shop_turn_to_on_sale)
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.live_white))
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.bjy_show_bg_enable_on_sale)
                // Off-shelf cards always allow putting the product back on sale, and no bind code
                // disables this button.
                viewHolder.tvChangeShelfStateOrTop.isEnabled = true
                viewHolder.tvDetailOrDown.text = context.getString(R.string.bjy_show_shop_turn_to_detail)
            }
            SORT_DRAG -> {
                viewHolder.optContainer.visibility = View.VISIBLE
                viewHolder.tvBuy.visibility = View.GONE
                viewHolder.tvProductExplain.visibility = View.GONE
                viewHolder.tvDragTip.visibility = View.VISIBLE
                viewHolder.tvChangeShelfStateOrTop.text = context.getString(R.string.bjy_show_shop_sort_top)
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(context, R.color.live_white))
                viewHolder.tvChangeShelfStateOrTop.setBackgroundResource(R.drawable.live_sell_go2opt_bg)
                viewHolder.tvDetailOrDown.text = context.getString(R.string.bjy_show_shop_sort_bottom)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return if (productList == null) 0 else productList!!.size
    }

    // 商品卡片的ViewHolder
    inner class ViewHolder(itemRootView: View) : RecyclerView.ViewHolder(itemRootView) {
        var ivIcon : ImageView = itemRootView.findViewById(R.id.live_show_product_icon)
        var tvOrder : TextView = itemRootView.findViewById(R.id.live_show_product_order)
        var tvProductName : TextView = itemRootView.findViewById(R.id.live_show_product_name)
        var tvBuy : TextView = itemRootView.findViewById(R.id.live_show_product_buy)
        var tvRealPrice : TextView = itemRootView.findViewById(R.id.live_show_product_real_price)
        var tvProductPrice : TextView = itemRootView.findViewById(R.id.live_show_product_price)
        var optContainer : RelativeLayout = itemRootView.findViewById(R.id.live_show_product_opt_container)
        var tvDetailOrDown : TextView = itemRootView.findViewById(R.id.live_show_product_check_detail_or_down)
        var tvChangeShelfStateOrTop : TextView = itemRootView.findViewById(R.id.live_show_product_change_shelf_state_or_top)
        var tvProductExplain : TextView = itemRootView.findViewById(R.id.live_show_product_explain)
        var tvDragTip : TextView = itemRootView.findViewById(R.id.tv_drag_tip)
        var tvExplainLabel : TextView = itemRootView.findViewById(R.id.live_show_explain_label)
        var explainLayer : View = itemRootView.findViewById(R.id.live_show_explain_layer)


        init {
            // Sets the strike-through flag once per holder, which marks the list price as
            // superseded by the real price.
            tvProductPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Clamps the serial number so that negative values are shown as 0.
     */
    private fun initOrder(order: Int): String {
        return if (order < 0) {
            "0"
        } else order.toString()
    }

    /**
     * Moves one entry to the front: for [A, B, C] with index 2, the result is [C, A, B].
     */
    private fun topFirst(list: ArrayList<LPLiveProductModel>, index: Int) {
        list.add(0, list.removeAt(index))
    }

    /**
     * Moves one entry to the end: for [A, B, C] with index 0, the result is [B, C, A].
     */
    private fun downLast(list: ArrayList<LPLiveProductModel>, index: Int) {
        list.add(list.removeAt(index))
    }


}
