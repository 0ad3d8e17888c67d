/*
 * Keeps the handwriting board's connect type and status in fields and mirrors each change on
 * subjects for observers. Every status change goes through setConnectStatus, which updates the
 * field and the stream together. A connect attempt runs synchronously from start to failure, so a
 * subscriber sees the whole sequence within one call.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.zxyb.zxybbaselib.ble.entity.BleDevice;

import java.util.ArrayList;
import java.util.List;

import android_serialport_api.ZXYBDeviceInfo;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Keeps the state of the handwriting board. The board's own driver is not part of this build, so
 * a scan finds no board: it ends at once and the connection fails.
 */
public class LPZXYBViewModel extends LPBaseViewModel implements ZXYBVM {

    private LPConstants.ZXYBConnectType connectType = LPConstants.ZXYBConnectType.TYPE_BLE;
    private LPConstants.ZXYBConnectStatus connectStatus = LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN;
    private final List<LPBleDevice> recentBleDevices = new ArrayList<>();
    /**
     * Because this subject starts at false, a late subscriber learns that no scan is running. The
     * connect-status subject below is a publish subject and replays nothing, so read
     * getConnectStatus for the current value.
     */
    private final BehaviorSubject<Boolean> subjectOfScanStatus = BehaviorSubject.createDefault(false);
    private final PublishSubject<BleDevice> subjectOfScanDevice = PublishSubject.create();
    private final PublishSubject<LPConstants.ZXYBConnectStatus> subjectOfConnectStatus = PublishSubject.create();
    private ZXYBDeviceInfo connectedDevice;

    public LPZXYBViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    @Override
    public void initZXYB(Context context) {
        setConnectStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN);
    }

    @Override
    public LPConstants.ZXYBConnectType getConnectType() {
        return connectType;
    }

    @Override
    public LPConstants.ZXYBConnectStatus getConnectStatus() {
        return connectStatus;
    }

    private void setConnectStatus(LPConstants.ZXYBConnectStatus status) {
        // The field is set before the emission, so a subscriber that calls getConnectStatus during
        // onNext already sees the new status.
        connectStatus = status;
        subjectOfConnectStatus.onNext(status);
    }

    @Override
    public void connectZXYB() {
        // All four emissions happen on the caller's thread before the method returns, in this
        // order: scan true, CONNECTING, scan false, FAIL.
        subjectOfScanStatus.onNext(true);
        setConnectStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING);
        // No board answers the scan.
        subjectOfScanStatus.onNext(false);
        setConnectStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL);
    }

    @Override
    public void connectBleDevice(LPBleDevice device) {
        connectType = LPConstants.ZXYBConnectType.TYPE_BLE;
        connectZXYB();
    }

    @Override
    public void closeZXYB() {
        // Clearing the device also makes setWorkState do nothing until a device is held again.
        connectedDevice = null;
        setConnectStatus(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN);
    }

    @Override
    public void setWorkState(boolean work) {
        // With a device held, true reports SUCCESS and false reports SLEEP; without one, the
        // status is left alone.
        if (connectedDevice != null) {
            setConnectStatus(work ? LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SUCCESS : LPConstants.ZXYBConnectStatus.CONNECT_STATUS_SLEEP);
        }
    }

    @Override
    public ZXYBDeviceInfo getConnectedDevice() {
        return connectedDevice;
    }

    @Override
    public List<LPBleDevice> getRecentBleDevices() {
        // A copy is returned, so callers cannot change the stored list.
        return new ArrayList<>(recentBleDevices);
    }

    @Override
    public Observable<Boolean> getObservableOfScanStatus() {
        return subjectOfScanStatus;
    }

    @Override
    public Observable<BleDevice> getObservableOfScanDevice() {
        return subjectOfScanDevice;
    }

    @Override
    public Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus() {
        return subjectOfConnectStatus;
    }
}
