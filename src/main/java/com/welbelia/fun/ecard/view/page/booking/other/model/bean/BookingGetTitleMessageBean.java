/*
 * Wraps one title message string, and its getter returns an empty string instead of null when the
 * message was never set.
 */
package com.welbelia.fun.ecard.view.page.booking.other.model.bean;

public class BookingGetTitleMessageBean {

    private String TitleMessage;

    public String getTitleMessage() {
        if (TitleMessage == null) {
            return "";
        }
        return TitleMessage;
    }

    public void setTitleMessage(String titleMessage) {
        TitleMessage = titleMessage;
    }
}
