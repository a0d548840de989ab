/*
 * Holds one PushSwitchEnum value given to the constructor; there is no setter, so it is read back
 * unchanged.
 */
package com.welbelia.utils.thirdParty.other.model.bean;

public class PushSetBean {
    private PushSwitchEnum pushSwitchEnum;

    public PushSetBean(PushSwitchEnum pushSwitchEnum) {
        this.pushSwitchEnum = pushSwitchEnum;
    }

    public PushSwitchEnum getPushSwitchEnum() {
        return pushSwitchEnum;
    }
}
