/*
 * The shown code only reads this class and never sets it. InboxMsgOperationPresenter passes
 * ResultMessage to its listener on success and shows it as a toast otherwise.
 */
package com.welbelia.fun.inboxMsg.model.bean;

/**
 * Result of an inbox operation (mark read, delete): ResultType 1 is success.
 */
public class InboxMsgResultBean {

    int ResultType;
    String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
