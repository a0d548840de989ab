/*
 * Holds the values of a registration form for an activity or notice, and implements Serializable.
 * Every field is a String, including the participant count, which NaHistoryBean stores as a long.
 * The class does no checks, so empty, null or non-numeric text is stored exactly as given.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.model.bean;

import java.io.Serializable;

public class NaRegisterBean implements Serializable {
    /**
     * Leaves every field null; callers then fill it through the setters.
     */
    public NaRegisterBean() {
    }

    String FirstName;
    String LastName;
    String ContactNumber;
    String Email;
    /**
     * Kept as text with no parsing here; turning it into a number, if needed, happens outside this
     * class.
     */
    String NumberOfParticipants;
    String CompanyName;
    String MembershipCardNumber;
    String Remarks;

    /**
     * Assigns each parameter to the field of the same name in order; any null arguments are stored
     * as null.
     */
    public NaRegisterBean(String firstName, String lastName, String contactNumber, String email, String numberOfParticipants, String companyName, String membershipCardNumber, String remarks) {
        FirstName = firstName;
        LastName = lastName;
        ContactNumber = contactNumber;
        Email = email;
        NumberOfParticipants = numberOfParticipants;
        CompanyName = companyName;
        MembershipCardNumber = membershipCardNumber;
        Remarks = remarks;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getNumberOfParticipants() {
        return NumberOfParticipants;
    }

    public void setNumberOfParticipants(String numberOfParticipants) {
        NumberOfParticipants = numberOfParticipants;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getMembershipCardNumber() {
        return MembershipCardNumber;
    }

    public void setMembershipCardNumber(String membershipCardNumber) {
        MembershipCardNumber = membershipCardNumber;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
