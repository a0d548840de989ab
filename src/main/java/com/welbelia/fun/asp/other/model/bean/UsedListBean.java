/*
 * Holds one usage time string, read through getUserTime as "" when null. It can be passed either
 * as a Serializable or as a Parcelable whose only content is that one string.
 */
package com.welbelia.fun.asp.other.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UsedListBean implements Serializable, Parcelable {
    private String UsedTime;

    public String getUserTime() {
        return UsedTime == null ? "" : UsedTime;
    }

    public void setUserTime(String userTime) {
        UsedTime = userTime;
    }

    public UsedListBean() {
    }


    public static final Parcelable.Creator<UsedListBean> CREATOR = new Parcelable.Creator<UsedListBean>() {
            @Override
            public UsedListBean createFromParcel(Parcel in) {
                return new UsedListBean(in);
            }

            @Override
            public UsedListBean[] newArray(int size) {
                return new UsedListBean[size];
            }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single string is the only value the Parcel constructor reads back, so writeToParcel
        // and the constructor must change together.
        dest.writeString(UsedTime);
    }

    protected UsedListBean(Parcel in) {
        UsedTime = in.readString();
    }
}
