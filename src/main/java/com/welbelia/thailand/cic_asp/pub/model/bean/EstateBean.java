/*
 * Describes one estate: the ids and codes that identify it, its name, images, phone, clubhouse
 * flag and paging data. It provides these to the estate, merchant-estate, paging and announcement
 * interfaces. Several interface setters have empty bodies and the city getters return fixed
 * values, so those calls leave the estate unchanged. Parcelling writes and reads all seventeen
 * fields in the same order.
 */
package com.welbelia.thailand.cic_asp.pub.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceEstateInterface;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;

import java.util.Locale;

public class EstateBean implements AppMerchantEstateInterface, PageBuzObj, AnnounceEstateInterface {

	private String Name;
	private boolean HasStartImage;
	private String StartImage;
	private String LocationAxis;
	private String PSPhone;
	private String AndroidAppLogo;
	private String AndroidBgImageUrl;
	private boolean ClubhouseIsOpening;
	private String AppEstateId;
	private String EstateId;
	private String EstateCode;
	private String AppCode;
	private String EstateCss;
	private String AppMerchantId;
	private int mRowNumber;
	private int mPagination;

	/**
	 * Sets the seven given strings. The image, location, phone, flag, paging and server-time
	 * fields keep their defaults of null, false or 0.
	 */
	public EstateBean(String appMerchantId,String appEstateId, String estateName,String estateId, String estateCode, String appCode, String estateCss){
		this.AppMerchantId=appMerchantId;
		this.AppEstateId=appEstateId;
		this.EstateId = estateId;
		this.EstateCode=estateCode;
		this.AppCode=appCode;
		this.EstateCss=estateCss;
		this.Name=estateName;
	}

	@Override
	public String getEstateId4Old() {
		return EstateId;
	}

	@Override
	public String getEstateCode4Old() {
		return EstateCode;
	}

	@Override
	public String getAppCode4Old() {
		return AppCode;
	}

	@Override
	public String getAppEstateId() {
		return AppEstateId;
	}

	@Override
	public String getEstateCss() {
		return EstateCss;
	}

	@Override
	public String getEstateCode() {
		// Returns the same EstateCode field as getEstateCode4Old.
		return getEstateCode4Old();
	}
	public String getName() {
		// Reads the language from the AppConfiguration singleton, which must be initialised or
		// getInstance throws. The locale has no effect on the result, because
		// getEstateName8LanguageMode returns Name for every locale.
		return getEstateName8LanguageMode(AppConfiguration.getInstance().getLanguageMode());
	}

	public boolean isHasStartImage() {
		return HasStartImage;
	}

	public String getStartImage() {
		return StartImage;
	}

	public String getLocationAxis() {
		return LocationAxis;
	}

	public String getPSPhone() {
		return PSPhone;
	}

	public String getAndroidAppLogo() {
		return AndroidAppLogo;
	}

	public String getAndroidBgImageUrl() {
		return AndroidBgImageUrl;
	}

	public boolean isClubhouseIsOpening() {
		return ClubhouseIsOpening;
	}

	@Override
	public int getPagination() {
		return mPagination;
	}

	@Override
	public void setPagination(int pages) {
		mPagination=pages;
	}

	@Override
	public int getRowNumber() {
		return mRowNumber;
	}

	@Override
	public void setRowNumber(int rowNumber) {
		mRowNumber = rowNumber;
	}

	private String CurrentServerTime;//时间

	@Override
	public String getStartTag() {
		// The paging start tag is CurrentServerTime, which only the Parcel constructor sets in
		// this class.
		return CurrentServerTime;
	}

	@Override
	public String getIdStr() {
		// Paging and announcement code identify the estate by AppEstateId.
		return getAppEstateId();
	}

	//======================AppMerchantEstateInterface===================================


	@Override
	public String getAppMerchantId() {
		return AppMerchantId;
	}

	@Override
	public void setAppMerchantId(String appMerchantId) {
		AppMerchantId=appMerchantId;
	}

	@Override
	public EstateInterface getEstateInterface() {
		// The bean serves as its own EstateInterface.
		return (EstateInterface) this;
	}

