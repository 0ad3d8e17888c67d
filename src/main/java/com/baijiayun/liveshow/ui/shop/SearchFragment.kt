/*
 * Searches the live show's products and lists the matches through a ProductAdapter. Throttled
 * clicks on the search icon and every sell-products emission rerun the query with the text field's
 * current content, and each new query replaces the previous subscription. Results set the count
 * text, the empty-state views and the adapter data on the main thread, while product-explain
 * events only redraw the list.
 */
package com.baijiayun.liveshow.ui.shop

import android.view.View
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentShopSearchBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SearchFragment(val callback:ProductAdapter.ProductCallback) : LiveShowBaseFragment() {

    var binding: BjyShowFragmentShopSearchBinding? = null
    var adapter: ProductAdapter? = null
    /**
     * Lazy, so routerViewModel is first read when init or observeActions uses liveRoom, not when
     * the fragment is constructed.
     */
    val liveRoom by lazy { routerViewModel.liveRoom }
    private var disposeOfSearchResult: Disposable? = null

    private fun requestSearch(content: String) {
        // Dropping the previous query first keeps a slower, earlier result from overwriting a
        // newer one.
        RxUtils.dispose(disposeOfSearchResult)
        disposeOfSearchResult = liveRoom.liveShowVM.getObservableOfSearchResults(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateSearchResult(it.productModels)
                }
    }

    private fun updateSearchResult(data: List<LPLiveProductModel>) {
        binding?.run {
            // For example, 3 matches put 3 into the count string and hide both empty-state views;
            // an empty list puts 0 and shows them.
            if (data.isEmpty()) {
                tvSearchResultCount.text = getString(R.string.bjy_show_shop_search_result, 0)
                ivSearchEmptyIcon.visibility = View.VISIBLE
                tvSearchEmptyDesc.visibility = View.VISIBLE
            } else {
                tvSearchResultCount.text = getString(R.string.bjy_show_shop_search_result, data.size)
                ivSearchEmptyIcon.visibility = View.GONE
                tvSearchEmptyDesc.visibility = View.GONE
            }
            adapter?.setData(data)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_shop_search
    }

    override fun init(view: View) {
        super.init(view)
        binding = BjyShowFragmentShopSearchBinding.bind(view)
        binding?.run {
            ivSearchBack.setOnClickListener {
                callback.onBackToShop(this@SearchFragment)
            }
            // throttleFirst passes the first click and drops any others for 500 ms, so a double
            // tap sends only one search.
            compositeDisposable.add(RxUtils.clicks(ivStartSearch)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        requestSearch(etSearchContent.text.toString())
                    })
            adapter = ProductAdapter(contextReference, liveRoom,false,callback)
            recyclerSearchResult.layoutManager = LinearLayoutWrapManager(contextReference)
            recyclerSearchResult.adapter = adapter

            // Starting from an empty list makes the count read 0 and shows the empty state before
            // any search has run.
            updateSearchResult(ArrayList())
        }
    }

    override fun observeActions() {
        compositeDisposable.add(liveRoom.liveShowVM.observableOfSellProducts
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // This runs only after init has set binding; the query reruns so the results
                    // reflect the changed product list.
                    binding?.run {
                        requestSearch(etSearchContent.text.toString())
                    }
                })
        compositeDisposable.add(liveRoom.liveShowVM.observableOfProductExplain
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter?.notifyDataSetChanged()
                })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // This subscription is kept outside compositeDisposable, so it is disposed and cleared
        // here.
        disposeOfSearchResult?.dispose()
        disposeOfSearchResult = null
    }
}
