/*
 * Process-wide singleton that keeps the current notification id in memory and persists the push
 * registration id with MMKVHelper under group "REG", key "RED_ID".
 */
package com.welbelia.utils.thirdParty.jpushdemo;

import android.text.TextUtils;

import com.welbelia.utils.mmkv.MMKVHelper;

public class NotifiUtils {
    public int notificationId = 0;
    public String registrationID ;
    private String REG = "REG";
    private String RED_ID = "RED_ID";
    private NotifiUtils(){}

    /**
     * The holder class is initialised on the first getInstance call, so the JVM builds exactly one
     * instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final NotifiUtils INSTANCE = new NotifiUtils();
    }

    public static final NotifiUtils getInstance() {
        return NotifiUtils.SingletonHolder.INSTANCE;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getRegistrationID() {
        String string = MMKVHelper.getObj8Key(REG,RED_ID, String.class);
        // A null or empty stored value comes back as "", so callers never receive null.
        return TextUtils.isEmpty(string)?"":MMKVHelper.getObj8Key(REG,RED_ID, String.class);
    }

    public void setRegistrationID(String registrationID) {
        // Null or empty ids are ignored, so a previously stored registration id is never
        // overwritten by a blank one.
        if (!TextUtils.isEmpty(registrationID)){
            MMKVHelper.setObj8Key(REG,RED_ID, registrationID);
        }
    }


}
