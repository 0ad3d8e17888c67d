/*
 * Shows the coupon panel of a live-show room with two tabs: coupons that can be claimed and
 * coupons already held. Both tabs share one adapter, and the index field decides whether waitList
 * or myList is pushed into it. Each stream handler rebuilds its own list but only shows it when
 * its tab is selected. The claim list is filtered by showIds, which only the coupon-change stream
 * sets, so it stays empty until that stream fires. Claiming refetches both lists; using a coupon
 * closes the panel and opens the product list.
 */
package com.baijiayun.liveuibase.liveshow.coupon

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livecore.models.LPCouponInfoModel
import com.baijiayun.livecore.utils.LPJsonUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentCouponListBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CouponListFragment : BasePadFragment() {
    companion object {
        const val INDEX = "index"
        /**
         * The index argument picks the tab that opens first: 0 is the claim tab and 1 is the held
         * tab.
         */
        fun newInstance(index: Int = 0): CouponListFragment {
            return CouponListFragment().apply {
                val bundle = Bundle()
                bundle.putInt(INDEX, index)
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_coupon_list
    }

    private val couponAdapter: CouponAdapter by lazy { CouponAdapter() }

    /**
     * Handlers read this to decide whether a rebuilt list goes to the adapter now or waits until
     * its tab is clicked.
     */
    private var index = 0

    private var _binding: BjyBaseFragmentCouponListBinding? = null

    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Holds the two stream subscriptions made in onViewCreated. The fetch and claim subscriptions
     * live in their own fields so each can be replaced on its own.
     */
    private val disposables = CompositeDisposable()

    private val waitList = arrayListOf<LPCouponInfoModel>()

    private val myList = arrayListOf<LPCouponInfoModel>()

    private var disposableOfCouponAll: Disposable? = null

    private var disposableOfCouponMyList: Disposable? = null

    private var disposableOfGainCoupon: Disposable? = null

    /**
     * Batch numbers allowed on the claim tab. While null, the filter in fetchCouponAll lets no
     * coupon through.
     */
    private var showIds: Array<String>? = null

    private fun fetchCouponAll() {
        // The previous subscription is dropped first, so repeated calls from list updates and
        // successful claims do not stack handlers.
        RxUtils.dispose(disposableOfCouponAll)
        disposableOfCouponAll =
            routerViewModel.liveRoom.liveShowVM.observableOfCouponAll.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    waitList.clear()
                    // The emitted value is ignored and the view model's current couponAll is read,
                    // so the event only signals a refresh.
                    routerViewModel.liveRoom.liveShowVM.couponAll.forEach { model ->
                        if (showIds?.contains(model.couponBatchNo) == true) {
                            waitList.add(model)
                        }
                    }
                    // The list is rebuilt even while the held tab is shown, so switching back
                    // later shows current data without a new fetch.
                    if (index == 0) {
                        couponAdapter.setDatas(waitList)
                    }
                }
    }

    /**
     * Called at the end of onViewCreated and again after each successful claim.
     */
    fun fetchData() {
        fetchCouponAll()
        fetchMyCouponList()
    }

    private fun fetchMyCouponList() {
        RxUtils.dispose(disposableOfCouponMyList)
        disposableOfCouponMyList =
            routerViewModel.liveRoom.liveShowVM.observableOfMyCouponList.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    myList.clear()
                    //将useState和isExpired赋值进去
                    routerViewModel.liveRoom.liveShowVM.myCouponList.forEach { lpCouponManagerModel ->
                        lpCouponManagerModel.couponInfo.useState = lpCouponManagerModel.useState
                        lpCouponManagerModel.couponInfo.isExpired =
                            lpCouponManagerModel.isExpired
                        myList.add(lpCouponManagerModel.couponInfo)
                    }
                    //先按照有效/失效展示，有效的按照useState展示，0，1，2
                    myList.sortBy {
                        // Expired coupons get the largest key, so they sort after valid ones, and
                        // valid ones sort by useState 0, 1, 2. For example, valid useState 1, expired
                        // useState 0 and valid useState 0 give keys 1, Int.MAX_VALUE and 0, so the
                        // order becomes valid 0, valid 1, expired. sortBy is stable, so equal keys
                        // keep their source order.
                        if (it.isExpired) Int.MAX_VALUE else it.useState
                    }

                    if (index == 1) {
                        couponAdapter.setDatas(myList)
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every subscription here updates the adapter, so all are cancelled together with the
        // view.
        RxUtils.dispose(disposables)
        RxUtils.dispose(disposableOfCouponAll)
        RxUtils.dispose(disposableOfCouponMyList)
        RxUtils.dispose(disposableOfGainCoupon)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BjyBaseFragmentCouponListBinding.bind(view)

        // With no arguments the claim tab is used.
        index = arguments?.getInt(INDEX) ?: 0

        //拦截点击，避免触发外层的关闭
        binding.liveShowCouponContainer.setOnClickListener {

        }

        // Tapping outside the inner container closes the panel with its animation.
        binding.liveShowCouponRootContainer.setOnClickListener {
            routerViewModel.actionCloseFragmentWithAnim.setValue(this)
        }

        binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
        binding.recyclerView.adapter = couponAdapter

        // When the partner config hides the unclaimed list, the claim tab and divider disappear
        // and the held tab is forced, whatever index was passed in.
        if (routerViewModel.liveRoom.partnerConfig.enableControlHiddenCouponUncalimedList) {
            binding.waitGainTv.visibility = View.GONE
            binding.viewDiv.visibility = View.GONE
            index = 1
        }
        if (index == 0) {
            binding.hasGainedTv.isSelected = false
            binding.waitGainTv.isSelected = true

            couponAdapter.setWaitGainCoupon(true)
        } else {
            binding.waitGainTv.isSelected = false
            binding.hasGainedTv.isSelected = true
            couponAdapter.setWaitGainCoupon(false)
        }

        // Besides swapping the adapter's mode and data, each tab updates index so later stream
        // events refresh the visible list.
        binding.waitGainTv.setOnClickListener {
            binding.hasGainedTv.isSelected = false
            binding.waitGainTv.isSelected = true
            couponAdapter.setWaitGainCoupon(true)
            couponAdapter.setDatas(waitList)
            index = 0
        }

        binding.hasGainedTv.setOnClickListener {
            binding.waitGainTv.isSelected = false
            binding.hasGainedTv.isSelected = true
            couponAdapter.setWaitGainCoupon(false)
            couponAdapter.setDatas(myList)
            index = 1
        }

        binding.closeIv.setOnClickListener {
            routerViewModel.actionCloseFragmentWithAnim.setValue(this)
        }

        // A change event carries a new showIds set. It is kept so later fetchCouponAll runs filter
        // by the same set.
        routerViewModel.liveRoom.liveShowVM.observableOfCouponChange.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                waitList.clear()
                showIds = it.showIds
                //过滤id
                routerViewModel.liveRoom.liveShowVM.couponAll.forEach { model ->
                    if (it.showIds.contains(model.couponBatchNo)) {
                        waitList.add(model)
                    }
                }

                if (index == 0) {
                    couponAdapter.setDatas(waitList)
                }

            }.run(disposables::add)

        // An update event only restarts the couponAll subscription, which then reapplies the
        // stored showIds.
        routerViewModel.liveRoom.liveShowVM.observableOfCouponListUpdate.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                fetchCouponAll()
            }.run(disposables::add)


        // The held list is first built from the current snapshot so it has content before its
        // stream emits.
        routerViewModel.liveRoom.liveShowVM.myCouponList.forEach { lpCouponManagerModel ->
            lpCouponManagerModel.couponInfo.useState = lpCouponManagerModel.useState
            lpCouponManagerModel.couponInfo.isExpired =
                lpCouponManagerModel.isExpired
            myList.add(lpCouponManagerModel.couponInfo)
        }
        //先按照有效/失效展示，有效的按照useState展示，0，1，2
        myList.sortBy {
            // This uses the same key as fetchMyCouponList, so expired coupons sort last.
            if (it.isExpired) Int.MAX_VALUE else it.useState
        }

        couponAdapter.setOnItemClickListener(object : CouponAdapter.OnItemClickListener {
            override fun gainCoupon(couponInfoModel: LPCouponInfoModel) {
                // The claim subscription is kept in a field so onDestroyView can cancel a pending
                // request.
                disposableOfGainCoupon =
                    routerViewModel.liveRoom.liveShowVM.gainCoupon(couponInfoModel.couponBatchNo)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            LPLogger.d("coupon", LPJsonUtils.toString(it))
                            // When hasPrize is 1 the claim succeeded, and both lists are refetched
                            // to reflect it.
                            if (it.hasPrize == 1) {
                                ToastCompat.showToast(context, "领取成功", Toast.LENGTH_SHORT)
                                fetchData()
                            } else {
                                // errorType 6 shows the repeated-claim toast and 7 the limit
                                // toast; any other value shows the generic failure toast.
                                when (it.errorType) {
                                    6 -> ToastCompat.showToast(
                                        context,
                                        "请勿重复领取",
                                        Toast.LENGTH_SHORT
                                    )
                                    7 -> ToastCompat.showToast(
                                        context,
                                        "领取上限",
                                        Toast.LENGTH_SHORT
                                    )
                                    else -> ToastCompat.showToast(
                                        context,
                                        "领取失败",
                                        Toast.LENGTH_SHORT
                                    )
                                }
                            }
                        }
            }

            override fun useCoupon(couponInfoModel: LPCouponInfoModel) {
                // If the product is not visible, a toast is shown and no use request is sent.
                if (!routerViewModel.liveRoom.liveShowVM.isProductVisible) {
                    routerViewModel.showToast(getString(R.string.bjy_base_product_not_shelf))
                    return
                }

                // AutoDispose ties this subscription to the fragment's ON_DESTROY, not to the
                // view, so it is not among the ones cancelled in onDestroyView.
                routerViewModel.liveRoom.liveShowVM
                    .getObservableOfUseCoupon(
                        couponInfoModel.couponBatchNo,
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(
                        AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this@CouponListFragment, Lifecycle.Event.ON_DESTROY),
                        ),
                    )
                    .subscribe {
                        // The panel closes first, and then the emitted result is handed to the
                        // product-list action.
                        routerViewModel.actionCloseFragmentWithAnim.setValue(this@CouponListFragment)
                        routerViewModel.action2ProductList.setValue(it)
                    }


            }
        })
        // This runs last, after the adapter, the listeners and the showIds subscription are in
        // place.
        fetchData()
    }

}
