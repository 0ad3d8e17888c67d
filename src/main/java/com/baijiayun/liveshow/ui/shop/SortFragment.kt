/*
 * Shows the products currently on sale as a list the user can reorder by vertical drag, then saves
 * that order to the server. init binds the layout, builds a ProductAdapter with the flag true,
 * attaches an ItemTouchHelper whose moves go to adapter.itemMove, and fills the list from
 * liveShowVM.productsOnSale. observeActions refills the list whenever the on-sale stream emits.
 * After each reported move, the inner observer enables or greys out the top and down buttons of
 * the two affected visible rows, depending on whether each row is now first, last or in between.
 * Saving sends adapter.productList; a true result shows a toast and returns to the shop through
 * the callback.
 */
package com.baijiayun.liveshow.ui.shop

import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentShopSortBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat

class SortFragment(val callback: ProductAdapter.ProductCallback) : LiveShowBaseFragment() {

    var binding: BjyShowFragmentShopSortBinding? = null

    var adapter: ProductAdapter? = null

    /**
     * Holds the in-flight save request. The save click disposes it before starting a new one, so
     * repeated taps keep a single subscription, and onDestroy disposes it too.
     */
    private var disposeOfSort: Disposable? = null

    /**
     * A single kept instance, so onDestroy can unregister the same object that init registered.
     */
    private val moveAdapterObserver = MoveAdapterObserver()

    override fun init(view: View) {
        super.init(view)
        binding = BjyShowFragmentShopSortBinding.bind(view).apply {
            ivSortBack.setOnClickListener {
                callback.onBackToShop(this@SortFragment)
            }

            ivSortSave.setOnClickListener {
                adapter?.also { adt ->
                    RxUtils.dispose(disposeOfSort)
                    // Only a result equal to true closes the screen. False or null leaves the
                    // fragment open with no toast, and an error toasts the throwable's message.
                    disposeOfSort = routerViewModel.liveRoom.liveShowVM
                        .requestSortOnSellProducts(adt.productList)
                        .subscribe({ success ->
                            if (success == true) {
                                ToastCompat.showToast(this@SortFragment.getContextReference(),
                                    "保存成功",
                                    Toast.LENGTH_SHORT)
                                callback.onBackToShop(this@SortFragment)
                            }
                        }, {
                            ToastCompat.showToast(this@SortFragment.getContextReference(),
                                it.message.toString(),
                                Toast.LENGTH_SHORT)
                        })
                }
            }
        }
        // Built after the click listeners are set, which is fine because the save click reads
        // adapter only when it fires.
        adapter =
            ProductAdapter(contextReference, routerViewModel.liveRoom, true, callback).apply {
                registerAdapterDataObserver(moveAdapterObserver)
            }
        binding?.recyclerSortResult?.also {
            it.layoutManager = LinearLayoutWrapManager(contextReference)
            it.adapter = adapter
            // Drag events from this helper reach MoveCallback.onMove, which reorders the adapter.
            // The adapter then reports the move to moveAdapterObserver.
            ItemTouchHelper(MoveCallback()).attachToRecyclerView(it)
        }
        // Initial fill. Later refreshes come from the subscription in observeActions.
        updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
    }

    private fun updateSortResult(list: List<LPLiveProductModel>) {
        binding?.apply {
            // An empty list shows the placeholder icon and text, but setData still runs so the
            // adapter is cleared as well.
            if (list.isEmpty()) {
                ivSortEmptyIcon.visibility = View.VISIBLE
                tvSortEmptyDesc.visibility = View.VISIBLE
            } else {
                ivSortEmptyIcon.visibility = View.GONE
                tvSortEmptyDesc.visibility = View.GONE
            }
            adapter?.setData(list)
        }
    }

    override fun observeActions() {
        super.observeActions()
        // The emitted value is ignored and productsOnSale is read again. observeOn the main thread
        // is needed because updateSortResult changes views.
        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProducts.observeOn(
            AndroidSchedulers.mainThread())
            .subscribe {
                binding?.apply {
                    updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.unregisterAdapterDataObserver(moveAdapterObserver)
        RxUtils.dispose(disposeOfSort)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_shop_sort
    }

    inner class MoveCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ): Int {
            // vertical drag only, no swipe
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            // Passes the dragged row's position and the row it is hovering over, e.g. dragging row
            // 2 above row 1 calls itemMove(2, 1). Returning true tells ItemTouchHelper the move
            // was accepted.
            adapter?.itemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        /**
         * The swipe flags are 0, so ItemTouchHelper never triggers a swipe here.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    inner class MoveAdapterObserver : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)

            // A move onto the same position changes neither row's first or last status.
            if (fromPosition == toPosition) {
                return
            }

            binding?.apply {
                // This lookup returns null for rows that are not laid out, so only visible rows
                // are restyled.
                val vhOfFromPosition =
                    recyclerSortResult.findViewHolderForAdapterPosition(fromPosition) as? ProductAdapter.ViewHolder
                val vhOfToPosition =
                    recyclerSortResult.findViewHolderForAdapterPosition(toPosition) as? ProductAdapter.ViewHolder

                adapter?.also {
                    // lastPosition is itemCount - 1. For example, with 5 items, a move of row 3 to
                    // 4 makes row 4 the last row: its top button is enabled and its down button
                    // disabled.
                    vhOfFromPosition?.let { vh -> updateVHEnableStatus(vh, fromPosition, it.itemCount - 1) }
                    vhOfToPosition?.let { vh -> updateVHEnableStatus(vh, toPosition, it.itemCount - 1) }
                }
            }
        }

        private fun updateVHEnableStatus(
            vh: ProductAdapter.ViewHolder,
            position: Int,
            lastPosition: Int,
        ) {
            // The 0 branch is checked first, so with a single item (lastPosition 0) that row gets
            // first-row styling: top disabled and down enabled.
            when (position) {
                0 -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = false
                    vh.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(contextReference,
                        R.color.base_assistant_text_color))
                    vh.tvDetailOrDown.isEnabled = true
                    vh.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference,
                        R.color.live_white))
                }
                lastPosition -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = true
                    vh.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(contextReference,
                        R.color.live_white))
                    vh.tvDetailOrDown.isEnabled = false
                    vh.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference,
                        R.color.base_assistant_text_color))
                }
                else -> {
                    vh.tvChangeShelfStateOrTop.isEnabled = true
                    vh.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(contextReference,
                        R.color.live_white))
                    vh.tvDetailOrDown.isEnabled = true
                    vh.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference,
                        R.color.live_white))
                }
            }
        }
    }

}
