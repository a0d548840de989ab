/*
 * Unchecked, so callers of getUser_2 need not declare it; the message goes to RuntimeException.
 */
package com.welbelia.Module.moduleImpl.model.exception;

/**
 * No user is logged in (the app keeps no login bean), so a request that needs one can't be made.
 */
public class UserNotLoginException extends RuntimeException {

    public UserNotLoginException(String message) {
        super(message);
    }
}
