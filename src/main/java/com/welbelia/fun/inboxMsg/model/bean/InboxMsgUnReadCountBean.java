/*
 * Holds the unread count from the server answer; the shown code has no setter and never assigns
 * it.
 */
package com.welbelia.fun.inboxMsg.model.bean;

/**
 * Answer of GetInboxMsgUnReadCount.
 */
public class InboxMsgUnReadCountBean {

    long UnReadMsgCount;

    public long getUnReadMsgCount() {
        return UnReadMsgCount;
    }
}
