package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.toolbox.reward.fragment.CashFragment
import com.baijiayun.liveshow.ui.toolbox.reward.fragment.GiftFragment
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout

/**
 * 打赏抽屉的综合 fragment，包含 现金、礼物 两个 tab
 */
class RewardNavigationDialogFragment(val tabs: List<String>, val routerViewModel: LiveShowRouterViewModel) : BaseDialogFragment() {

    private var clickListener: DialogInterface.OnDismissListener? = null
    private lateinit var rewardViewModel: RewardViewModel
    private var disposableOfRequestBalance: Disposable? = null

    private fun getFragmentByTab(tab: String): Fragment {
        return when (tab) {
            "cash" -> CashFragment(rewardViewModel)
            "gift" -> GiftFragment(rewardViewModel)
            else -> CashFragment(rewardViewModel)
        }
    }

    private fun showBindPhoneDialog() {
        rewardViewModel.notifyDismiss.value = true
        routerViewModel.showPhoneBindDialog.postValue(Unit)
    }

    private fun showRemindDialog() {
        context?.apply {
            CommonDialog(this, CommonDialog.ChoiceMode.Double_Red).let { dialog ->
                dialog.setMainDisplayText("充值提示")
                dialog.setMainTextColor(ContextCompat.getColor(this@apply, R.color.base_white))
                dialog.setSubtitleDisplayText("当前余额不足，请充值")
                dialog.setSubtitleTextColor(ContextCompat.getColor(this@apply, R.color.base_white))
                dialog.setNegative("取消") { dialog, _ ->
                    dialog.dismiss()
                }
                dialog.setPositive("确定") { d, _ ->
                    d.dismiss()
                    routerViewModel.showRechargeFragment.postValue(true)
                    rewardViewModel.notifyDismiss.postValue(true)
                }
                dialog.setWindowBackground(
                    DrawableBuilder()
                        .solidColor(Color.parseColor("#292B41"))
                        .cornerRadius(getDp(12))
                        .build()
                )
                dialog.setWindowSize(getDp(345), getDp(188))
                dialog.show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dialog.window?.decorView?.windowInsetsController?.show(
                        WindowInsets.Type.systemBars()
                    )
                } else {
                    //低于 android 11 使用以下方法显示状态栏
                    @Suppress("DEPRECATION")
                    dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        }
    }

    private fun subscribe() {
        rewardViewModel.notifyPhoneBind.observe(this) {
            showBindPhoneDialog()
        }
        rewardViewModel.notifyRecharge.observe(this) {
            showRemindDialog()
        }
        rewardViewModel.coinBalance.observe(this) {
            if (it.first) {
                `$`.id(R.id.tv_balance)
                    .text(getString(R.string.bjy_show_reward_balance_bind, it.second))
                    .visibility(View.VISIBLE)
            } else {
                `$`.id(R.id.tv_balance)
                    .text(getString(R.string.bjy_show_reward_balance_not_bind))
                    .visibility(View.GONE)
            }
        }
        rewardViewModel.notifyDismiss.observe(this) {
            dismissAllowingStateLoss()
        }
        updateAccountBalance()
    }

    @SuppressLint("LongLogTag")
    private fun updateAccountBalance() {
        if (TextUtils.isEmpty(routerViewModel.getRewardToken())) {
            `$`.id(R.id.tv_balance).visibility(View.GONE)
            return
        }
        RxUtils.dispose(disposableOfRequestBalance)
        disposableOfRequestBalance = rewardViewModel.routerViewModel.liveRoom.liveShowVM.getAccountBalance(
            routerViewModel.getRewardToken()
        ).subscribe({
            rewardViewModel.coinBalance.value = Pair(true, it / 100f)
        }, {
            Log.d("RewardNavigationDialogFragment", "请求余额失败: ${it.message}")
            rewardViewModel.coinBalance.value = Pair(false, 0f)
        })
    }

    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {
        hideTitleBar()
        contentBackgroundColor(Color.TRANSPARENT)
        rewardViewModel = ViewModelProvider(this, BaseViewModelFactory {
            RewardViewModel(routerViewModel)
        })[RewardViewModel::class.java]
        rewardViewModel.tabs.clear()
        rewardViewModel.tabs.addAll(tabs)

        val viewPager = `$`.id(R.id.reward_view_pager).view() as ViewPager
        val tabLayout = `$`.id(R.id.reward_tab).view() as TabLayout
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, 1) {

            override fun getPageTitle(position: Int): CharSequence? {
                return when (tabs[position]) {
                    "cash" -> getString(R.string.bjy_show_reward_tab_cash)
                    "gift" -> getString(R.string.bjy_show_reward_tab_gift)
                    else -> null
                }
            }

            override fun getCount(): Int {
                return tabs.size
            }

            override fun getItem(position: Int): Fragment {
                return getFragmentByTab(tabs[position])
            }
        }
        tabLayout.setupWithViewPager(viewPager)
        `$`.id(R.id.reward_window_close).clicked {
            rewardViewModel.notifyDismiss.value = true
        }
        subscribe()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_reward_navigation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposableOfRequestBalance?.dispose()
        disposableOfRequestBalance = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.onDismiss(dialog)
    }

    fun setOnDismissListener(clickListener: DialogInterface.OnDismissListener) {
        this.clickListener = clickListener
    }
}
