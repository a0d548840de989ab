/*
 * Carries one integral record: its id, record type, data type and description, amount, balances
 * before and after, expiry, remark, status and the server time it was read against. Every field
 * has a plain getter and setter, with no checks and no derived values. String getters return ""
 * for a null field, so callers need no null check, but an unset string and an empty one look the
 * same. Int fields default to 0, and no getter tells that apart from a real zero.
 */
package com.welbelia.fun.asp.other.model.bean;

public class MemberIntegralRecordBean {
    private long    MemberIntegralRecordId;
    private int     RecordType;
    private String  DataType;
    private String  DataTypeDesc;
    private String  CurrentServerTime;
    private String  AddTime;
    /**
     * The three integral fields are set separately, and nothing here keeps them consistent: a
     * before value of 100 and an amount of 20 do not fill in an after value of 120.
     */
    private int     RechargeIntegral;
    private String  ExpirationTime;
    private String  Remark;
    private int     RechargeBeforeIntegral;
    private int     RechargeAfterIntegral;
    private int Status;
    /**
     * Int flag with no range check; setLongValid accepts any value and getLongValid returns it
     * unchanged.
     */
    private int LongValid;

    public String getDataType() {
        return DataType == null ? "" : DataType;
    }
    public void setDataType(String dataType) {
        DataType = dataType;
    }
    public String getDataTypeDesc() {
        return DataTypeDesc == null ? "" : DataTypeDesc;
    }
    public void setDataTypeDesc(String dataTypeDesc) {
        DataTypeDesc = dataTypeDesc;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime == null ? "" : CurrentServerTime;
    }
    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }
    public String getAddTime() {
        return AddTime == null ? "" : AddTime;
    }
    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
    public long getMemberIntegralRecordId() {
        return MemberIntegralRecordId;
    }
    public void setMemberIntegralRecordId(long memberIntegralRecordId) {
        MemberIntegralRecordId = memberIntegralRecordId;
    }
    public int getRecordType() {
        return RecordType;
    }
    public void setRecordType(int recordType) {
        RecordType = recordType;
    }
    public int getRechargeIntegral() {
        return RechargeIntegral;
    }
    public void setRechargeIntegral(int rechargeIntegral) {
        RechargeIntegral = rechargeIntegral;
    }
    public int getLongValid() {
        return LongValid;
    }
    public void setLongValid(int longValid) {
        LongValid = longValid;
    }
    public String getExpirationTime() {
        return ExpirationTime == null ? "" : ExpirationTime;
    }
    public void setExpirationTime(String expirationTime) {
        ExpirationTime = expirationTime;
    }
    public String getRemark() {
        return Remark == null ? "" : Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getRechargeBeforeIntegral() {
        return RechargeBeforeIntegral;
    }
    public void setRechargeBeforeIntegral(int rechargeBeforeIntegral) {
        RechargeBeforeIntegral = rechargeBeforeIntegral;
    }
    public int getRechargeAfterIntegral() {
        return RechargeAfterIntegral;
    }
    public void setRechargeAfterIntegral(int rechargeAfterIntegral) {
        RechargeAfterIntegral = rechargeAfterIntegral;
    }
    public int getStatus() {
        return Status;
    }
    public void setStatus(int status) {
        Status = status;
    }
}
