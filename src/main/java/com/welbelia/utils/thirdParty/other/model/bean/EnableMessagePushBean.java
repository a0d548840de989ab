/*
 * Holds the server's push-enabled flag, read with isPush and written with setPush.
 */
package com.welbelia.utils.thirdParty.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Whether the server sends this user message pushes (GetUserAppSet / UpdateUserAppSet).
 */
public class EnableMessagePushBean implements BaseBuzObjDataManager.ResultType {
    /**
     * Keeps Java's default false until it is set.
     */
    private boolean EnableMessagePush;

    public boolean isPush() {
        return EnableMessagePush;
    }

    public void setPush(boolean push) {
        EnableMessagePush = push;
    }
}
