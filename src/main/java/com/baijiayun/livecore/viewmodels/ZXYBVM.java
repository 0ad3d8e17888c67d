package com.baijiayun.livecore.viewmodels;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPBleDevice;
import com.zxyb.zxybbaselib.ble.entity.BleDevice;

import java.util.List;

import android_serialport_api.ZXYBDeviceInfo;
import io.reactivex.Observable;

/**
 * The handwriting board (over BLE, a serial port or USB) whose pen strokes go onto the
 * whiteboard.
 */
public interface ZXYBVM {

    void initZXYB(Context context);

    LPConstants.ZXYBConnectType getConnectType();

    LPConstants.ZXYBConnectStatus getConnectStatus();

    /**
     * Scans for a board and connects to the one found.
     */
    void connectZXYB();

    void connectBleDevice(LPBleDevice device);

    void closeZXYB();

    /**
     * Wakes a sleeping serial-port board (true) or lets it sleep.
     */
    void setWorkState(boolean work);

    ZXYBDeviceInfo getConnectedDevice();

    List<LPBleDevice> getRecentBleDevices();

    Observable<Boolean> getObservableOfScanStatus();

    Observable<BleDevice> getObservableOfScanDevice();

    Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus();

    void destroy();
}
