/*
 * Holds one area code string, and its getter turns a null code into an empty string.
 */
package com.welbelia.fun.ecard.view.page.booking.other.model.bean;

public class AreaCodeBean {
    private String Code;

    public String getCode() {
        if (Code == null) {
            return "";
        }
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
