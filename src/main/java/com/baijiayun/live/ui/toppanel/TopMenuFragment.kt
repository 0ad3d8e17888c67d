package com.baijiayun.live.ui.toppanel

import android.view.View
import androidx.lifecycle.Observer
import com.baijiayun.live.ui.LiveSDKWithUI
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.FragmentPadTopMenuBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The bar over the room: the room's title, the class time (not started, time since the start,
 * ended), share (when the app shares), and exit.
 */
class TopMenuFragment : BasePadFragment() {

    private lateinit var binding: FragmentPadTopMenuBinding
    private var timer: Disposable? = null

    override fun getLayoutId(): Int = R.layout.fragment_pad_top_menu

    override fun init(view: View) {
        binding = FragmentPadTopMenuBinding.bind(view)
        binding.fragmentPadTopMenuBroadcast.visibility = View.GONE
        binding.fragmentPadTopMenuRecord.visibility = View.GONE
        binding.fragmentPadTopMenuScreenMirror.visibility = View.GONE
        binding.fragmentPadTopMenuUplossrate.visibility = View.GONE
        binding.fragmentPadTopMenuDownlossrate.visibility = View.GONE
        binding.fragmentPadTopMenuReport.visibility = View.GONE
        binding.fragmentPadTopMenuSetting.visibility = View.GONE
        binding.fragmentPadTopMenuShare.visibility = if (LiveSDKWithUI.getShareListener() == null) View.GONE else View.VISIBLE
        binding.fragmentPadTopMenuShare.setOnClickListener { routerViewModel.action2Share.value = Unit }
        binding.fragmentPadTopMenuExit.setOnClickListener { routerViewModel.actionExit.value = Unit }
    }

    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val navigateToMainObserver = Observer<Boolean> {
        if (it == true) initSuccess()
    }

    private fun initSuccess() {
        val liveRoom = routerViewModel.liveRoom
        binding.fragmentPadTopMenuTitle.text = liveRoom.roomInfo?.title ?: ""
        routerViewModel.isClassStarted.observe(viewLifecycleOwner) { started ->
            if (started == true) {
                binding.fragmentPadTopMenuTime.text = getString(R.string.bjy_base_living)
            } else {
                timer?.dispose()
                binding.fragmentPadTopMenuTime.text = getString(R.string.bjy_base_live_not_start)
            }
        }
        routerViewModel.classEnd.observe(viewLifecycleOwner) {
            timer?.dispose()
            binding.fragmentPadTopMenuTime.text = getString(R.string.bjy_base_live_end)
        }
        compositeDisposable.add(liveRoom.observableOfRealStartTime.observeOn(AndroidSchedulers.mainThread()).subscribe { startCount(it) })
    }

    /**
     * Counts up from the class's real start (seconds since the epoch).
     */
    private fun startCount(startTime: Long) {
        timer?.dispose()
        timer = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val seconds = Math.max(0L, System.currentTimeMillis() / 1000 - startTime)
            binding.fragmentPadTopMenuTime.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }
    }

    override fun onDestroyView() {
        timer?.dispose()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = TopMenuFragment()
    }
}
