package com.welbelia.utils.thirdParty.other.model.bean;

/**
 * PUSH_count follows the real states, so its ordinal equals the number of states before it (2);
 * keep it last when adding values.
 */
public enum PushSwitchEnum {
    PUSH_ON,
    PUSH_OFF,
    PUSH_count,
}
