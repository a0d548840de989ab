/*
 * Stores two login-related records as JSON strings in the Helper_SpV2 store under fixed keys: a
 * map of local accounts and the last login request arguments. Each read parses the stored JSON
 * with Gson and returns a fresh default when nothing is stored, and each save writes the whole
 * object back. The context comes from UserModule, so UserModule.init must have run first. A shared
 * UserDataModel is also held here, and destroyAllCache clears its cache.
 */
package com.welbelia.thailand.cic_asp.fun.login.model;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.thailand.cic_asp.fun.login.UserModule;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 房客端用户系统  本地数据管理器
 */

public class UserDataManager {


	/**用户本地登录账号记录**/
	public static final String KEY_UserLocalAccountList = "KEY_UserLocalAccountList";
	public static HashMap<String, UserLoginBean> getUserLocalAccountList(){
		// The empty default makes Gson return null, which the next check turns into an empty map.
		String data = (String) Helper_SpV2.get(getContext(),KEY_UserLocalAccountList,"");
		HashMap<String, UserLoginBean> dataList = new Gson().fromJson(data,new TypeToken<HashMap<String, UserLoginBean>>(){}.getType());
		if (dataList == null){

			dataList = new HashMap<String, UserLoginBean>();
		}
		// The map is a new copy on each call; changes last only after saveUserLocalAccountList.
		return dataList;
	}
	/**
	 * Serialises the whole map and overwrites any earlier value; the boolean comes straight from
	 * Helper_SpV2.put.
	 */
	public static boolean saveUserLocalAccountList(HashMap<String, UserLoginBean> accountList){
		String data = new Gson().toJson(accountList);
		return Helper_SpV2.put(getContext(),KEY_UserLocalAccountList,data);
	}

	/** 用户登录请求记录**/
	public static final String KEY_UserServerInterfaceUserLoginArg = "KEY_UserServerInterfaceUserLoginArg";
	public static UserServerInterface.UserLoginArg getUserLoginArg(){
		// With nothing stored, the empty string parses to null and the fallback below applies.
		String saveJson = (String) Helper_SpV2.get(getContext(),KEY_UserServerInterfaceUserLoginArg,"");
		UserServerInterface.UserLoginArg arg = new Gson().fromJson(saveJson,UserServerInterface.UserLoginArg.class);
		if (arg == null){
			// The push registration ID is read only on this fallback path; a saved arg keeps the
			// ID it was saved with.
			String regisJpushID = JPushInterface.getRegistrationID(getContext());
			arg = new UserServerInterface.UserLoginArg(regisJpushID);
		}
		return arg;
	}
	public static boolean saveUserLoginArg(UserServerInterface.UserLoginArg arg){
		// Replaces the stored arguments as a whole.
		String savaJson = new Gson().toJson(arg);
		return Helper_SpV2.put(getContext(),KEY_UserServerInterfaceUserLoginArg,savaJson);
	}



















	/**
	 * Created when the class loads and shared by every caller.
	 */
	public static UserDataModel sUserDataModel = new UserDataModel();
	public static void destroyAllCache(){
		sUserDataModel.destroyAllCache();
	}


	/**
	 * Returns null if UserModule.init has not run yet, and every Helper_SpV2 call above depends on
	 * this value.
	 */
	public static Context getContext(){
		return UserModule.getInstance().getContext();
	}
}
