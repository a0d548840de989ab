/*
 * Checked exception that names the nearest door the user may not open.
 */
package com.welbelia.access_control.util.exception;

/**
 * Door locks were found, but the user may open none of them; carries the name of the nearest one.
 */
public class NoAccessForSpecificDeviceException extends Exception {

    private final String mDeviceName;

    /**
     * Unlike the sibling Throwables, this is an Exception, so it must be declared or caught. A
     * null name gives "null" in the message.
     */
    public NoAccessForSpecificDeviceException(String deviceName) {
        super("No access to the door " + deviceName);
        mDeviceName = deviceName;
    }

    public String getDeviceName() {
        return mDeviceName;
    }
}
