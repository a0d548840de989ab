/*
 * Fieldless error value for a door in range that is not among the user's doors. It extends
 * Throwable, so handlers for Exception skip it.
 */
package com.welbelia.access_control.util.exception;

/**
 * The door found in range is none of the doors the user may open (its name holds none of the
 * user's access names).
 */
public class NoAccessThrowable extends Throwable {

    public NoAccessThrowable() {
        super("No access to the door in range");
    }
}
