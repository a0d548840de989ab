/*
 * Gives the booking pages one shared access point to the app context and stored settings such as
 * server options, language, estate and side, through a lazily created single instance. Several
 * getters read straight from MMKVHelper on each call, so they return whatever is currently stored
 * rather than a value held here.
 */
package com.welbelia.fun.ecard.view.page.booking.other;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class OtherModule {

    private static OtherModule sOtherModule;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both passed the first test from each creating an instance.
     */
    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }


    public Context getContext() {
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption() {
        ServerOption serverOption = MMKVHelper.getBgServerOption();
        return serverOption;
    }

    public Locale getLanguageMode() {
        Locale currentLanguage = MMKVHelper.getCurrentLanguage();
        return currentLanguage;

    }

    public AppMerchantEstateInterface getEstate() {
        return MMKVHelper.getAppMerchantEstate();
    }

    /**
     * Builds a new ServerOption on each call, passing the stored build type to a fixed server
     * constant's HTTPS factory.
     */
    public ServerOption getGoShopBackgroundServerOption() {
        ServerOption serverOption = ServerOptionConstants.GoShopBackground
                .newServerOptionHttpsInstance(MMKVHelper.getBuildType());
        return serverOption;
    }

    public boolean isOwnerSide() {
        return MMKVHelper.getIsOwnerSide();
    }

    public void destroyAllCache() {

    }
}
