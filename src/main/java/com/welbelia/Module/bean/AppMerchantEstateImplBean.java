/*
 * Copies an estate's ids, style text and its city and estate names in the phone's current language
 * into plain fields, beside the merchant id, so the pair can be written as JSON or sent in a
 * Parcel. The bean is its own estate: getEstateInterface returns this, and the per-language
 * getters and setters ignore the locale and read or replace the one stored name. Parcel writing
 * and reading use the same field order.
 */
package com.welbelia.Module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * The plain form of an {@link AppMerchantEstateInterface}, kept as Gson JSON in MMKV (see
 * MMKVHelper): the field names are the stored keys. The names are held in one language.
 */
public class AppMerchantEstateImplBean implements AppMerchantEstateInterface {

    private String AppMerchantId;
    private String AppEstateId;
    private String EstateCode;
    private long AppCityId;
    private String CityName;
    private String EstateName;
    private String EstateCss;

    /**
     * Gives JSON reading and callers an empty bean; every field starts null or zero.
     */
    public AppMerchantEstateImplBean() {
    }

    /**
     * Keeps the merchant id and copies the estate's values at once; a null estate leaves all
     * estate fields null or zero.
     */
    public AppMerchantEstateImplBean(String appMerchantId, EstateInterface estate) {
        AppMerchantId = appMerchantId;
        setEstateInterface(estate);
    }

    @Override
    public String getAppMerchantId() {
        return AppMerchantId;
    }

    @Override
    public void setAppMerchantId(String appMerchantId) {
        AppMerchantId = appMerchantId;
    }

    @Override
    public EstateInterface getEstateInterface() {
        return this;
    }

    @Override
    public void setEstateInterface(EstateInterface estate) {
        // A null estate leaves every field as it was, so the merchant id and earlier estate values
        // stay.
        if (estate == null) {
            return;
        }
        // The names are taken once, in the locale current at this call, and a later language
        // change doesn't update them: copied while the default is French, CityName keeps whatever
        // name the estate gave for French even after switching to English.
        Locale locale = Locale.getDefault();
        AppEstateId = estate.getAppEstateId();
        EstateCode = estate.getEstateCode();
        AppCityId = estate.getAppCityId();
        CityName = estate.getCityName8LanguageMode(locale);
        EstateName = estate.getEstateName8LanguageMode(locale);
        EstateCss = estate.getEstateCss();
    }

    @Override
    public String getAppEstateId() {
        return AppEstateId;
    }

    @Override
    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    @Override
    public String getEstateCode() {
        return EstateCode;
    }

    @Override
    public void setEstateCode(String estateCode) {
        EstateCode = estateCode;
    }

    @Override
    public long getAppCityId() {
        return AppCityId;
    }

    @Override
    public void setAppCityId(long appCityId) {
        AppCityId = appCityId;
    }

    /**
     * Returns the one stored name whatever locale is asked for.
     */
    @Override
    public String getCityName8LanguageMode(Locale languageMode) {
        return CityName;
    }

    /**
     * Replaces the one stored name; the locale is ignored, so setting a name for one language
     * overwrites the name for every other.
     */
    @Override
    public void setCityName8LanguageMode(Locale languageMode, String cityName) {
        CityName = cityName;
    }

    @Override
    public String getEstateName8LanguageMode(Locale languageMode) {
        return EstateName;
    }

    @Override
    public void setEstateName8LanguageMode(Locale languageMode, String estateName) {
        EstateName = estateName;
    }

    @Override
    public String getEstateCss() {
        return EstateCss;
    }

    //=================== Parcelable ===================

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reading constructor below field for field; AppCityId is the
        // only long among the strings.
        dest.writeString(AppMerchantId);
        dest.writeString(AppEstateId);
        dest.writeString(EstateCode);
        dest.writeLong(AppCityId);
        dest.writeString(CityName);
        dest.writeString(EstateName);
        dest.writeString(EstateCss);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; CREATOR calls it for each bean read from a
     * Parcel.
     */
    protected AppMerchantEstateImplBean(Parcel in) {
        AppMerchantId = in.readString();
        AppEstateId = in.readString();
        EstateCode = in.readString();
        AppCityId = in.readLong();
        CityName = in.readString();
        EstateName = in.readString();
        EstateCss = in.readString();
    }

    public static final Parcelable.Creator<AppMerchantEstateImplBean> CREATOR = new Parcelable.Creator<AppMerchantEstateImplBean>() {
        @Override
        public AppMerchantEstateImplBean createFromParcel(Parcel source) {
            return new AppMerchantEstateImplBean(source);
        }

        @Override
        public AppMerchantEstateImplBean[] newArray(int size) {
            return new AppMerchantEstateImplBean[size];
        }
    };
}
