/*
 * Holds a Parcelable coupon entry with a type id, a type name and an image string. The string
 * getters return "" for null, and this class has no setters.
 */
package com.welbelia.fun.ecard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponListBean implements Parcelable{

	private String CouponImg;
	private String TypeName;
	private long CouponTypeId;

	public long getCouponTypeId() {
		return CouponTypeId;
	}

	public String getTypeName() {
		return TypeName == null ? "" : TypeName;
	}

	public String getCouponImg() {
		return CouponImg == null ? "" : CouponImg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is long id, then type name, then image. The Parcel constructor must read
		// in exactly this order, or fields get swapped.
		dest.writeLong(this.CouponTypeId);
		dest.writeString(this.TypeName);
		dest.writeString(this.CouponImg);
	}

	public CouponListBean() {
	}

	/**
	 * Mirrors writeToParcel. This constructor is the only place in the class that assigns the
	 * fields.
	 */
	protected CouponListBean(Parcel in) {
		this.CouponTypeId = in.readLong();
		this.TypeName = in.readString();
		this.CouponImg = in.readString();
	}

	public static final Creator<CouponListBean> CREATOR = new Creator<CouponListBean>() {
		@Override
		public CouponListBean createFromParcel(Parcel source) {
			return new CouponListBean(source);
		}

		@Override
		public CouponListBean[] newArray(int size) {
			return new CouponListBean[size];
		}
	};
}
