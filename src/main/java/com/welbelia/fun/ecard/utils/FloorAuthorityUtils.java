/*
 * Holds one process-wide floor authority flag behind a lazily created singleton; the flag reads
 * false until setFloorAuthorityPermission is called.
 */
package com.welbelia.fun.ecard.utils;

public class FloorAuthorityUtils {

    private boolean isFloorAuthorityPermission;

    /**
     * Class loading creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final FloorAuthorityUtils INSTANCE = new FloorAuthorityUtils();
    }

    private FloorAuthorityUtils() {
    }

    public static final FloorAuthorityUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isFloorAuthorityPermission() {
        return isFloorAuthorityPermission;
    }

    public void setFloorAuthorityPermission(boolean floorAuthorityPermission) {
        isFloorAuthorityPermission = floorAuthorityPermission;
    }
}
