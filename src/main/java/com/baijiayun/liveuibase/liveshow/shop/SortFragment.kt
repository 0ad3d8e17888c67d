/*
 * A screen for putting the products currently on sale into a new order by dragging rows up and
 * down, then saving that order. init binds the layout, builds a ProductAdapter over the on-sale
 * list, and attaches an ItemTouchHelper whose MoveCallback passes each drag to the adapter.
 * MoveAdapterObserver listens for the adapter's move events and refreshes the enabled state of the
 * buttons on the moved rows. Save sends the adapter's current productList to the server and
 * returns to the shop through the callback on success. observeActions keeps the list and its
 * counts in sync with live updates, and onDestroy unregisters the observer and cancels a pending
 * save.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSortBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SortFragment(val callback: ProductAdapter.ProductCallback) : BasePadFragment() {
    var binding: BjyShowFragmentShopSortBinding? = null
    /**
     * Holds the in-flight save request so that a repeated tap or onDestroy can cancel it.
     */
    private var disposeOfSort: Disposable? = null
    var adapter: ProductAdapter? = null

    /**
     * A single instance, so the same observer registered in init can be unregistered in onDestroy.
     */
    private val moveAdapterObserver = MoveAdapterObserver()

    /**
     * Shows the empty-state icon and text only when the list is empty, then hands the list to the
     * adapter; does nothing while binding is null.
     */
    private fun updateSortResult(data: List<LPLiveProductModel>) {
        binding?.run {
            if (data.isEmpty()) {
                ivSortEmptyIcon.visibility = View.VISIBLE
                tvSortEmptyDesc.visibility = View.VISIBLE
            } else {
                ivSortEmptyIcon.visibility = View.GONE
                tvSortEmptyDesc.visibility = View.GONE
            }

            adapter?.also {
                it.setData(data)
            }
        }
    }

    /**
     * Allows vertical drag only; swipe flags are 0, so no swipe gesture is enabled and onSwiped
     * has nothing to do.
     */
    inner class MoveCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: androidx.recyclerview.widget.RecyclerView, viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Int {
            return makeMovementFlags(ItemTouchHelper.UP.or(ItemTouchHelper.DOWN), 0)
        }

        override fun onMove(
            recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            target: androidx.recyclerview.widget.RecyclerView.ViewHolder
        ): Boolean {
            // Forwards the two rows' current adapter positions; returning true tells
            // ItemTouchHelper the move was accepted, so a long drag keeps swapping row by row.
            adapter?.itemMove(
                viewHolder.bindingAdapterPosition,
                target.bindingAdapterPosition
            )

            return true
        }

        override fun onSwiped(
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            direction: Int
        ) {
        }
    }

    /**
     * Runs whenever the adapter reports a moved range, so the top and down buttons match each
     * row's new place in the list.
     */
    inner class MoveAdapterObserver : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            if (fromPosition == toPosition) return

            binding ?: return
            // findViewHolderForAdapterPosition finds only rows currently laid out; rows off screen
            // give null and are skipped by the safe calls below.
            val toVH =
                binding!!.recyclerSortResult.findViewHolderForAdapterPosition(toPosition) as? ProductAdapter.ViewHolder
            val fromVH =
                binding!!.recyclerSortResult.findViewHolderForAdapterPosition(fromPosition) as? ProductAdapter.ViewHolder

            adapter?.also {
                // The last index is itemCount - 1, so with five items maxPosition is 4.
                fromVH?.let { vh -> updateVHEnableStatus(vh, fromPosition, it.itemCount - 1) }
                toVH?.let { vh -> updateVHEnableStatus(vh, toPosition, it.itemCount - 1) }
            }
        }


        /**
         * Row 0 gets its top button disabled and greyed, the last row gets its down button
         * disabled and greyed, and any other row gets both enabled in white. Example: moving row 2
         * to row 0 in a five-item list leaves the row now at 0 with top disabled, and the row now
         * at 2 with both enabled. With one item, position 0 matches the first branch before
         * maxPosition is checked.
         */
        private fun updateVHEnableStatus(vh: ProductAdapter.ViewHolder, position: Int, maxPosition: Int) {
            when (position) {
                0 -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = false
                    vh.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_assistant_text_color
                        )
                    )
                    vh.tvDetailOrDown.isEnabled = true
                    vh.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_white
                        )
                    )
                }
                maxPosition -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = true
                    vh.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_white
                        )
                    )
                    vh.tvDetailOrDown.isEnabled = false
                    vh.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_assistant_text_color
                        )
                    )
                }
                else -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = true
                    vh.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_white
                        )
                    )
                    vh.tvDetailOrDown.isEnabled = true
                    vh.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(
                            contextReference,
                            R.color.base_white
                        )
                    )
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_shop_sort

    override fun init(contentView: View) {
        super.init(contentView)
        binding = BjyShowFragmentShopSortBinding.bind(contentView)

        binding?.run {

            ivSortBack.setOnClickListener {
                callback.onBackToShop(this@SortFragment)
            }
            ivSortSave.setOnClickListener {
                adapter?.also { adapter ->
                    RxUtils.dispose(disposeOfSort)
                    disposeOfSort = routerViewModel.liveRoom.liveShowVM.requestSortOnSellProducts(adapter.productList)
                        .subscribe({
                            // Only a result of exactly true counts as success; any other value
                            // does nothing.
                            if (it == true) {
                                ToastCompat.showToast(
                                    contextReference, "保存成功",
                                    Toast.LENGTH_SHORT
                                )

                                callback.onBackToShop(this@SortFragment)
                            }

                        }, {
                            // Errors show the exception message as a toast and keep the user on
                            // this screen.
                            ToastCompat.showToast(
                                contextReference, it.message.toString(),
                                Toast.LENGTH_SHORT
                            )

                        })
                }
            }
            // The observer is registered as the adapter is built, before the adapter is attached
            // to the RecyclerView, so no move event goes unseen.
            adapter = ProductAdapter(
                contextReference,
                routerViewModel.liveRoom,
                true,
                callback,
                routerViewModel.isSupportLiveShow
            ).apply {
                registerAdapterDataObserver(moveAdapterObserver)
            }

            recyclerSortResult.layoutManager = LinearLayoutWrapManager(contextReference)
            recyclerSortResult.adapter = adapter

            ItemTouchHelper(MoveCallback()).attachToRecyclerView(recyclerSortResult)

            // Fills the list once from the current on-sale snapshot; later changes arrive through
            // observeActions.
            val data = routerViewModel.liveRoom.liveShowVM.productsOnSale
            updateSortResult(data)
            // Only in live-show mode does the container get a themed window background with 8dp
            // rounded corners.
            if (routerViewModel.isSupportLiveShow) {
                container.background = DrawableBuilder()
                    .solidColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            contentView.context,
                            R.attr.base_theme_window_bg_color
                        )
                    )
                    .cornerRadius(8.dp)
                    .build()
            }
        }
    }

    /**
     * Each subscription is delivered on the main thread and added to compositeDisposable, so it
     * can touch views and can be disposed along with it.
     */
    override fun observeActions() {
        super.observeActions()

        //售卖中的商品变更订阅
        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProducts
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding?.apply {
                    // The emitted value is ignored; the full on-sale list is read again and the
                    // adapter data is replaced.
                    updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
                }
            }
        )

        //商品已售数量变更订阅
        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM.observableOfSellProductCountChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Skipped while the adapter is null; the adapter applies the sold-count change
                    // to its rows.
                    adapter?.updateSoldCountChange(it)
                }
        )

        //商品库存变更订阅
        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Skipped while the adapter is null; the adapter applies the inventory change
                    // to its rows.
                    adapter?.updateSoldInventoryChange(it)
                }
        )
        //限时秒杀商品销售数量变化订阅
        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM.observableOfFlashSaleCountChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Skipped while the adapter is null; the adapter applies the flash-sale count
                    // change to its rows.
                    adapter?.updateFlashSaleCountChange(it)
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the observer added in init and cancels an unfinished save, so neither can
        // call back into the destroyed fragment.
        adapter?.unregisterAdapterDataObserver(moveAdapterObserver)
        RxUtils.dispose(disposeOfSort)
    }
}
