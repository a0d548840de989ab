/*
 * Read-only result holder: nothing in the class assigns its private fields, so only reflection can
 * fill them, and otherwise they stay 0 and null.
 */
package com.welbelia.utils.logFilesUpload.model;

/**
 * The server's answer to a log-record request: ResultType 1 is success.
 */
public class ResultBean {

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
