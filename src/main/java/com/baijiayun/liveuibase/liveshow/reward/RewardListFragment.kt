/*
 * Shows the list emitted by the live-show view model's observableOfMyWatchRewardList, in a page
 * that can be closed or sent back to the reward task list. Each time the view is created, it binds
 * the layout, attaches the shared adapter and subscribes to that list. The subscription is
 * disposed when the view is destroyed.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.os.Bundle
import android.view.View
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentRewardListBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class RewardListFragment : BasePadFragment() {

    companion object {
        fun newInstance(): RewardListFragment {
            return RewardListFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    private var _binding: BjyBaseFragmentRewardListBinding? = null
    /**
     * Valid only from onViewCreated on; reading it earlier throws because _binding is still null.
     */
    private val binding: BjyBaseFragmentRewardListBinding
        get() = _binding!!
    /**
     * Created once per fragment instance, so it is reused when the view is recreated.
     */
    private val rewardAdapter: RewardAdapter by lazy {
        RewardAdapter()
    }
    private var disposableOfMyList: Disposable? = null


    private fun fetchMyCouponList() {
        // Each emission replaces the adapter's whole data set on the main thread; the handle is
        // kept so onDestroyView can dispose it.
        disposableOfMyList = routerViewModel.liveRoom
            .liveShowVM
            .observableOfMyWatchRewardList
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                rewardAdapter.setDatas(it)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposableOfMyList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BjyBaseFragmentRewardListBinding.bind(view)
        binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
        binding.recyclerView.adapter = rewardAdapter

        binding.backIv.setOnClickListener {
            // Requests the task list before closing this page, so the router receives both actions
            // in that order.
            routerViewModel.action2RewardTaskList.setValue(true)
            routerViewModel.actionCloseFragmentWithAnim.setValue(this)
        }
        binding.closeIv.setOnClickListener {
            routerViewModel.actionCloseFragmentWithAnim.setValue(this)
        }
        // consume clicks so they don't reach the root container, which closes the page
        binding.liveShowRewardContainer.setOnClickListener {

        }

        // Taps outside the inner container land here and close the page.
        binding.liveShowRewardRootContainer.setOnClickListener {
            routerViewModel.actionCloseFragmentWithAnim.setValue(this)
        }

        fetchMyCouponList()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_reward_list
    }
}
