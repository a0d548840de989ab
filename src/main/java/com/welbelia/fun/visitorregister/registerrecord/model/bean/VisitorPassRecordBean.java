/*
 * Holds one visitor pass authorization record as five string fields and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor move the fields in
 * the same fixed order. CREATOR is the hook the platform uses to rebuild single instances or
 * arrays of them.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 授权记录
 */
public class VisitorPassRecordBean implements Parcelable {
    //授权记录内码
    private String VisitorPassRecordId;
    //授权内码
    private String KeyId;
    //授权时间
    private String AddTime;
    //操作人
    private String OpertaionUserName;
    //备注说明
    private String Remark;

    public String getVisitorPassRecordId() {
        return VisitorPassRecordId;
    }

    public void setVisitorPassRecordId(String visitorPassRecordId) {
        VisitorPassRecordId = visitorPassRecordId;
    }

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String keyId) {
        KeyId = keyId;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getOpertaionUserName() {
        return OpertaionUserName;
    }

    public void setOpertaionUserName(String opertaionUserName) {
        OpertaionUserName = opertaionUserName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly. Swapping two
        // writes would put, for example, the key id into the record id on the receiving side.
        dest.writeString(VisitorPassRecordId);
        dest.writeString(KeyId);
        dest.writeString(AddTime);
        dest.writeString(OpertaionUserName);
        dest.writeString(Remark);
    }

    public VisitorPassRecordBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. A null field round-trips as
     * null through writeString and readString.
     */
    protected VisitorPassRecordBean(Parcel in) {
        VisitorPassRecordId = in.readString();
        KeyId = in.readString();
        AddTime = in.readString();
        OpertaionUserName = in.readString();
        Remark = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a record through the protected constructor, and
     * newArray when it needs a typed array of empty slots.
     */
    public static final Creator<VisitorPassRecordBean> CREATOR = new Creator<VisitorPassRecordBean>() {
        @Override
        public VisitorPassRecordBean createFromParcel(Parcel source) {
            return new VisitorPassRecordBean(source);
        }

        @Override
        public VisitorPassRecordBean[] newArray(int size) {
            return new VisitorPassRecordBean[size];
        }
    };
}
