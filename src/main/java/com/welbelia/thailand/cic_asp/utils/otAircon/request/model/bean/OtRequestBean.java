/*
 * One OT aircon request as read from the server, used both as a list row and as the full detail.
 * Raw server strings are kept as they are, and the getters turn them into display text. Dates are
 * parsed from the server date-time form and reprinted, falling back to the raw text when parsing
 * fails. The paging interface's row number, pagination and start tag let the list cache place the
 * bean and ask for the following pages.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean;

import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.OtRequestServerInterface;

import java.io.Serializable;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * One OT aircon request as the server gives it. Status: 1 cancelled, 2 submitted,
 * 3 acknowledged, 4 rejected, 5 completed (to be signed), 6 signed.
 */
public class OtRequestBean implements PageBuzObj, Serializable {

    /**
     * Display form with the date, used for every single time and for period starts.
     */
    private static final String SHOW_DATE_TIME = "dd/MM/yyyy HH:mm";
    /**
     * Display form for a period end that needs no date.
     */
    private static final String SHOW_TIME = "HH:mm";

    /**
     * None of these fields has a setter here, so whatever fills them does so by field name;
     * renaming one could stop it being filled.
     */
    private String OTAirconRequestId;
    private String FormNo;
    private int Status;
    private String AddTime;
    private String CancelTime;
    private String TimeOfReceipt;
    private String ByTechnician;
    private String BuildingName;
    private String CompanyName;
    private String Unit;
    private String Floor;
    private String StartDateTime;
    private String EndDateTime;
    private String FullName;
    private String Phone;
    private String Remarks;
    private String ActualStartTime;
    private String ActualEndTime;
    private String TotalServiceHour;
    private String TotalServiceArea;
    private String HourlyCharge;
    private String MinimumHourlyCharge;
    private String TotalOTAirCharge;
    private String SignImage;
    private String RejectMessage;
    private String RejectTime;
    private String CurrentServerTime;

    /**
     * Set and read through PageBuzObj by the paging code, not by the server fields.
     */
    private int mRowNumber;
    private int mPagination;

    /** A server date-time shown as dd/MM/yyyy HH:mm; empty when there is none. */
    static String showDateTime(String serverDateTime, String pattern) {
        // Covers both null and "", so a missing time shows as an empty string.
        if (TextUtils.isEmpty(serverDateTime)) {
            return "";
        }
        try {
            // The parser is strict about the whole string: trailing text such as milliseconds
            // after the seconds makes it throw.
            DateTime d = DateTimeFormat.forPattern(OtRequestServerInterface.DATE_TIME_PATTERN).parseDateTime(serverDateTime);
            return d.toString(pattern, Locale.UK);
        } catch (IllegalArgumentException e) {
            // On a parse failure the raw server text is shown unchanged rather than nothing.
            return serverDateTime;
        }
    }

    public String getOtRequestId() {
        return OTAirconRequestId;
    }

    public String getFormNo() {
        return FormNo;
    }

    public int getStatus() {
        return Status;
    }

    public String getAddTimeStr() {
        return showDateTime(AddTime, SHOW_DATE_TIME);
    }

    public String getCancelTimeStr() {
        return showDateTime(CancelTime, SHOW_DATE_TIME);
    }

    public String getTimeOfReceiptStr() {
        return showDateTime(TimeOfReceipt, SHOW_DATE_TIME);
    }

    public String getRejectTimeStr() {
        return showDateTime(RejectTime, SHOW_DATE_TIME);
    }

    public String getByTechnician() {
        return ByTechnician;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    /** e.g. "1203 / 12F"; only the unit when the floor is unknown. */
    public String getUnitNoAndFloor() {
        if (TextUtils.isEmpty(Floor)) {
            return Unit;
        }
        return Unit + " / " + Floor;
    }

    /** The asked period, e.g. "05/03/2024 18:00 - 21:00"; the end with its date when it falls on another day. */
    public String getDateHourPeriodStr() {
        // Compares the two dates as printed text. When both times are missing, both are "", so
        // they count as the same day and the result is " - ".
        boolean sameDay = showDateTime(StartDateTime, "dd/MM/yyyy").equals(showDateTime(EndDateTime, "dd/MM/yyyy"));
        // When start and end fall on the same day the result is "dd/MM/yyyy HH:mm - HH:mm";
        // otherwise both ends carry their date.
        return showDateTime(StartDateTime, SHOW_DATE_TIME) + " - " + showDateTime(EndDateTime, sameDay ? SHOW_TIME : SHOW_DATE_TIME);
    }

    /** The period the aircon actually ran; empty before it ran. */
    public String getActualOtAirHourPeriod() {
        // Only the start decides emptiness. The end always prints as HH:mm even on another day,
        // and prints as "" when it is missing.
        if (TextUtils.isEmpty(ActualStartTime)) {
            return "";
        }
        return showDateTime(ActualStartTime, SHOW_DATE_TIME) + " - " + showDateTime(ActualEndTime, SHOW_TIME);
    }

    public String getTotalServiceHour() {
        return TotalServiceHour;
    }

    public String getTotalServiceAreaStr() {
        // The unit suffix is added only when there is a value, so an empty area stays "".
        return TextUtils.isEmpty(TotalServiceArea) ? "" : TotalServiceArea + " sq.m.";
    }

    public String getHourlyCharge() {
        return HourlyCharge;
    }

    public String getMinimumHourlyChargeStr() {
        // Same rule as the area: the " h" suffix only when a value exists.
        return TextUtils.isEmpty(MinimumHourlyCharge) ? "" : MinimumHourlyCharge + " h";
    }

    public String getTotalOTAirCharge() {
        return TotalOTAirCharge;
    }

    public String getFullName() {
        return FullName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getSignImage() {
        return SignImage;
    }

    public String getRejectMessage() {
        return RejectMessage;
    }

    @Override
    public int getPagination() {
        // The page this bean came from, as recorded by the paging code.
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /** The server time of the page, sent back to ask for the following pages. */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // Same value as getOtRequestId; the cache and detail code use it as the key.
        return OTAirconRequestId;
    }
}
