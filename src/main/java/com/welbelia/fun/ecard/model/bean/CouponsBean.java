/*
 * Holds a name, an int src and a coupon string. The string getters return "" for null, and name
 * and coupon are also public fields that can be written without the setters.
 */
package com.welbelia.fun.ecard.model.bean;

public class CouponsBean {
	public String name;
	private int src;
	public String coupon;

	public CouponsBean(String name, int src, String coupon){
		this.name = name;
		this.src = src;
		this.coupon = coupon;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSrc() {
		return src;
	}

	public void setSrc(int src) {
		this.src = src;
	}

	public String getCoupon() {
		return coupon == null ? "" : coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
}
