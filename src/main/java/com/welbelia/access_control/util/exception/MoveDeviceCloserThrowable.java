/*
 * Error value with a fixed message and no fields, raised when a scan finds no door.
 */
package com.welbelia.access_control.util.exception;

/**
 * The scan ended without finding a door lock: the phone has to be moved closer to the door.
 */
public class MoveDeviceCloserThrowable extends Throwable {

    public MoveDeviceCloserThrowable() {
        super("No door found, move the device closer to the door");
    }
}
