/*
 * Keeps one shared copy of the session-wide settings: app context, background server option,
 * language locale, selected estate and whether the app runs as the owner side. init stores these
 * and passes the same context, server option, estate and side flag to OtherModule, so both modules
 * start from the same values. Until init runs, the getters return null and isOwnerSide returns
 * false; after that, only the language and the estate can be changed.
 */
package com.welbelia.thailand.cic_asp.fun.login;

import android.content.Context;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.thailand.cic_asp.fun.other.OtherModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 房客端公共数据模块
 */
public class UserModule {
	
	/**
	 * Must run before any getter is used. The estate arrives as AppMerchantEstateInterface but is
	 * kept in the wider EstateInterface field.
	 */
	public void init(Context context, ServerOption bgServerOption,Locale languageMode,AppMerchantEstateInterface estate,boolean isOwnerSide){
		mContext = context;
		mBgServerOption = bgServerOption;
		mEstate = estate;
		mLanguageMode = languageMode;
		mIsOwnerSide = isOwnerSide;
		OtherModule.getInstance().init(context, bgServerOption,estate,isOwnerSide);
	}
	
	/**
	 * Updates only this module's locale; OtherModule is not told of the change.
	 */
	public void changeLanguageMode(Locale languageMode){
		mLanguageMode = languageMode;
	}
	
	private static UserModule sUserModule;
	
	/**
	 * Lazy creation with a second null check inside the class lock, so two threads racing on first
	 * use still end up sharing one instance.
	 */
	public static UserModule getInstance(){
		if(null == sUserModule){
			synchronized(UserModule.class){
				if(null == sUserModule)
					sUserModule = new UserModule();
			}
		}
		return sUserModule;
	}
	
	
	private Context mContext;
	private ServerOption mBgServerOption;
	private Locale mLanguageMode;
	//当前选中的楼盘
	private EstateInterface mEstate;
	//是否是业主端
	private boolean mIsOwnerSide;
	
	public Context getContext() {
		return mContext;
	}

	public ServerOption getBgServerOption() {
		return mBgServerOption;
	}
	
	public Locale getLanguageMode(){
		return mLanguageMode;
	}

	public EstateInterface getEstate(){
		return mEstate;
	}
	
	/**
	 * Replaces the estate only here; OtherModule keeps the estate it got from init.
	 */
	public void setEstate(EstateInterface estate){
		mEstate = estate;
	}

	public boolean isOwnerSide(){
		return mIsOwnerSide;
	}
}
