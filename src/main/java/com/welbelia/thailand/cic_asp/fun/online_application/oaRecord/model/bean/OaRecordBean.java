/*
 * Holds one record row for the paged list: its title, form number, add time, server time and PDF
 * link, plus the pagination and row number that the paging framework sets through PageBuzObj. The
 * string fields have no setters in this class, and getAddTimeStr reformats the stored add time for
 * display.
 */
package com.welbelia.thailand.cic_asp.fun.online_application.oaRecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.util.Locale;

import org.joda.time.DateTime;

public class OaRecordBean implements PageBuzObj {

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_OaRecord";


    private String Title;
    private String FormNo;
    private String CurrentServerTime;
    private String AddTime;
    private String PDFUrl;


    public String getTitle() {
        return Title;
    }


    public String getFormNo() {
        return FormNo;
    }


    public String getCurrentServerTime() {
        return CurrentServerTime;
    }


    public String getAddTimeStr() {
        // Joda parses the stored string as an ISO date-time and prints it as day/month/year with a
        // 24-hour hour and minute; a string it cannot parse throws IllegalArgumentException.
        return new DateTime(AddTime).toString("dd/MM/yyyy HH:mm", Locale.UK);
    }

    public String getAddTime() {
        return AddTime;
    }


    public String getPDFUrl() {
        return PDFUrl;
    }




    private int mPagination;

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    private int mRowNumber;

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        this.mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return null;
    }




    public static OaRecordBean newAdditionInstance() {
        return new OaRecordBean();
    }

}
