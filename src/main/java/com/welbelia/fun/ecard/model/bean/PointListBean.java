/*
 * Holds one points face-value entry, with an id, a name and an image URL, and can be passed
 * between Android components as a Parcelable. The two text getters return an empty string instead
 * of null.
 */
package com.welbelia.fun.ecard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointListBean implements Parcelable {

    private long IntegralFaceValueId;
    private String Name;
    private String ImageUrl;

    public long getIntegralFaceValueId() {
        return IntegralFaceValueId;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public String getImageUrl() {
        return ImageUrl == null ? "" : ImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as a long, then Name, then ImageUrl, and the Parcel constructor
        // below reads them back in that same order. Reordering only one side would shift every
        // value after the change.
        dest.writeLong(this.IntegralFaceValueId);
        dest.writeString(this.Name);
        dest.writeString(this.ImageUrl);
    }

    public PointListBean() {
    }

    /**
     * Android calls this through CREATOR. The Parcel must have been filled by writeToParcel, or
     * the reads will not line up with the values.
     */
    protected PointListBean(Parcel in) {
        this.IntegralFaceValueId = in.readLong();
        this.Name = in.readString();
        this.ImageUrl = in.readString();
    }

    public static final Parcelable.Creator<PointListBean> CREATOR = new Parcelable.Creator<PointListBean>() {
        @Override
        public PointListBean createFromParcel(Parcel source) {
            return new PointListBean(source);
        }

        @Override
        public PointListBean[] newArray(int size) {
            return new PointListBean[size];
        }
    };
}
