/*
 * Holds the process-wide context, background server option, estate and owner-side flag that the QR
 * code request builders read whenever they serialize a payload. Call init before any request is
 * built, because those builders read the estate and server option without a null check.
 */
package com.welbelia.thailand.cic_asp.fun.qrScanner;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class QrCodeModule {

    /**
     * Created lazily by getInstance and then kept for the rest of the process, so every caller
     * reads the values passed to the most recent init.
     */
    private static QrCodeModule sQrCodeModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;

    public static QrCodeModule getInstance(){
        if(sQrCodeModule == null){
            synchronized(QrCodeModule.class){
                if(sQrCodeModule == null){
                    sQrCodeModule = new QrCodeModule();
                }
            }
        }

        return sQrCodeModule;
    }


    /**
     * Replaces all four values together; a later call overwrites the earlier ones, and requests
     * built afterwards pick up the new values.
     */
    public void init(Context context, ServerOption bgServerOption, EstateInterface estate, boolean isOwnerSide){
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    public Context getContext(){
        return mContext;
    }



    public ServerOption getBgServerOption(){
        return mBgServerOption;
    }

    public EstateInterface getEstate(){
        return mEstate;
    }

    public boolean isOwnerSide(){
        return mIsOwnerSide;
    }


    /**
     * Not stored by init: each call reads the app-wide setting, so a language change shows up in
     * the next payload built.
     */
    public Locale getLanguageMode(){
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }


}
