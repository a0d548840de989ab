/*
 * Read-only holder of a user's role code and two time strings, with constants for the three role
 * codes.
 */
package com.welbelia.access_control.fun.accessControl.model.bean;

public class AppUserOpenDoorInfoBean {

    public static final int USER_ROLE_NORMAL = 1;
    public static final int USER_ROLE_WORKER = 2;
    public static final int USER_ROLE_ADMIN= 3;

    /**
     * No setter or constructor assigns these fields here, so they keep their defaults (0 or null)
     * unless filled from outside.
     */
    private int UserRole;
    private String ValidEndDataTime;
    private String CurrentServerTime;

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public int getUserRole() {
        return UserRole;
    }

    public String getValidEndDataTime() {
        return ValidEndDataTime;
    }
}
