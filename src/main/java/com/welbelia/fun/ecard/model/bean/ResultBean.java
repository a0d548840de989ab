/*
 * Carries a server reply: tax invoice and email text, an integer result type and a message. It
 * offers the type through the BaseBuzObjDataManager.ResultType interface.
 */
package com.welbelia.fun.ecard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private String TaxInvoice;
    private String Email;
    private int ResultType;
    private String ResultMessage;

    public String getTaxInvoice() {
        return TaxInvoice == null ? "" : TaxInvoice;
    }

    public String getEmail() {
        return Email == null ? "" : Email;
    }

    public int getResultType() {
        return ResultType;
    }

    /**
     * Unlike the other text getters here, this one returns the message as stored, so it can be
     * null.
     */
    public String getResultMessage() {
        return ResultMessage;
    }
}
