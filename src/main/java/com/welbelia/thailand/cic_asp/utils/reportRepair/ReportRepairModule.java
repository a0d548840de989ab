/*
 * Keeps one shared set of report-repair settings (context, background server option, locale,
 * estate, owner-side flag and container resource id) and passes them on to the search-type,
 * work-log and materials-category sub-module singletons. init must run before the getters return
 * anything but null or zero, and changeLanguageMode keeps the locale here and in all three
 * sub-modules in step.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.MaterialsTypeCategoryModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.searchType.SearchTypeModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.WorkLogModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 不負責處理進報案列表和報案進度
 */
public class ReportRepairModule {
    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    private int mContainerResID;

    /**
     * Held here and in each sub-module, so it should only be changed through changeLanguageMode.
     */
    private Locale mLanguageMode;

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static ReportRepairModule sReportRepairModule;

    /**
     * Calling init again overwrites every field and re-initialises the three sub-modules.
     * containerResID is the one value kept only here and not passed to them.
     */
    public void init(Context context, ServerOption bgServerOption, Locale languageMode, EstateInterface estate, boolean isOwnerSide, int containerResID) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mLanguageMode = languageMode;
        mIsOwnerSide = isOwnerSide;
        mContainerResID = containerResID;

        SearchTypeModule.getInstance().init(mContext, mBgServerOption, mLanguageMode, mEstate, mIsOwnerSide);// 初始化

        WorkLogModule.getInstance().init(mContext, mBgServerOption, mLanguageMode, mEstate, mIsOwnerSide);// 初始化

        MaterialsTypeCategoryModule.getInstance().init(mContext, mBgServerOption, mLanguageMode, mEstate, mIsOwnerSide);// 初始化
    }

    /**
     * Only the locale changes; the other settings from init stay as they were.
     */
    public void changeLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;

        SearchTypeModule.getInstance().changeLanguageMode(languageMode);// 轉換語言

        WorkLogModule.getInstance().changeLanguageMode(languageMode);// 轉換語言

        MaterialsTypeCategoryModule.getInstance().changeLanguageMode(languageMode);// 轉換語言
    }

    // 單一實體
    public static ReportRepairModule getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // thread that passed the outer check while the first was creating it from making another
        // instance.
        if (sReportRepairModule == null) {
            synchronized (ReportRepairModule.class) {
                if (sReportRepairModule == null) {
                    sReportRepairModule = new ReportRepairModule();
                }
            }
        }

        return sReportRepairModule;
    }

    // getter
    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    /**
     * Returns 0 until init has run.
     */
    public int getContainerResID() {
        return mContainerResID;
    }
}
