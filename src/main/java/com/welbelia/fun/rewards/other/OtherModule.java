/*
 * Gives the rewards code one shared access point to app-wide settings. The application context
 * comes from the base configuration, while the server options, language, merchant estate and
 * owner-side flag are read through MMKVHelper. The object keeps no state of its own, and each
 * getter delegates on every call.
 */
package com.welbelia.fun.rewards.other;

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
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static OtherModule getInstance(){
        if( sOtherModule == null ){
            synchronized (OtherModule.class){
                if( sOtherModule == null ){
                    sOtherModule = new OtherModule(   );
                }
            }
        }
        return sOtherModule;
    }

    public void destroyAllCache(){

    }


    public Context getContext(){
        return BaseAppConfiguration.getContext();
    }

    public ServerOption getBgServerOption(){
        return MMKVHelper.getBgServerOption();
    }

    public ServerOption getGoShopBackgroundServerOption(){
        // Builds a new server option on each call from the stored build type, rather than reading
        // an option that was saved earlier.
        return ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(MMKVHelper.getBuildType());
    }

    public Locale getLanguageMode(){
        return MMKVHelper.getCurrentLanguage();
    }

    public AppMerchantEstateInterface getEstate(){
        return MMKVHelper.getAppMerchantEstate();
    }

    public boolean isOwnerSide(){
        return MMKVHelper.getIsOwnerSide();
    }

}
