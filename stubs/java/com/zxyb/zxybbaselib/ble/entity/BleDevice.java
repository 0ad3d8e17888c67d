/*
 * Stand-in for BleDevice of the ZXYB writing-pad SDK (com.zxyb), which no registry serves: a
 * Bluetooth writing pad found by a scan, by name and address. No scan finds one here.
 */
package com.zxyb.zxybbaselib.ble.entity;

public class BleDevice {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
