/*
 * Declares an estate's ids, city id, style text and its city and estate names, which are asked and
 * set per language; it extends Parcelable so estates can travel in a Parcel.
 */
package com.welbelia.Module.bean;

import android.os.Parcelable;

import java.util.Locale;

/**
 * The estate (building) the app works for: the ids the requests carry and its names.
 */
public interface EstateInterface extends Parcelable {

    String getAppEstateId();

    void setAppEstateId(String appEstateId);

    String getEstateCode();

    void setEstateCode(String estateCode);

    long getAppCityId();

    void setAppCityId(long appCityId);

    String getCityName8LanguageMode(Locale languageMode);

    void setCityName8LanguageMode(Locale languageMode, String cityName);

    String getEstateName8LanguageMode(Locale languageMode);

    void setEstateName8LanguageMode(Locale languageMode, String estateName);

    String getEstateCss();
}
