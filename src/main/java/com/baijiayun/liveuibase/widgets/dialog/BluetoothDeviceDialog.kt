package com.baijiayun.liveuibase.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPBleDevice
import com.baijiayun.liveuibase.R

/**
 * The bluetooth writing boards to connect to (WritingBoardWrapper opens it): one row a board, by
 * name and address; picking one connects it and closes the list.
 */
class BluetoothDeviceDialog(private val liveRoom: LiveRoom) : BaseDialogFragment() {

    private var devices: List<LPBleDevice> = emptyList()

    /** The boards to list when the dialog shows. */
    fun setData(devices: List<LPBleDevice>?): BluetoothDeviceDialog {
        this.devices = devices ?: emptyList()
        return this
    }

    /** Lists the room's recent boards again in the open dialog. */
    fun refresh() {
        devices = liveRoom.zxybvm.recentBleDevices ?: emptyList()
        if (contentView != null) showDevices()
    }

    override fun getLayoutId(): Int = R.layout.bjy_base_dialog_bluetooth_device

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        title(getString(R.string.bjy_base_bluetooth_device_title))
        showCross()
        showDevices()
    }

    private fun showDevices() {
        val list = contentView.findViewById<LinearLayout>(R.id.bluetooth_device_list)
        list.removeAllViews()
        contentView.findViewById<View>(R.id.bluetooth_device_empty).visibility =
            if (devices.isEmpty()) View.VISIBLE else View.GONE
        for (device in devices) {
            val row = TextView(contentView.context)
            row.text = getString(R.string.bjy_base_bluetooth_device_item, device.name ?: "", device.address ?: "")
            row.setPadding(16.dp, 12.dp, 16.dp, 12.dp)
            row.setOnClickListener {
                liveRoom.zxybvm.connectBleDevice(device)
                dismissAllowingStateLoss()
            }
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