	@Override
	public void setEstateInterface(EstateInterface estate) {
		// Only EstateCss actually changes in this method. setAppCityId, setCityName8LanguageMode,
		// setAppEstateId, setEstateCode and setEstateName8LanguageMode have empty bodies, so the
		// copied city, id, code and name are dropped. The given estate must be non-null and the
		// configuration must be initialised.
		setAppCityId(estate.getAppCityId());
		//当前语言模式
		Locale curLanguageMode = BaseAppConfiguration.getInstance().getLanguageMode();
		String cityName=estate.getCityName8LanguageMode(curLanguageMode);
		setCityName8LanguageMode(curLanguageMode,cityName);
		setAppEstateId(estate.getAppEstateId());
		setEstateCode(estate.getEstateCode());
		String estateName=estate.getEstateName8LanguageMode(curLanguageMode);
		setEstateName8LanguageMode(curLanguageMode,estateName);
		EstateCss=estate.getEstateCss();
	}

	@Override
	public void setAppCityId(long appCityId) {
	}

	@Override
	public void setAppEstateId(String appEstateId) {
	}

	@Override
	public long getAppCityId() {
		// No city id is held, so this always returns 0, and getCityName8LanguageMode always
		// returns null.
		return 0;
	}

	@Override
	public void setEstateCode(String estateCode) {
	}

	@Override
	public void setCityName8LanguageMode(Locale languageMode, String cityName) {
	}

	@Override
	public String getCityName8LanguageMode(Locale languageMode) {
		return null;
	}



	@Override
	public void setEstateName8LanguageMode(Locale languageMode, String estateName) {
	}

	@Override
	public String getEstateName8LanguageMode(Locale languageMode) {
		// Returns Name for any locale, including null.
		return Name;
	}

	//=================== Parcelable序列化 ==============================

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as a byte of 1 or 0. The Parcel constructor reads the seventeen
		// values in this exact order, so a new field must be added at the same position in both.
		dest.writeString(this.Name);
		dest.writeByte(this.HasStartImage ? (byte) 1 : (byte) 0);
		dest.writeString(this.StartImage);
		dest.writeString(this.LocationAxis);
		dest.writeString(this.PSPhone);
		dest.writeString(this.AndroidAppLogo);
		dest.writeString(this.AndroidBgImageUrl);
		dest.writeByte(this.ClubhouseIsOpening ? (byte) 1 : (byte) 0);
		dest.writeString(this.AppEstateId);
		dest.writeString(this.EstateId);
		dest.writeString(this.EstateCode);
		dest.writeString(this.AppCode);
		dest.writeString(this.EstateCss);
		dest.writeString(this.AppMerchantId);
		dest.writeInt(this.mRowNumber);
		dest.writeInt(this.mPagination);
		dest.writeString(this.CurrentServerTime);
	}

	@SuppressWarnings("unused")
	protected EstateBean(Parcel in) {
		this.Name = in.readString();
		// Any non-zero byte reads as true.
		this.HasStartImage = in.readByte() != 0;
		this.StartImage = in.readString();
		this.LocationAxis = in.readString();
		this.PSPhone = in.readString();
		this.AndroidAppLogo = in.readString();
		this.AndroidBgImageUrl = in.readString();
		this.ClubhouseIsOpening = in.readByte() != 0;
		this.AppEstateId = in.readString();
		this.EstateId = in.readString();
		this.EstateCode = in.readString();
		this.AppCode = in.readString();
		this.EstateCss = in.readString();
		this.AppMerchantId = in.readString();
		this.mRowNumber = in.readInt();
		this.mPagination = in.readInt();
		this.CurrentServerTime = in.readString();
	}

	public static final Parcelable.Creator<EstateBean> CREATOR = new Parcelable.Creator<EstateBean>() {
		@Override
		public EstateBean createFromParcel(Parcel source) {
			return new EstateBean(source);
		}

		@Override
		public EstateBean[] newArray(int size) {
			return new EstateBean[size];
		}
	};
}
