/*
 * Gives the pay code one shared access point for the app context, background server option,
 * current language, merchant estate and owner-side flag; the instance holds no fields and each
 * getter forwards to BaseAppConfiguration or MMKVHelper when it is called.
 */
package com.welbelia.fun.pay.Pay;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    private static OtherModule sOtherModule;

    public OtherModule() {
    }

    public static OtherModule getInstance()  {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // class lock, stops two threads from both creating it.
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }

    public void destroyAllCache() {
    }

    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        return MMKVHelper.getBgServerOption();
    }

    public Locale getLanguageMode() {
        return MMKVHelper.getCurrentLanguage();
    }

    public AppMerchantEstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }
}
