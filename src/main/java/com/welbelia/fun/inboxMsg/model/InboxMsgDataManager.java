/*
 * A static field, created when the class loads, holds the single model.
 */
package com.welbelia.fun.inboxMsg.model;

/**
 * Holds the one inbox data model the pages and the side menu share.
 */
public class InboxMsgDataManager {

    public static InboxMsgDataModel sInboxMsgDataModel = new InboxMsgDataModel();
}
