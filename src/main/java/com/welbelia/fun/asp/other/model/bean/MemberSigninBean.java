/*
 * Holds the result of a member sign-in: day counts, the integral earned, a gift type, a flag and
 * the daily sign-in status. Accessors pass values through unchanged, and no null handling is
 * needed because every field is primitive.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.io.Serializable;

public class MemberSigninBean implements Serializable {
	private int SignInDayNum; //获取签到天数
	private int IntegralNum;       //获取积分数
	private int GiftType;         // 获得此勋章信息 异常:-1；一级勋章:1；二级勋章:2；三级勋章:3：四级勋章:4
	private boolean IsContinuous;   //是否获得新勋章
	private int SignInTotalDay;     // 连续签到获得勋章的条件天数，是否获得勋章根据 IsContinuous 判断
	 private int  Status;            // 当前会员签到状态（1:当日已签到；2：当日未签到）
	
	
	/**
	 * Reads and writes the IntegralNum field under the name CodeNum; setCodeNum is its only
	 * setter.
	 */
	public int getCodeNum() {
		return IntegralNum;
	}
	public void setCodeNum(int codeNum) {
		this.IntegralNum = codeNum;
	}
	public int getGiftType() {
		return GiftType;
	}
	public void setGiftType(int giftType) {
		this.GiftType = giftType;
	}
	public int getSignInDayNum() {
		return SignInDayNum;
	}
	public void setSignInDayNum(int signInDayNum) {
		this.SignInDayNum = signInDayNum;
	}
	/**
	 * The getter and setter for IsContinuous drop the Is prefix from the field name.
	 */
	public boolean isContinuous() {
		return IsContinuous;
	}
	public void setContinuous(boolean isContinuous) {
		this.IsContinuous = isContinuous;
	}
	public int getSignInTotalDay() {
		return SignInTotalDay;
	}
	public void setSignInTotalDay(int signInTotalDay) {
		this.SignInTotalDay = signInTotalDay;
	}
	public int getStatus()
	{
		return Status;
	}
	public void setStatus(int status)
	{
		Status = status;
	}
	
	
}
