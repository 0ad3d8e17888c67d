/*
 * Shows a list of watch-reward tasks, sorted so that unfinished tasks come before completed ones
 * and each group rises by viewDuration. When the view is created, the list is filled from the
 * router view model's cached watchRewardTaskList, or from the live room's
 * observableOfWatchRewardTaskList if that cache is empty. Each later non-null showRewardDialog
 * value resubscribes to the same stream. It copies completion flags onto the models already held
 * and then sorts them again. Taps post close requests to the router view model; the title also
 * asks for the reward list.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentRewardTaskListBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class RewardTaskListFragment : BasePadFragment() {
    private var _binding: BjyBaseFragmentRewardTaskListBinding? = null
    /**
     * Only valid after onViewCreated assigns _binding; reading it earlier throws.
     */
    private val binding get() = _binding!!
    private val rewardAdapter by lazy {
        RewardTaskAdapter()
    }

    private var disposableOfList: Disposable? = null

    /**
     * The same list instance is handed to the adapter on every update, and a refresh changes its
     * models in place instead of replacing them.
     */
    private var rewardModelList = ArrayList<LPWatchRewardModel>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any live subscription so later emissions no longer touch the adapter once the view
        // is gone.
        RxUtils.dispose(disposableOfList)
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_reward_task_list
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        _binding = BjyBaseFragmentRewardTaskListBinding.bind(view)

        binding.titleDescTv.apply {
            // The gradient runs from x=0 to the measured text width, so it spans the current text
            // exactly; CLAMP holds the end colours beyond that range.
            val textWidth: Float = paint.measureText(text.toString())
            paint.shader = LinearGradient(
                0f, 0f,
                textWidth, 0f,
                Color.parseColor("#E6FFDA2D"),
                Color.parseColor("#FFFF4300"),
                Shader.TileMode.CLAMP
            )
        }
        binding.titleDescTv.setOnClickListener {
            routerViewModel.action2RewardList.setValue(true)
            routerViewModel.actionCloseFragmentWithAnim.setValue(this@RewardTaskListFragment)
        }
        binding.closeIv.setOnClickListener {
            routerViewModel.actionCloseFragmentWithAnim.setValue(this@RewardTaskListFragment)
        }
        // A tap on the outer root closes the panel; the inner container's empty listener below
        // consumes taps on the panel itself so they do not close it.
        binding.liveShowRewardTaskRootContainer.setOnClickListener {
            routerViewModel.actionCloseFragmentWithAnim.setValue(this)
        }
        binding.liveShowRewardTaskContainer.setOnClickListener {
            //拦截点击事件
        }
        binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
        binding.recyclerView.adapter = rewardAdapter
        setRewardTaskList()
        rewardAdapter.setOnItemClickListener(object : RewardTaskAdapter.OnItemClickListener {
            override fun onItemClick(rewardTaskModel: LPWatchRewardModel) {
            }
        })

        routerViewModel.showRewardDialog.observe(viewLifecycleOwner) {
            // Any non-null value triggers a refresh; null is ignored.
            if (it != null) {
                fetchRewardTaskList()
            }
        }
        routerViewModel.getViewDurationData().observe(viewLifecycleOwner) {
            it?.let {
                // Rebinds every row because the adapter only receives a single duration value.
                rewardAdapter.setUseViewDuration(it)
                rewardAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 同步最新的任务完成状态并重新排序
     */
    private fun fetchRewardTaskList() {
        // Drops the previous subscription, including the one made by setRewardTaskList, so only
        // one subscriber writes to the list.
        RxUtils.dispose(disposableOfList)
        disposableOfList = routerViewModel.getLiveRoom().liveShowVM.observableOfWatchRewardTaskList.observeOn(AndroidSchedulers.mainThread()).subscribe { list ->

            rewardModelList.forEach { old ->
                list.find { new ->
                    return@find old.giftNum == new.giftNum
                }?.let {
                    old.setIsComplete(it.isComplete)
                }
            }
            // Example: A (completed, 600), B (open, 1200), C (open, 300) sort to C, B, A.
            rewardModelList.sortWith { l, r ->
                when {
                    !l.isCompleted() && r.isCompleted() -> -1
                    l.isCompleted() && !r.isCompleted() -> 1
                    else -> {
                        // 已完成和未完成的任务都按照完成时长排序
                        l.viewDuration.compareTo(r.viewDuration)
                    }
                }
            }
            rewardAdapter.setData(rewardModelList)
        }
    }

    /**
     * 优先使用已缓存的任务列表，没有缓存时订阅拉取
     */
    private fun setRewardTaskList() {
        // An empty cache means a subscription, where each emission replaces the whole list.
        // Otherwise the cached tasks are copied and sorted at once, with no subscription.
        if (routerViewModel.watchRewardTaskList.isEmpty()) {
            disposableOfList = routerViewModel.getLiveRoom().liveShowVM.observableOfWatchRewardTaskList.observeOn(AndroidSchedulers.mainThread()).subscribe { list ->
                rewardModelList.clear()
                rewardModelList.addAll(list)
                rewardModelList.sortWith { l, r ->
                    when {
                        !l.isCompleted() && r.isCompleted() -> -1
                        l.isCompleted() && !r.isCompleted() -> 1
                        else -> {
                            l.viewDuration.compareTo(r.viewDuration)
                        }
                    }
                }
                rewardAdapter.setData(rewardModelList)
            }
        } else {
            rewardModelList.clear()
            rewardModelList.addAll(routerViewModel.watchRewardTaskList)
            rewardModelList.sortWith { l, r ->
                when {
                    !l.isCompleted() && r.isCompleted() -> -1
                    l.isCompleted() && !r.isCompleted() -> 1
                    else -> {
                        l.viewDuration.compareTo(r.viewDuration)
                    }
                }
            }
            rewardAdapter.setData(rewardModelList)
        }
    }

    companion object {
        fun newInstance(): RewardTaskListFragment {
            // The bundle stays empty; this fragment reads no arguments.
            val bundle = Bundle()
            val fragment = RewardTaskListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
