/*
 * Wraps the app's settings-info model so hkUtils receives settings as SettingInfo objects and can
 * drop the model's shared cache.
 */
package com.welbelia.hkUtils.setting.modle;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.SettingInfoDataManager;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.SettingInfoServerInterface;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * The estate's settings (GetSettingInfo) for hkUtils, read through the app's settings-info model
 * and its cache.
 */
public class SettingDataManager {

    public static Observable<SettingInfo> getSettingInfoObservable() {
        // The cast on null only picks the UserInterface constructor of GetSettingInfoDetailArg, so
        // the request carries no user.
        return SettingInfoDataManager.sSettingInfoDataModel
                .getBuzObjDetailObservable(new SettingInfoServerInterface.GetSettingInfoDetailArg((UserInterface) null))
                .setMode(2)
                .Observable()
                .map(new Func1<SettingInfoBean, SettingInfo>() {
                    @Override
                    public SettingInfo call(SettingInfoBean settingInfoBean) {
                        return new SettingInfo(settingInfoBean);
                    }
                });
    }

    /** Forgets the cached settings, e.g. after another user logged in. */
    public static void destroyCache() {
        // Delegates entirely to SettingInfoDataManager, whose cache the observable above reads
        // through.
        SettingInfoDataManager.destroyCache();
    }
}
