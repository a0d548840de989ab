/*
 * Error value for a door refused by anti-passback; it carries the refused door's name.
 */
package com.welbelia.access_control.util.exception;

/**
 * Anti-passback: the door found is of the same direction (in "I5" or out "O5") as the last door
 * the user opened.
 */
public class AntiPassbackThrowable extends Throwable {

    private final String mDeviceName;

    /**
     * Extends Throwable, not Exception, so a catch of Exception passes it by. A null name reads
     * "null" in the message.
     */
    public AntiPassbackThrowable(String deviceName) {
        super("Anti-passback refused the door " + deviceName);
        mDeviceName = deviceName;
    }

    public String getDeviceName() {
        return mDeviceName;
    }
}
