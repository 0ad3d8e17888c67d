/*
 * Searches the live-show products for the typed text and lists the matches through a
 * ProductAdapter, with a result count and an empty-state icon and message. A search starts from
 * the keyboard's search action or the search icon, and again whenever the sold-product stream
 * emits, using the current text. Each new search disposes the previous result subscription, so
 * only the latest query fills the list. Other view model streams refresh the adapter's rows in
 * place. The constructor callback handles back navigation and is handed to the adapter.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.view.inputmethod.EditorInfo

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSearchBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SearchFragment(val callback: ProductAdapter.ProductCallback) :BasePadFragment(){

    /**
     * This is set in init, and code that runs later skips its work while it is still null.
     */
    var binding: BjyShowFragmentShopSearchBinding? = null

    val liveRoom: LiveRoom by lazy {
        routerViewModel.liveRoom
    }

    private var disposeOfSearchResult: Disposable? = null

    var adapter: ProductAdapter? =null


    private fun requestSearch(text: String) {
        // Dropping the earlier query's subscription stops a slow old result from overwriting a
        // newer one.
        RxUtils.dispose(disposeOfSearchResult)
        disposeOfSearchResult = liveRoom.liveShowVM.getObservableOfSearchResults(text).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateSearchResult(it.productModels)
            }
    }


    private fun updateSearchResult(list: List<LPLiveProductModel>) {
        val binding = this.binding ?: return

        // With an empty list the count is formatted with 0 and the empty icon and message show.
        // With 3 products it reads 3 and both are hidden.
        if(list.isEmpty()){
            binding.tvSearchResultCount.text = getString(R.string.bjy_base_show_shop_search_result,0)
            binding.ivSearchEmptyIcon.visibility = View.VISIBLE
            binding.tvSearchEmptyDesc.visibility = View.VISIBLE
        }
        else{
            binding.tvSearchResultCount.text = getString(R.string.bjy_base_show_shop_search_result,list.size)
            binding.ivSearchEmptyIcon.visibility = View.GONE
            binding.tvSearchEmptyDesc.visibility = View.GONE
        }
        // The adapter is created in init, so a result that arrives before then only updates the
        // views.
        adapter?.setData(list)
    }

    override fun init(view: View) {
        super.init(view)

        binding = BjyShowFragmentShopSearchBinding.bind(view)

        binding?.run {
            ivSearchBack.setOnClickListener {
                callback.onBackToShop(this@SearchFragment)
            }

            etSearchContent.setOnEditorActionListener { v, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearch(etSearchContent.text.toString())
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                false
            }

            compositeDisposable.add(
                RxUtils.clicks(ivStartSearch).throttleFirst(500,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    requestSearch(etSearchContent.text.toString())
                }
            )

            adapter = ProductAdapter(contextReference, liveRoom, false,callback,routerViewModel.isSupportLiveShow)
            recyclerSearchResult.layoutManager = LinearLayoutWrapManager(contextReference)
            recyclerSearchResult.adapter = adapter

            // An empty list puts the screen into the empty state with a count of 0 before any
            // search runs.
            updateSearchResult(mutableListOf())

            // The rounded window background is drawn only when live show is supported.
            if(routerViewModel.isSupportLiveShow){
                container.background = DrawableBuilder()
                    .rectangle()
                    .cornerRadius(8.dp)
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(container.context,R.attr.base_theme_window_bg_color))
                    .build()
            }
        }
    }

    override fun observeActions() {


        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfSellProducts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A change to sold products re-runs the current query, so the results match the
                // new list.
                binding?.let { binding ->
                    requestSearch(binding.etSearchContent.text.toString())
                }
            }
        )

        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfProductExplain.observeOn(AndroidSchedulers.mainThread()).subscribe {

                // A full refresh is used because the item being explained may be any row.
                adapter?.notifyDataSetChanged()
            }
        )

        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM.observableOfSellProductCountChange.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Sold-count, inventory and flash-sale changes go to the adapter, which updates
                // the affected rows rather than running a new search.
                adapter?.updateSoldCountChange(it)
            }
        )


        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange.observeOn(AndroidSchedulers.mainThread()).subscribe {
                adapter?.updateSoldInventoryChange(it)
            }
        )

        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfFlashSaleCountChange.observeOn(AndroidSchedulers.mainThread()).subscribe { flashSaleInfo ->
                adapter?.updateFlashSaleCountChange(flashSaleInfo)
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The search subscription is kept outside compositeDisposable, so it is disposed here on
        // its own.
        disposeOfSearchResult?.dispose()
        disposeOfSearchResult = null
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_shop_search

}
