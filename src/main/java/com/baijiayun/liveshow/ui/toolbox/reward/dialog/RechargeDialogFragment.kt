package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.toolbox.reward.KeyBoardObserver
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout
import com.baijiayun.liveshow.ui.toolbox.reward.RewardViewModel
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class RechargeDialogFragment(val RouterViewModel: LiveShowRouterViewModel) : BaseDialogFragment() {

  private var clickListener: DialogInterface.OnDismissListener? = null
  private lateinit var rewardViewModel: RewardViewModel
  private var keyBoardObserver: KeyBoardObserver? = null

  private var selectedBalance = 0f

  private fun getPayMethodById(@IdRes methodId: Int): RewardViewModel.PayMethod {
    return when (methodId) {
      R.id.rb_wepay -> RewardViewModel.PayMethod.WE_PAY
      else -> RewardViewModel.PayMethod.NONE
    }
  }

  private fun preRecharge(money: Float) {
    rewardViewModel.routerViewModel.liveRoom
        .liveShowVM
        .getObservableOfStartRecharge((money * 100).toInt(), RouterViewModel.getRewardToken())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe({ model ->
          dismissAllowingStateLoss()
          // 调起wepay
          rewardViewModel.routerViewModel.callUpWePay.value = model
        }, { e ->
          LPLogger.e("wtf", "获取充值订单信息失败 " + e.message)
          showToast("获取充值订单信息失败：${e.message}")
        })
  }

  private fun subscribe() {
    //当前余额数据
    rewardViewModel.coinBalance.observe(this, Observer {
      if (it.first)
        `$`.id(R.id.tv_all_balance).text(getString(R.string.bjy_show_reward_balance_bind, it.second))
      else dismissAllowingStateLoss()
    })

    //获取当前选择的支付方式
    rewardViewModel.notifyPayMethod.observe(this, Observer { selectedPayMethod ->
      `$`.id(R.id.tv_pay_confirm).text(
          if (selectedPayMethod == RewardViewModel.PayMethod.WE_PAY) {
            getString(R.string.bjy_show_recharge_confirm, getString(R.string.bjy_show_recharge_wepay), selectedBalance)
          } else {
            "请选择一种支付方式"
          })
    })

    //更新余额
    updateAccountBalance()

  }

  private fun updateAccountBalance() {
    rewardViewModel.routerViewModel.liveRoom.liveShowVM
        .getAccountBalance(RouterViewModel.getRewardToken())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe({
          rewardViewModel.coinBalance.value = Pair(true, it / 100.0f)
        }, {
          showToast("验证信息失效，请重新绑定：${it.message}")
          rewardViewModel.coinBalance.value = Pair(false, 0f)
        })
  }

  @SuppressLint("StringFormatMatches")
  override fun init(savedInstanceState: Bundle?, params: Bundle?) {
    title(getString(R.string.bjy_show_recharge_title))
    setTitleBackground(ContextCompat.getDrawable(contextReference, R.drawable.bjy_base_show_bg_window_dark))
    setTitleTextColor(ContextCompat.getColor(contextReference, R.color.live_white))
    showCross()
    contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.bjy_base_show_window_bg_dark_color))

    rewardViewModel = ViewModelProvider(this, BaseViewModelFactory { RewardViewModel(RouterViewModel) }).get(RewardViewModel::class.java)

    subscribe()

    //选择支付方式
    `$`.id(R.id.rg_pay_method).view<RadioGroup>().setOnCheckedChangeListener { _, checkedId ->
      rewardViewModel.notifyPayMethod.postValue(getPayMethodById(checkedId))
    }
    `$`.id(R.id.rg_pay_method).view<RadioGroup>().clearCheck()
    rewardViewModel.notifyPayMethod.postValue(RewardViewModel.PayMethod.NONE)
    selectedBalance = 0f

    `$`.id(R.id.tv_pay_confirm).clicked {
      val selectedPayMethod = rewardViewModel.notifyPayMethod.value
      when (selectedPayMethod) {
        RewardViewModel.PayMethod.WE_PAY -> {
          if (selectedBalance <= 0) showToast("请选择或输入有效金额")
          else preRecharge(selectedBalance)
        }
        else -> {}
      }
    }

    // 监听键盘显示
    val moneyRelativeLayout = `$`.id(R.id.rl_recharge_amount).view<MoneyRelativeLayout>()
    activity?.let {
      keyBoardObserver = KeyBoardObserver()
      keyBoardObserver?.observe(it.findViewById(android.R.id.content), MoneyLayoutKeyBoardListener(moneyRelativeLayout))
    }

    // 设置点击监听
    moneyRelativeLayout.setItemSelectedListener(object : MoneyRelativeLayout.ItemSelectedListener {
      override fun itemSelected(money: Float, index: Int) {
        selectedBalance = if (money > 0) money else 0f
        rewardViewModel.notifyPayMethod.postValue(rewardViewModel.notifyPayMethod.value)
      }
    })

    // 添加项目
    val list = arrayListOf(
        MoneyRelativeLayout.MoneyModel("5.00", 5f, false),
        MoneyRelativeLayout.MoneyModel("10.00", 10f, false),
        MoneyRelativeLayout.MoneyModel("20.00", 20f, false),
        MoneyRelativeLayout.MoneyModel("50.00", 50f, false),
        MoneyRelativeLayout.MoneyModel("100.00", 100f, false),
        MoneyRelativeLayout.MoneyModel("200.00", 200f, true))
    //布局完成后添加，每行3个
    moneyRelativeLayout.post {
      moneyRelativeLayout.addMoneyItems(list, 3)
    }
  }

  override fun getLayoutId(): Int = R.layout.bjy_show_fragment_recharge

  override fun onDestroyView() {
    super.onDestroyView()
    keyBoardObserver?.release()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    clickListener?.onDismiss(dialog)
  }

  fun setOnDismissListener(clickListener: DialogInterface.OnDismissListener) {
    this.clickListener = clickListener
  }

  override fun setWindowParams(params: WindowManager.LayoutParams?) {
    super.setWindowParams(params)
    params!!.apply {
      height = height / 4 * 5
    }
  }
}
