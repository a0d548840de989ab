/*
 * Its fields keep the server's JSON names and have only getters, so their values arrive through
 * reflective mapping rather than through code.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

/**
 * The plain answer of an operation (e.g. LostLoginPassword): its result type and message.
 */
public class ResultDataBean {

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
