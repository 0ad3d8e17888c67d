package com.baijiayun.liveuibase.widgets.setting.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android_serialport_api.ZXYBDeviceInfo
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPBleDevice
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

class SettingOtherFragment : BaseSettingFragment() {

    internal val requestBluetoothCode = 1001  // 请求开启蓝牙的请求码

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_other
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        initOtherContainer()
    }

    @SuppressLint("MissingPermission")
    private fun initOtherContainer() {
        `$`.clearRefCache()
        if (partnerConfig.liveEnableUseHandWritingBoard && !routerViewModel.isLiveEE) {
            setWritingBoardVisible(View.VISIBLE)
            val list = getRecentBleDevices()
            if (list.isNotEmpty()) {
                `$`.id(R.id.bjy_base_setting_connected_device_tv)
                    .text(list[0].name)
                if (getConnectedDevice() == null) {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv)
                        .textColor(R.color.base_live_bluetooth_gray)
                    `$`.id(R.id.bjy_base_setting_connected_checkbox)
                        .visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv)
                        .setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                            R.attr.base_theme_window_main_text_color))
                    `$`.id(R.id.bjy_base_setting_connected_checkbox)
                        .visibility(View.VISIBLE)
                }
            } else {
                `$`.id(R.id.bjy_base_setting_connected_device_tv)
                    .visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_connected_checkbox)
                    .visibility(View.GONE)
            }

            `$`.id(R.id.bjy_base_setting_connect_tv)
                .view<View>().isSelected = true
            `$`.id(R.id.bjy_base_setting_connect_tv)
                .enable(true)
            `$`.id(R.id.bjy_base_setting_connect_tv)
                .clicked {
                    if (Build.VERSION.SDK_INT >= 33) {
                        BluetoothAdapter.getDefaultAdapter()?.also {
                            if (!it.isEnabled) {
                                // 先申请蓝牙连接权限，再请求开启蓝牙
                                AppPermissions.newPermissions(activity).request(
                                    Manifest.permission
                                        .BLUETOOTH_CONNECT
                                )
                                    .subscribe { isSuccess ->
                                        if (isSuccess) {
                                            val intent = Intent(BluetoothAdapter
                                                .ACTION_REQUEST_ENABLE)
                                            startActivityForResult(intent, requestBluetoothCode)
                                        }
                                    }
                            } else {
                                showBleDialog()
                            }
                        }
                    } else {
                        showBleDialog()
                    }
                }

        } else {
            setWritingBoardVisible(View.GONE)
        }

        setMusicModeVisible(View.VISIBLE)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv)
            .visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_music_mode_switch)
            .view<SettingSwitch>().setCheckedStatus(isMusicModeOn())
        `$`.id(R.id.bjy_base_setting_music_mode_switch)
            .view<SettingSwitch>().setOnCheckedChangeListener { _, mode ->
                // 防重复操作
                if (!(isMusicModeOn() && mode == 0) && !(!isMusicModeOn() && mode == 1)) {
                    if (checkClickable(requireContext().getString(R.string.bjy_base_frequent_music_mode))) {
                        changeMusicMode(mode == 0)
                        musicModeChangeListener?.onMusicModeChange(isMusicModeOn())
                    } else {
                        `$`.id(R.id.bjy_base_setting_music_mode_switch)
                            .view<SettingSwitch>()
                            .setCheckedStatus(isMusicModeOn(), false)
                    }
                }
            }
    }

    private fun setMusicModeVisible(visible: Int) {
        `$`.id(R.id.bjy_base_setting_music_mode_text)
            .visibility(visible)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv)
            .visibility(visible)
        `$`.id(R.id.bjy_base_setting_music_mode_switch)
            .visibility(visible)
    }

    private fun getConnectedDevice(): ZXYBDeviceInfo? {
        return routerViewModel.liveRoom.zxybvm.connectedDevice
    }

    private fun getRecentBleDevices(): List<LPBleDevice> {
        return routerViewModel.liveRoom.zxybvm.recentBleDevices
    }


    private fun setWritingBoardVisible(visible: Int) {
        `$`.id(R.id.bjy_base_setting_connected_device_tv)
                .visibility(visible)
        `$`.id(R.id.bjy_base_setting_connected_checkbox)
                .visibility(visible)
        `$`.id(R.id.bjy_base_setting_bluetooth_text)
                .visibility(if (isPortrait) View.GONE else visible)
        `$`.id(R.id.bjy_base_setting_connect_tv)
                .visibility(if (isPortrait) View.GONE else visible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK ->
                when (requestCode) {
                    requestBluetoothCode -> {
                        showBleDialog()
                    }
                    else -> {
                    }
                }
        }
    }

    interface MusicModeChangeListener {
        fun onMusicModeChange(on: Boolean)
    }

    private var musicModeChangeListener: MusicModeChangeListener? = null

    fun setMusicModeChangeListener(musicModeChangeListener: MusicModeChangeListener) {
        this.musicModeChangeListener = musicModeChangeListener
    }

    override fun dispose() {
        musicModeChangeListener = null
    }

}
