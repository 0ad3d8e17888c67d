/*
 * Drives a toolbar icon that shows and controls the writing-board connection held by
 * liveRoom.zxybvm, over Bluetooth, USB or serial port. Construction subscribes to the view model's
 * scan-status, scanned-device and connect-status streams. Status updates redraw the icon and are
 * passed on to connectStateCallback, while scan events go to deviceScanCallback. Setting config
 * draws the first icon and installs a click handler that picks disconnect, wake-up, reconnect or a
 * permission-gated Bluetooth device dialog from the current type and status. onDestroy disposes
 * the subscriptions and the pending permission request.
 */
package com.baijiayun.liveuibase.toolbox.zxyb

import android.os.Build
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.baijiahulian.common.permission.AppPermissions
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog
import com.baijiayun.liveuibase.widgets.dialog.CommonDialog
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.zxyb.zxybbaselib.ble.entity.BleDevice
import java.util.concurrent.TimeUnit

class WritingBoardWrapper(
        private val context: AppCompatActivity
        , private val liveRoom: LiveRoom
        , private val icon: ImageView) {
    /**
     * Holds only the latest permission request, because each showBleDialogWithPermission call
     * overwrites it, so onDestroy disposes just that one.
     */
    private var permissionDisposable: Disposable? = null

    interface DeviceScanCallback {
        fun onStartScan()
        fun onScanDevice(device: BleDevice?)
        fun onStopScan()
    }

    interface ConnectStateCallback {
        fun onConnectState(status: LPConstants.ZXYBConnectStatus)
    }

    /**
     * Every id starts at -1, which initView and the status subscription treat as unset, so all six
     * must be given real drawable ids before the icon reacts at all.
     */
    class Config{
        var bleConnectResId = -1
        var bleDisconnectResId = -1
        var bleSleepResId = -1
        var usbConnectResId = -1
        var usbDisconnectResId = -1
        var usbSleepResId = -1
    }

    val tag = "zyxb-ble"
    var deviceScanCallback: DeviceScanCallback? = null
    var connectStateCallback: ConnectStateCallback? = null
    private var disposables = CompositeDisposable()
    /**
     * Built on first use and then reused, so a later reconnect refreshes the dialog that is
     * already shown instead of adding a second one.
     */
    private val bleDialog: BluetoothDeviceDialog by lazy { BluetoothDeviceDialog(liveRoom) }
    /**
     * Any assignment, null included, reruns initView, and a null or incomplete config leaves the
     * icon and its listener as they were.
     */
    var config:Config ?= null
        set(value) {
            field = value
            initView()
        }

    /**
     * Runs after the property initializers above it, so disposables already exists when
     * subscribeZXYBSDK adds to it.
     */
    init {
        subscribeZXYBSDK()
    }

    private fun initView(){
        config?:return
        // Gives up if any id is still -1. For example, a Config with only the three BLE ids set
        // installs no click listener.
        if (config?.bleConnectResId == -1 || config?.bleDisconnectResId == -1
            || config?.bleSleepResId == -1
            || config?.usbConnectResId == -1
            || config?.usbDisconnectResId == -1
            || config?.usbSleepResId == -1)
            return

        // The first image always shows the disconnected state for the current type. Any other
        // connect type keeps the existing image.
        when (liveRoom.zxybvm.connectType) {
            LPConstants.ZXYBConnectType.TYPE_BLE -> icon.setImageResource(config!!.bleDisconnectResId)
            LPConstants.ZXYBConnectType.TYPE_SERIALPORT,LPConstants.ZXYBConnectType.TYPE_USB ->
                icon.setImageResource(config!!.usbDisconnectResId)
            else -> { }
        }
        // Type and status are read when the icon is clicked, not when the listener is installed,
        // so the branch follows the live connection.
        icon.setOnClickListener {
            if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_BLE ){
                when (liveRoom.zxybvm.connectStatus) {
                    // On confirm, the icon is switched to disconnected right away instead of
                    // waiting for the status stream to report the change.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                        CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue).setMainDisplayText(context.resources.getString(R.string.base_live_ble_disconnect_by_hand))
                            .setPositive(context.resources.getString(R.string.base_confirm)) { dialog, v ->
                                dialog?.dismiss()
                                liveRoom.zxybvm.closeZXYB()
                                config?.let {
                                    icon.setImageResource(it.bleDisconnectResId)
                                }
                            }.setNegative(context.resources.getString(R.string.base_cancel)) { dialog, v ->
                                dialog?.dismiss()
                            }.show()
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                        ToastCompat.showToast(context,context.getString(R.string.base_live_usb_awake_tips), android.widget.Toast.LENGTH_SHORT)
                    }
                    // Clicks are ignored while a connection attempt is in progress.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING -> {
                    }
                    else -> {
                        // Failed, unknown and any other BLE status lead to a permission request,
                        // then the device dialog.
                        showBleDialogWithPermission()
                    }
                }
            } else {
                // Serial-port and USB connections share this branch. They differ only in how a
                // sleeping board is woken.
                when (liveRoom.zxybvm.connectStatus) {
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS -> {
                        CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue).setMainDisplayText(context.resources.getString(R.string.base_live_usb_disconnect_by_hand))
                            .setPositive(context.resources.getString(R.string.base_confirm)) { dialog, v ->
                                dialog?.dismiss()
                                liveRoom.zxybvm.closeZXYB()
                                config?.let {
                                    icon.setImageResource(it.usbDisconnectResId)
                                }
                            }.setNegative(context.resources.getString(R.string.base_cancel)) { dialog, v ->
                                dialog?.dismiss()
                            }.show()
                    }
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP -> {
                        // A serial-port board can be woken in code, while a USB board only gets a
                        // hint toast asking the user to wake it.
                        if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_SERIALPORT)
                            liveRoom.zxybvm.setWorkState(true)
                        else if (liveRoom.zxybvm.connectType == LPConstants.ZXYBConnectType.TYPE_USB)
                            ToastCompat.showToast(context,context.getString(R.string.base_live_usb_awake_tips), android.widget.Toast.LENGTH_SHORT)

                    }
                    // An unknown status retries the connection directly. Failed and connecting
                    // statuses fall into the empty branch and do nothing.
                    LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN -> {
                        liveRoom.zxybvm.connectZXYB()
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * 订阅zxyb SDK
     */
    private fun subscribeZXYBSDK() {
        // Every stream is observed on the main thread because the callbacks and icon updates touch
        // views. Only scan start is logged.
        disposables.add(liveRoom.zxybvm.observableOfScanStatus.observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                LPLogger.d(tag, "observableOfScanStatus=$it")
                deviceScanCallback?.onStartScan()
            } else
                deviceScanCallback?.onStopScan()
        })

        disposables.add(liveRoom.zxybvm.observableOfScanDevice.observeOn(AndroidSchedulers.mainThread()).subscribe {
            LPLogger.d(tag, "onScanDevice name=${it.name}, address=${it.address}")
            deviceScanCallback?.onScanDevice(it)
        })

        disposables.add(liveRoom.zxybvm.observableOfConnectStatus.observeOn(AndroidSchedulers.mainThread()).subscribe {
            LPLogger.d(tag, "connectStatus=$it")
            // Uses the same check as initView. Status changes that arrive before a complete config
            // is set are dropped and not replayed, and connectStateCallback misses them too.
            config?:return@subscribe
            if (config?.bleConnectResId == -1 || config?.bleDisconnectResId == -1
                    || config?.bleSleepResId == -1
                    || config?.usbConnectResId == -1
                    || config?.usbDisconnectResId == -1
                    || config?.usbSleepResId == -1)
                return@subscribe
            onConnectStatus(it)
            connectStateCallback?.onConnectState(it)
        })
    }

    /**
     * Uses config!! and relies on the status subscription having already checked that config is
     * non-null and complete.
     */
    private fun onConnectStatus(status: LPConstants.ZXYBConnectStatus){
        when(status){
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS-> {
                // Picks the BLE or USB connected image from the current type, so a serial-port
                // connection uses the USB image.
                icon.setImageResource(if (liveRoom.zxybvm.connectType== LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleConnectResId else config!!.usbConnectResId)
                ToastCompat.showToast(context,context.getString(R.string.base_live_writing_board_connect_success), Toast.LENGTH_SHORT)

            }
            // Only a BLE failure raises the reconnect dialog. USB and serial-port failures change
            // neither the icon nor the UI here.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL-> {
                if (liveRoom.zxybvm.connectType==LPConstants.ZXYBConnectType.TYPE_BLE) {
                    CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                            .setMainDisplayText(context.resources.getString(R.string.base_live_writing_board_lose_connection))
                            .setSubtitleDisplayText(context.resources.getString(R.string.base_live_writing_board_lose_connection_tips))
                            .setSubtitleTextColor(ContextCompat.getColor(context, R.color.base_live_bluetooth_disconnected_tips))
                            .setNegative(context.resources.getString(R.string.base_cancel)) { dialog, v -> dialog.dismiss() }
                            .setPositive(context.resources.getString(R.string.base_live_reconnect)) { dialog, v ->
                                showBluetoothDevicesDialog()
                            }.show()
                }
            }
            // Sleep uses a long toast, unlike the short one shown when a sleeping icon is clicked.
            LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP->{
                icon.setImageResource(if (liveRoom.zxybvm.connectType== LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleSleepResId else config!!.usbSleepResId)
                ToastCompat.showToast(context,context.getString(R.string.base_live_usb_awake_tips), Toast.LENGTH_LONG)
            }
            else->{
                // Covers every remaining status, such as connecting or unknown, by showing the
                // disconnected image for the current type.
                icon.setImageResource(if (liveRoom.zxybvm.connectType== LPConstants.ZXYBConnectType.TYPE_BLE) config!!.bleDisconnectResId else config!!.usbDisconnectResId)
            }
        }
    }

    private fun showBluetoothDevicesDialog() {
        // initZXYB runs first. The dialog opens one second later, presumably to give the SDK time
        // to set up.
        liveRoom.zxybvm.initZXYB(context)
        // The emitted value is ignored and only serves as a delayed trigger. The result is kept in
        // disposables, so onDestroy cancels a dialog that is still pending.
        disposables.add(Observable.just("").delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // If the reused dialog is already attached, it is only refreshed. Otherwise it is
            // filled with recent devices and shown.
            if (bleDialog.isAdded) {
                bleDialog.refresh()
            } else
                bleDialog.setData(liveRoom.zxybvm.getRecentBleDevices()).show(context.supportFragmentManager, "BluetoothDeviceDialog")
        })
    }

    fun onDestroy() {
        // Both the stream subscriptions and any pending permission request are released. Callers
        // should call this when the host screen is destroyed.
        RxUtils.dispose(disposables)
        RxUtils.dispose(permissionDisposable)
    }

    fun showBleDialogWithPermission() {
        // Android 12 and later need the runtime permissions BLUETOOTH_CONNECT and BLUETOOTH_SCAN
        // in addition to location and Bluetooth admin. Older versions ask only for the latter two.
        permissionDisposable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            AppPermissions.newPermissions(context)
                    .request("android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.BLUETOOTH_ADMIN",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.BLUETOOTH_SCAN")
                    .subscribe {
                        // The result is true only when every requested permission is granted. A
                        // single denial shows the Bluetooth tip dialog instead of the device list.
                        if (it) {
                            showBluetoothDevicesDialog()
                        } else {
                            CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                                    .setMainDisplayText(context.resources.getString(R.string.base_live_ble_open_tips))
                                    .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { dialog, v ->
                                        dialog.dismiss()
                                    }
                                    .show()
                        }
                    }
        else
            AppPermissions.newPermissions(context)
                    .request("android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.BLUETOOTH_ADMIN").subscribe {
                        // Same handling as the newer-version path: granted opens the device
                        // dialog, and denied shows a one-button tip.
                        if (it) {
                            showBluetoothDevicesDialog()
                        } else {
                            CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                                    .setMainDisplayText(context.resources.getString(R.string.base_live_ble_open_tips))
                                    .setPositive(context.resources.getString(R.string.base_live_i_know_ok)) { dialog, v ->
                                        dialog.dismiss()
                                    }
                                    .show()
                        }
                    }
    }

}
