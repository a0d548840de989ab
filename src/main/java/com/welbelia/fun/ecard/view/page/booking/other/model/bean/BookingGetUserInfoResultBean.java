/*
 * Holds a user-info reply: a result type and message, plus name, surname, phone number, area
 * number and email. The contact getters turn null into an empty string, while the two result
 * getters return the stored values as they are.
 */
package com.welbelia.fun.ecard.view.page.booking.other.model.bean;

public class BookingGetUserInfoResultBean {
    /**
     * A primitive int, so an unset result type reads as 0.
     */
    private int ResultType;

    private String ResultMessage;

    private String Name;
    private String Surname;
    private String PhoneNumber;
    private String AreaNumber;
    private String Email;

    public String getAreaNumber() {
        if (AreaNumber == null) {
            return "";
        }
        return AreaNumber;
    }

    public void setAreaNumber(String areaNumber) {
        AreaNumber = areaNumber;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public String getName() {
        if (Name == null) {
            return "";
        }
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSurname() {
        if (Surname == null) {
            return "";
        }
        return Surname;
    }

    public void setSurname(String surname) {
        Surname = surname;
    }

    public String getPhoneNumber() {
        if (PhoneNumber == null) {
            return "";
        }
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEmail() {
        if (Email == null) {
            return "";
        }
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getResultType() {
        return ResultType;
    }

    /**
     * Unlike the other string getters, this one returns null when no message was set, so a caller
     * may receive null.
     */
    public String getResultMessage() {
        return ResultMessage;
    }


}
