/*
 * Runs the room's top bar. init() hides the optional controls and wires each click to an action on
 * the router view model. The rest waits until actionNavigateToMain emits true, which runs
 * initSuccess() to set the title, follow the class state, and show recording, mirroring and loss
 * rates as the room allows. One timer counts the class time from the real start; it is disposed
 * when the class stops, ends, restarts or the view goes. The navigate observer is registered with
 * observeForever, so onDestroyView removes it by hand.
 */
package com.baijiayun.live.ui.toppanel

import android.Manifest
import android.view.View
import androidx.lifecycle.Observer
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.live.ui.LiveSDKWithUI
import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.databinding.FragmentPadTopMenuBinding
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.base.LiveRoomActivity
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The bar over the room: the room's title, the class time (not started, time since the start,
 * ended), the loss rates of what this user sends and receives, cloud recording (teachers and
 * assistants), screen mirroring, the settings, share (when the app shares), and exit. Broadcast
 * and report stay hidden: nothing in the room names a class to relay or takes a report.
 */
class TopMenuFragment : BasePadFragment() {

    private lateinit var binding: FragmentPadTopMenuBinding
    /**
     * Holds the running count; startCount, the class-state observers and onDestroyView all dispose
     * it. Each new start disposes the old timer first, so at most one count runs at a time.
     */
    private var timer: Disposable? = null
    /**
     * Kept across taps, so every later tap reuses the same mirroring dialog and its listener.
     */
    private var screenMirrorDialog: ScreenMirrorDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_pad_top_menu

    override fun init(view: View) {
        binding = FragmentPadTopMenuBinding.bind(view)
        // Record, mirror and the two loss rates start hidden, and initSuccess() may show them
        // later. Broadcast and report are never shown by this class.
        binding.fragmentPadTopMenuBroadcast.visibility = View.GONE
        binding.fragmentPadTopMenuRecord.visibility = View.GONE
        binding.fragmentPadTopMenuScreenMirror.visibility = View.GONE
        binding.fragmentPadTopMenuUplossrate.visibility = View.GONE
        binding.fragmentPadTopMenuDownlossrate.visibility = View.GONE
        binding.fragmentPadTopMenuReport.visibility = View.GONE
        binding.fragmentPadTopMenuSetting.setOnClickListener { routerViewModel.action2Setting.value = Unit }
        binding.fragmentPadTopMenuRecord.setOnClickListener { switchCloudRecord() }
        binding.fragmentPadTopMenuScreenMirror.setOnClickListener { showScreenMirror() }
        // This visibility is decided once, here: a share listener set after the bar is built does
        // not make the button appear.
        binding.fragmentPadTopMenuShare.visibility = if (LiveSDKWithUI.getShareListener() == null) View.GONE else View.VISIBLE
        binding.fragmentPadTopMenuShare.setOnClickListener { routerViewModel.action2Share.value = Unit }
        binding.fragmentPadTopMenuExit.setOnClickListener { routerViewModel.actionExit.value = Unit }
    }

    override fun observeActions() {
        // observeForever is not bound to the view's lifecycle, so the observer lives until
        // onDestroyView removes it.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val navigateToMainObserver = Observer<Boolean> {
        // Only a true value starts the setup; false and null do nothing.
        if (it == true) initSuccess()
    }

