/*
 * Holds settings for visitor register records in one lazily created singleton. init stores the
 * context, background server option, estate and owner side flag, then passes the same four values
 * to the visitor management, visitor other info and access reason modules. Switches for licence
 * plate, arrival place and companion count, plus the certificate submission flag, use setters that
 * return this, so they chain after init. Code inside the feature reads the stored values back
 * through the getters below.
 */
package com.welbelia.fun.visitorregister.registerrecord;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class RegisterRecordModule {
    private Context mContext;
    /**
     * The one shared instance; it stays null until the first getInstance call.
     */
    private static RegisterRecordModule sRegisterRecordModule;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    /**
     * Starts true, unlike the three display switches, which start false.
     */
    private boolean mIsSubmitCertificateInformation=true;
    private boolean isShowLicensePlate = false;//是否显示车牌号

    private boolean isShowArrivalPlace = false;//是否显示到访地点
    private boolean isShowColleagueNum = false;// 同行人数

    public boolean isShowLicensePlate() {
        return isShowLicensePlate;
    }
    public boolean isShowArrivalPlace() {
        return isShowArrivalPlace;
    }

    public RegisterRecordModule setShowArrivalPlace(boolean showArrivalPlace) {
        isShowArrivalPlace = showArrivalPlace;
        return this;
    }

    public boolean isShowColleagueNum() {
        return isShowColleagueNum;
    }

    public RegisterRecordModule setShowColleagueNum(boolean showColleagueNum) {
        isShowColleagueNum = showColleagueNum;
        return this;
    }

    public RegisterRecordModule setShowLicensePlate(boolean showLicensePlate) {
        isShowLicensePlate = showLicensePlate;
        return this;
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static RegisterRecordModule getInstance() {
        if (sRegisterRecordModule == null) {
            synchronized (RegisterRecordModule.class) {
                if (sRegisterRecordModule == null) {
                    sRegisterRecordModule = new RegisterRecordModule();
                }
            }
        }
        return sRegisterRecordModule;
    }

    /**
     * Stores the values first and then initializes the three child modules in this order; calling
     * it again overwrites them and re-initializes the children. Until it has run, getContext,
     * getBgServerOption and getEstate return null and isOwnerSide returns false.
     */
    public RegisterRecordModule init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        VisitorManagementModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        VistorOtherInfoModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        AccessReasonModule.getInstance().init(context, bgServerOption, estate, isOwnerSide);
        return this;
    }

    public boolean isSubmitCertificateInformation() {
        return mIsSubmitCertificateInformation;
    }

    public RegisterRecordModule setSubmitCertificateInformation(boolean submitCertificateInformation) {
        mIsSubmitCertificateInformation = submitCertificateInformation;
        return this;
    }

    //-----------------以下是内部使用-----------------

    public void destroyAllCache() {
        // Delegates to a static call, so it clears the RegisterRecordDataManager cache whether or
        // not init has run.
        RegisterRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }


    /**
     * Not stored here; it is read from the shared BaseAppConfiguration on each call, so it follows
     * later changes there.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
