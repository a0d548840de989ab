/*
 * Holds the tax-invoice details as eight string fields (name, branch, address parts, zip code and
 * tax id), each with a getter and setter. Getters never return null: a field that was never set,
 * or was set to null, reads back as an empty string, so callers can display or join values without
 * null checks, but they cannot tell a missing value from an empty one. Setters store whatever is
 * passed, including null.
 */
package com.welbelia.fun.ecard.model.bean;

public class TaxInfBean {

    /**
     * Name : string
     * CompanyBranch : string
     * TaxAddress : string
     * SubDistrict : string
     * District : string
     * Province : string
     * ZipCode : string
     * TaxIdNo : 12345678901234567890
     */

    private String Name;
    private String CompanyBranch;
    private String TaxAddress;
    private String SubDistrict;
    private String District;
    private String Province;
    private String ZipCode;
    /**
     * Kept as a String: the header example has 20 digits, more than a long can hold, and a string
     * also keeps any leading zeros.
     */
    private String TaxIdNo;

    public String getName() {
        // Same null-to-empty rule as every getter here: after setName(null), getName() returns "".
        return Name == null ? "" : Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCompanyBranch() {
        return CompanyBranch == null ? "" : CompanyBranch;
    }

    public void setCompanyBranch(String CompanyBranch) {
        this.CompanyBranch = CompanyBranch;
    }

    public String getTaxAddress() {
        return TaxAddress == null ? "" : TaxAddress;
    }

    public void setTaxAddress(String TaxAddress) {
        this.TaxAddress = TaxAddress;
    }

    public String getSubDistrict() {
        return SubDistrict == null ? "" : SubDistrict;
    }

    public void setSubDistrict(String SubDistrict) {
        this.SubDistrict = SubDistrict;
    }

    public String getDistrict() {
        return District == null ? "" : District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getProvince() {
        return Province == null ? "" : Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getZipCode() {
        return ZipCode == null ? "" : ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getTaxIdNo() {
        return TaxIdNo == null ? "" : TaxIdNo;
    }

    public void setTaxIdNo(String TaxIdNo) {
        this.TaxIdNo = TaxIdNo;
    }
}
