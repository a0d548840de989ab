/*
 * Holds the starting values of a new request form: where the user sits, their company and contact
 * details. They are set once in the constructor and only read afterwards.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean;

/**
 * The values a new request form starts with, taken from the logged-in user.
 */
public class OtInitInfoBean {
    private final String mUnit;
    private final String mFloor;
    private final String mCompanyName;
    private final String mFirstName;
    private final String mLastName;
    private final String mTel;

    /**
     * Any argument may be null or empty; nothing is checked, trimmed or combined here.
     */
    public OtInitInfoBean(String unit, String floor, String companyName, String firstName, String lastName, String tel) {
        mUnit = unit;
        mFloor = floor;
        mCompanyName = companyName;
        mFirstName = firstName;
        mLastName = lastName;
        mTel = tel;
    }

    public String getUnit() {
        return mUnit;
    }

    public String getFloor() {
        return mFloor;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getTel() {
        return mTel;
    }
}