    private fun initSuccess() {
        val liveRoom = routerViewModel.liveRoom
        binding.fragmentPadTopMenuTitle.text = liveRoom.roomInfo?.title ?: ""
        // While the class runs, the living label shows until a real start time arrives and
        // startCount overwrites it each second. Any other value stops the count.
        routerViewModel.isClassStarted.observe(viewLifecycleOwner) { started ->
            if (started == true) {
                binding.fragmentPadTopMenuTime.text = getString(R.string.bjy_base_living)
            } else {
                timer?.dispose()
                binding.fragmentPadTopMenuTime.text = getString(R.string.bjy_base_live_not_start)
            }
        }
        // The ended label replaces the count and is not restarted by this observer.
        routerViewModel.classEnd.observe(viewLifecycleOwner) {
            timer?.dispose()
            binding.fragmentPadTopMenuTime.text = getString(R.string.bjy_base_live_end)
            // the class's end also ends its cloud recording (a teacher's or assistant's request)
            if (liveRoom.isAdmin) liveRoom.requestCloudRecord(LPConstants.CloudRecordStatus.Stopped)
        }
        // Each real start time disposes the running count and starts a new one from that time.
        compositeDisposable.add(liveRoom.observableOfRealStartTime.observeOn(AndroidSchedulers.mainThread()).subscribe { startCount(it) })
        // This check runs once at setup; later changes to the partner config do not show or hide
        // the button.
        binding.fragmentPadTopMenuRecord.visibility = if (shouldShowCloudRecord()) View.VISIBLE else View.GONE
        (activity as? LiveRoomActivity)?.liveRoomViewModel?.recordStatus?.observe(viewLifecycleOwner) {
            val recording = it == LPConstants.CloudRecordStatus.Recording
            binding.fragmentPadTopMenuRecord.isChecked = recording
            binding.fragmentPadTopMenuRecord.setText(if (recording) R.string.bjy_base_cloud_recording else R.string.bjy_base_record)
        }
        binding.fragmentPadTopMenuScreenMirror.visibility = if (routerViewModel.enableScreenMirror()) View.VISIBLE else View.GONE
        routerViewModel.isScreenMirror.observe(viewLifecycleOwner) { binding.fragmentPadTopMenuScreenMirror.isChecked = it == true }
        // Each loss-rate label stays hidden until its first value arrives and stays visible after
        // that.
        compositeDisposable.add(liveRoom.recorder.observableOfUpLinkLossRate.observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.fragmentPadTopMenuUplossrate.visibility = View.VISIBLE
            binding.fragmentPadTopMenuUplossrate.text = getString(R.string.live_topbar_up_loss_rate, it)
        })
        compositeDisposable.add(liveRoom.player.observableOfDownLinkLossRate.observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.fragmentPadTopMenuDownlossrate.visibility = View.VISIBLE
            binding.fragmentPadTopMenuDownlossrate.text = getString(R.string.live_topbar_down_loss_rate, it.lossRate)
        })
    }

    /**
     * Teachers and assistants record, unless the room hides the record state, records in secret or
     * leaves cloud_record out of its menus.
     */
    private fun shouldShowCloudRecord(): Boolean {
        val liveRoom = routerViewModel.liveRoom
        val config = liveRoom.partnerConfig
        // Example: for a teacher whose disableLiveRoomBottomMenus is "chat,cloud_record", the
        // split yields "cloud_record", so no button shows. A null list counts as an empty string.
        // Matching is exact, so " cloud_record" with a leading space would not hide the button.
        return liveRoom.isTeacherOrAssistant && config.liveHideRecordStatus != 1 && !config.useSecretCloudRecord
                && !(config.disableLiveRoomBottomMenus ?: "").split(",").contains("cloud_record")
    }

    /**
     * Starts the room's cloud recording, or stops it once the user confirms.
     */
    private fun switchCloudRecord() {
        val liveRoomViewModel = (activity as? LiveRoomActivity)?.liveRoomViewModel ?: return
        // Any status other than Recording, null included, starts recording at once without asking.
        if (liveRoomViewModel.recordStatus.value != LPConstants.CloudRecordStatus.Recording) {
            liveRoomViewModel.switchCloudRecord()
            return
        }
        ThemeMaterialDialogBuilder(requireContext()).title(getString(R.string.bjy_base_cloud_recording_dialog_title))
            .positiveText(getString(R.string.bjy_base_stop_cloud_record))
            .onPositive { _, _ -> liveRoomViewModel.switchCloudRecord() }
            .negativeText(getString(R.string.base_cancel))
            .onNegative { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Mirrors the room to a screen nearby (the search for screens needs the location permission).
     */
    private fun showScreenMirror() {
        // The result arrives on the main thread. A denied permission, or a fragment no longer
        // added, shows nothing.
        compositeDisposable.add(AppPermissions.newPermissions(requireActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { granted ->
                if (!granted || !isAdded) return@subscribe
                // The dialog is built on the first granted tap; its listener copies the mirroring
                // state into isScreenMirror, which in turn checks the button.
                val dialog = screenMirrorDialog ?: ScreenMirrorDialog().also {
                    it.setListener { mirroring -> routerViewModel.isScreenMirror.value = mirroring }
                    screenMirrorDialog = it
                }
                (activity as? LiveRoomActivity)?.showDialogFragment(dialog)
            })
    }

    /**
     * Counts up from the class's real start (seconds since the epoch).
     */
    private fun startCount(startTime: Long) {
        timer?.dispose()
        // The initial delay of 0 makes the first tick, and so the first text, appear at once
        // instead of after a second.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Example: with a start of 1000 and a current time of 4725 seconds, 3725 seconds have
            // passed, shown as 01:02:05. The value is clamped to 0 when the device clock is behind
            // the start.
            val seconds = Math.max(0L, System.currentTimeMillis() / 1000 - startTime)
            binding.fragmentPadTopMenuTime.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
        }
    }

    override fun onDestroyView() {
        // timer is not in compositeDisposable, so it is disposed here on its own.
        timer?.dispose()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = TopMenuFragment()
    }
}
