/*
 * Holds a Parcelable order result with a result code and message, an order code, a double total,
 * an int points total, a pay code and a boolean named is. Unlike CreateOrderBean, every field has
 * a setter, so the object can be filled in code before parceling. String getters return "" for
 * null, while the setters store null as given.
 */
package com.welbelia.fun.ecard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatePointsOrderBean implements Parcelable{

	private int ResultType;
	private String ResultMessage;
	private String OrderCode;
	private double Total;
	private int TotalPoints;
	private String PayCode;
	/**
	 * This boolean is read through is() and written through setIs, and it travels as the last byte
	 * of the parcel.
	 */
	private boolean is;

	public boolean is() {
		return is;
	}

	public void setIs(boolean is) {
		this.is = is;
	}

	public int getResultType() {
		return ResultType;
	}

	public void setResultType(int ResultType) {
		this.ResultType = ResultType;
	}

	public String getResultMessage() {
		return ResultMessage == null ? "" : ResultMessage;
	}

	public void setResultMessage(String ResultMessage) {
		this.ResultMessage = ResultMessage;
	}

	public String getOrderCode() {
		return OrderCode == null ? "" : OrderCode;
	}

	public void setOrderCode(String OrderCode) {
		this.OrderCode = OrderCode;
	}

	public double getTotal() {
		return Total;
	}

	public void setTotal(double Total) {
		this.Total = Total;
	}

	public int getTotalPoints() {
		return TotalPoints;
	}

	public void setTotalPoints(int TotalPoints) {
		this.TotalPoints = TotalPoints;
	}

	public String getPayCode() {
		return PayCode == null ? "" : PayCode;
	}

	public void setPayCode(String PayCode) {
		this.PayCode = PayCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is int, string, string, double, int, string and then one byte. The
		// Parcel constructor reads in the same order.
		dest.writeInt(this.ResultType);
		dest.writeString(this.ResultMessage);
		dest.writeString(this.OrderCode);
		dest.writeDouble(this.Total);
		dest.writeInt(this.TotalPoints);
		dest.writeString(this.PayCode);
		// The boolean is written as 1 or 0. On read, any non-zero byte becomes true.
		dest.writeByte(this.is ? (byte) 1 : (byte) 0);
	}

	public CreatePointsOrderBean() {
	}

	/**
	 * Mirrors writeToParcel. Changing the order in one place without the other would misassign
	 * fields, for example reading the order code into ResultMessage.
	 */
	protected CreatePointsOrderBean(Parcel in) {
		this.ResultType = in.readInt();
		this.ResultMessage = in.readString();
		this.OrderCode = in.readString();
		this.Total = in.readDouble();
		this.TotalPoints = in.readInt();
		this.PayCode = in.readString();
		this.is = in.readByte() != 0;
	}

	public static final Creator<CreatePointsOrderBean> CREATOR = new Creator<CreatePointsOrderBean>() {
		@Override
		public CreatePointsOrderBean createFromParcel(Parcel source) {
			return new CreatePointsOrderBean(source);
		}

		@Override
		public CreatePointsOrderBean[] newArray(int size) {
			return new CreatePointsOrderBean[size];
		}
	};
}
