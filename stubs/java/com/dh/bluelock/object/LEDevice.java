/*
 * Stand-in for the DH Bluetooth door-lock SDK (com.dh.bluelock.object.LEDevice): one lock found by a
 * scan, with its name, address, id and signal strength. See BlueLockPub.
 */
package com.dh.bluelock.object;

import java.io.Serializable;

public class LEDevice implements Serializable {
    private String deviceName;
    private String deviceAddr;
    private String deviceId;
    private int rssi;

    public LEDevice() {
    }

    public LEDevice(String deviceName, String deviceAddr, String deviceId, int rssi) {
        this.deviceName = deviceName;
        this.deviceAddr = deviceAddr;
        this.deviceId = deviceId;
        this.rssi = rssi;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "LEDevice{" + deviceName + ", " + deviceAddr + ", " + deviceId + ", rssi=" + rssi + "}";
    }
}
